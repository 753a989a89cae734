/*
 * Describes one credential role: its type, role type, a description and the identifier of the one
 * who granted it. All are plain settable fields with no validation.
 */
package com.valdador.plugin.plusksef.api.model.auth;

public class CredentialsRole {
	private String type;
	private String roleType;
	private String roleDescription;
	/**
	 * Refers to a separate grantor identifier object and stays null until set.
	 */
	private RoleGrantorIdentifier roleGrantorIdentifier;
	
	public String getType() {
		return type;
	}
	public String getRoleType() {
		return roleType;
	}
	public String getRoleDescription() {
		return roleDescription;
	}
	public RoleGrantorIdentifier getRoleGrantorIdentifier() {
		return roleGrantorIdentifier;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}
	public void setRoleDescription(String roleDescription) {
		this.roleDescription = roleDescription;
	}
	public void setRoleGrantorIdentifier(RoleGrantorIdentifier roleGrantorIdentifier) {
		this.roleGrantorIdentifier = roleGrantorIdentifier;
	}
	
	
}
