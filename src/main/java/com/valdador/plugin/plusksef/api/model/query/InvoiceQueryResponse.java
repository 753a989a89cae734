/*
 * Mutable holder for one page of invoice query results. It keeps the paging figures
 * numberOfElements, pageSize and pageOffset, and a list of InvoiceHeader entries. Each header
 * names the seller and the buyer through SubjectBy and SubjectTo, which reuse ContextIdentifier
 * and ContextName.
 */
package com.valdador.plugin.plusksef.api.model.query;

import com.valdador.plugin.plusksef.api.model.auth.ContextIdentifier;
import com.valdador.plugin.plusksef.api.model.auth.ContextName;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
public class InvoiceQueryResponse {
    private String timestamp;
    private String referenceNumber;
    private int numberOfElements;
    private int pageSize;
    private int pageOffset;
    private List<InvoiceHeader> invoiceHeaderList;

    @NoArgsConstructor
    @Getter
    @Setter
    public static class InvoiceHeader {
        private String invoiceReferenceNumber;
        private String ksefReferenceNumber;
        private String invoicingDate;
        private String acquisitionTimestamp;
        private SubjectBy subjectBy;
        private SubjectTo subjectTo;
        /**
         * Amounts stay strings, so any arithmetic needs parsing first, e.g. into BigDecimal, which
         * keeps the scale of "123.00".
         */
        private String net;
        private String vat;
        private String gross;
        private String currency;
    }

    @NoArgsConstructor
    @Getter
    @Setter
    public static class SubjectBy {
        private ContextIdentifier issuedByIdentifier;
        private ContextName issuedByName;
    }

    @NoArgsConstructor
    @Getter
    @Setter
    public static class SubjectTo {
        private ContextIdentifier issuedToIdentifier;
        private ContextName issuedToName;
    }
}
