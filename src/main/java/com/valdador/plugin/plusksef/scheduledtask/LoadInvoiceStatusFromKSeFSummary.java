/*
 * Package-private counters for one LoadInvoiceStatusFromKSeF run, built up per activity and
 * rendered by buildSummary as the task result.
 */
package com.valdador.plugin.plusksef.scheduledtask;

class LoadInvoiceStatusFromKSeFSummary {
    private int numberOfDocumentsFound = 0;
    private int processedInvoices = 0;
    /**
     * Counts activities whose handling threw; these are the activities that were not accepted.
     */
    private int errors = 0;
    private int acceptInvoiceProcess = 0;

    public void increaseProcessedDocuments(){
        processedInvoices++;
    }

    public void increaseAcceptInvoiceProcess(){
        acceptInvoiceProcess++;
    }

    public void increaseErrors() {
        errors++;
    }

    public LoadInvoiceStatusFromKSeFSummary(){

    }

    /**
     * Order is found, processed, accept, errors, e.g. "Number of processes found: 4, Processed: 4,
     * Accept: 3, Errors: 1".
     */
    public String buildSummary(){
        return String.format("Number of processes found: %d, Processed: %d, Accept: %d, Errors: %d",
                numberOfDocumentsFound,
                processedInvoices,
                acceptInvoiceProcess,
                errors
        );
    }

    public int getNumberOfDocumentsFound() {
        return numberOfDocumentsFound;
    }

    public int getProcessedInvoices() {
        return processedInvoices;
    }

    public int getErrors() {
        return errors;
    }

    public int getAcceptInvoiceProcess() {
        return acceptInvoiceProcess;
    }

    public void setNumberOfDocumentsFound(int numberOfDocumentsFound) {
        this.numberOfDocumentsFound = numberOfDocumentsFound;
    }
}
