/*
 * Mutable counters shared by all configurations of one task run and rendered as the task's result
 * text. The processed count grows by whole query pages, while loaded and skipped grow by one per
 * header as each is handled.
 */
package com.valdador.plugin.plusksef.scheduledtask;

public class ImportDocumentsFromKSeFSummary {
    private int processedDocuments = 0;
    private int skippedDocuments = 0;
    private int loadDocuments = 0;

    public void increaseProcessedDocuments(int increase) {
        processedDocuments += increase;
    }

    public void increaseSkippedDocuments(int increase) {
        skippedDocuments += increase;
    }

    public void increaseSkippedDocuments() {
        increaseSkippedDocuments(1);
    }

    public void increaseLoadDocuments(int increase) {
        loadDocuments += increase;
    }

    public void increaseLoadDocuments() {
        increaseLoadDocuments(1);
    }

    public String buildSummary() {
        // The text lists processed, then loaded, then skipped, with a trailing space, for example
        // "Processed: 3, Load: 2, Skipped: 1 ".
        return String.format("Processed: %d, Load: %d, Skipped: %d ", processedDocuments, loadDocuments, skippedDocuments);
    }

    public int getProcessedDocuments() {
        return processedDocuments;
    }

    public int getSkippedDocuments() {
        return skippedDocuments;
    }

    public int getLoadDocuments() {
        return loadDocuments;
    }
}
