/*
 * Reports the processing state of a reference number: an integer processing code with its
 * description, the reference number, a timestamp and an UPO string.
 */
package com.valdador.plugin.plusksef.api.model.auth;

public class ReferenceNumberStatus {
	/**
	 * This is a primitive int, so a status with no code set reads as 0 rather than null, unlike
	 * the string fields.
	 */
	private int processingCode;
	private String processingDescription;
	private String referenceNumber;
	private String timestamp;
	private String upo;
	public int getProcessingCode() {
		return processingCode;
	}
	public String getProcessingDescription() {
		return processingDescription;
	}
	public String getReferenceNumber() {
		return referenceNumber;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getUpo() {
		return upo;
	}
	public void setProcessingCode(int processingCode) {
		this.processingCode = processingCode;
	}
	public void setProcessingDescription(String processingDescription) {
		this.processingDescription = processingDescription;
	}
	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setUpo(String upo) {
		this.upo = upo;
	}
	
	

}
