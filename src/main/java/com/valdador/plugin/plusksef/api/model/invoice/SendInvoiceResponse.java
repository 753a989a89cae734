/*
 * Mutable holder for the reply to an invoice upload: timestamp and reference strings, plus an
 * integer processing code and its description.
 */
package com.valdador.plugin.plusksef.api.model.invoice;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
public class SendInvoiceResponse {
    private String timestamp;
    private String referenceNumber;
    private int processingCode;
    private String processingDescription;
    private String elementReferenceNumber;
}
