/*
 * Mutable holder for an invoice's processing state: reference numbers, an integer processingCode
 * with its description, and a nested InvoiceStatus with the invoice number, KSeF number and
 * acquisition time. All timestamps are kept as plain strings.
 */
package com.valdador.plugin.plusksef.api.model.invoice;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
public class InvoiceStatusResponse {
    private String timestamp;
    private String referenceNumber;
    private int processingCode;
    private String processingDescription;
    private String elementReferenceNumber;
    private InvoiceStatus invoiceStatus;

    @NoArgsConstructor
    @Getter
    @Setter
    public static class InvoiceStatus {
        private String invoiceNumber;
        private String ksefReferenceNumber;
        private String acquisitionTimestamp;
    }
}
