/*
 * Contract for recording documents sent to KSeF, then finding them and updating their status by
 * element reference number, KSeF reference number or file id.
 */
package com.valdador.plugin.plusksef.db.servicie;

import com.valdador.plugin.plusksef.configuration.dto.KsefImportConfig;
import com.valdador.plugin.plusksef.db.entity.ExportedDocumentTableEntity;

import java.util.Optional;

public interface ExportedDocumentTableService {

    void addInfo(KsefImportConfig ksefImportConfig, long fileId, String ksefReferenceNumber, String elementReferenceNumber, String activityId, String sessionToken);

    /**
     * In the shown implementation both lookups throw IllegalArgumentException when no row matches,
     * while getEntity returns an empty Optional instead.
     */
    ExportedDocumentTableEntity getRowByElementReferenceNumber(String elementReferenceNumber);
    ExportedDocumentTableEntity getRowByKsefReferenceNumber(String ksefReferenceNumber);

    void updateRecord(String elementReferenceNumber, String status, String ksefReferenceNumber);

    Optional<ExportedDocumentTableEntity> getEntity(Long fileId);
}
