/*
 * Holds the reply to a signed initialisation: a timestamp and a reference number as strings, and
 * the issued session token object, which stays null until set.
 */
package com.valdador.plugin.plusksef.api.model.auth;

public class InitSignedResponse {
	private String timestamp;
	private String referenceNumber;
	private SessionToken sessionToken;
	
	public String getTimestamp() {
		return timestamp;
	}
	public String getReferenceNumber() {
		return referenceNumber;
	}
	public SessionToken getSessionToken() {
		return sessionToken;
	}
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}
	public void setSessionToken(SessionToken sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	

}
