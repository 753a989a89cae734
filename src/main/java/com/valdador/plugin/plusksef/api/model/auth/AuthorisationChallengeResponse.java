/*
 * Carries the challenge string and its timestamp from an authorisation reply; the timestamp is
 * kept as text and is not parsed here.
 */
package com.valdador.plugin.plusksef.api.model.auth;

public class AuthorisationChallengeResponse {
	private String timestamp;
	private String challenge;
	
	
	public String getTimestamp() {
		return timestamp;
	}
	public String getChallenge() {
		return challenge;
	}
	
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}
	
	
}
