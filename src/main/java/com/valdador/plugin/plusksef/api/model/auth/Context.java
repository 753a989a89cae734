/*
 * Describes one context: its identifier, its name and the list of credential roles held in it, all
 * kept as plain bean fields.
 */
package com.valdador.plugin.plusksef.api.model.auth;

import java.util.List;

public class Context {
	private ContextIdentifier contextIdentifier;
	private ContextName contextName;
	/**
	 * The setter stores the given list itself and the getter returns it, so changes to that list
	 * show up in this object.
	 */
	private List<CredentialsRole> credentialsRoleList;
	
	
	public ContextIdentifier getContextIdentifier() {
		return contextIdentifier;
	}
	public ContextName getContextName() {
		return contextName;
	}
	public List<CredentialsRole> getCredentialsRoleList() {
		return credentialsRoleList;
	}

	
	public void setContextIdentifier(ContextIdentifier contextIdentifier) {
		this.contextIdentifier = contextIdentifier;
	}
	public void setContextName(ContextName contextName) {
		this.contextName = contextName;
	}
	public void setCredentialsRoleList(List<CredentialsRole> credentialsRoleList) {
		this.credentialsRoleList = credentialsRoleList;
	}
	
	
}
