/*
 * Names a context by a type, a full name and a trade name. The trade name is typed Object, so any
 * value, including null, is accepted and returned as is.
 */
package com.valdador.plugin.plusksef.api.model.auth;

public class ContextName {
	private String type;
	private Object tradeName;
	private String fullName;
	
	public String getType() {
		return type;
	}
	public Object getTradeName() {
		return tradeName;
	}
	public String getFullName() {
		return fullName;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public void setTradeName(Object tradeName) {
		this.tradeName = tradeName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	

}
