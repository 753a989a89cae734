/*
 * Builder-enabled holder for invoice query criteria: subject type, query type, and a from/to
 * acquisition-timestamp window. Each is a plain string, so the caller must format the dates.
 */
package com.valdador.plugin.plusksef.api.model.query;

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
public class InvoiceQueryRequest {
    private QueryCriteria queryCriteria;

    @Builder
    @AllArgsConstructor
    @NoArgsConstructor
    @Getter
    @Setter
    public static class QueryCriteria {
        private String subjectType;
        private String type;
        private String acquisitionTimestampThresholdFrom;
        private String acquisitionTimestampThresholdTo;
    }
}
