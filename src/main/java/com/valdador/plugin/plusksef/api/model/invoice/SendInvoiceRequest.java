/*
 * Builder-enabled holder for an invoice upload. InvoiceHash nests a HashSHA, which holds the
 * algorithm, encoding and value strings, next to the file size. InvoicePayload pairs a payload
 * type with the invoiceBody string.
 */
package com.valdador.plugin.plusksef.api.model.invoice;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class SendInvoiceRequest {
    private InvoiceHash invoiceHash;
    private InvoicePayload invoicePayload;

    @Builder
    @AllArgsConstructor
    @NoArgsConstructor
    @Getter
    @Setter
    public static class InvoiceHash {
        private HashSHA hashSHA;
        /**
         * The size is an int, so any size above Integer.MAX_VALUE bytes cannot be stored here.
         */
        private int fileSize;

        @Builder
        @AllArgsConstructor
        @NoArgsConstructor
        @Getter
        @Setter
        public static class HashSHA {
            private String algorithm;
            private String encoding;
            private String value;
        }
    }

    @Builder
    @AllArgsConstructor
    @NoArgsConstructor
    @Getter
    @Setter
    public static class InvoicePayload {
        private String type;
        private String invoiceBody;
    }
}
