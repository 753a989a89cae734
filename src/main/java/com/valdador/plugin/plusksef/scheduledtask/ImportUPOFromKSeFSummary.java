/*
 * Mutable counters for one ImportUPOFromKSeF run, filled in as activities are handled and turned
 * into the task's result text.
 */
package com.valdador.plugin.plusksef.scheduledtask;

public class ImportUPOFromKSeFSummary {
    /**
     * Set once from the activity list size; the other counters start at zero and only grow.
     */
    private int numberOfDocumentsFound = 0;
    private int processedInvoices = 0;
    private int omitted = 0;
    private int acceptInvoiceProcess = 0;

    public void increaseProcessedDocuments(){
        processedInvoices++;
    }

    public void increaseAcceptInvoiceProcess(){
        acceptInvoiceProcess++;
    }

    public void increaseOmitted() {
        omitted++;
    }

    public ImportUPOFromKSeFSummary(){

    }

    /**
     * Prints in the order found, processed, accept, omitted, e.g. "Number of processes found: 3,
     * Processed: 3, Accept: 2, Omitted: 1".
     */
    public String buildSummary(){
        return String.format("Number of processes found: %d, Processed: %d, Accept: %d, Omitted: %d",
                numberOfDocumentsFound,
                processedInvoices,
                acceptInvoiceProcess,
                omitted
        );
    }

    public int getNumberOfDocumentsFound() {
        return numberOfDocumentsFound;
    }

    public int getProcessedInvoices() {
        return processedInvoices;
    }

    public int getOmitted() {
        return omitted;
    }

    public int getAcceptInvoiceProcess() {
        return acceptInvoiceProcess;
    }

    public void setNumberOfDocumentsFound(int numberOfDocumentsFound) {
        this.numberOfDocumentsFound = numberOfDocumentsFound;
    }
}
