/*
 * Holds the reply KSeF sends when a session is ended. KsEFServiceImpl.terminateSession has Gson
 * turn the JSON body into this class, so each field is filled from the JSON member with the same
 * name. A field stays null, or 0 for processingCode, when its member is absent.
 */
package com.valdador.plugin.plusksef.api.model.session;

public class SessionTerminateResponse {
    private String description;
    private String summary;
    private String value;
    private String timestamp;
    private String referenceNumber;
    /**
     * This is a primitive, so a reply that lacks this member reads back as 0 rather than null, and
     * callers cannot tell the two cases apart.
     */
    private int processingCode;
    private String processingDescription;

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public String getValue() {
        return value;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public int getProcessingCode() {
        return processingCode;
    }

    public String getProcessingDescription() {
        return processingDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setProcessingCode(int processingCode) {
        this.processingCode = processingCode;
    }

    public void setProcessingDescription(String processingDescription) {
        this.processingDescription = processingDescription;
    }
}
