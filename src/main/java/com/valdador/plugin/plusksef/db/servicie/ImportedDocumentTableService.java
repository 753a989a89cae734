/*
 * Contract for recording documents imported from KSeF and checking, by KSeF reference number or
 * file id, whether one is already stored.
 */
package com.valdador.plugin.plusksef.db.servicie;

import com.valdador.plugin.plusksef.db.entity.ImportedDocumentTableEntity;

import java.util.Optional;

public interface ImportedDocumentTableService {

    void addInfo(String nip, String configId, String ksefSystemType, String ksefReferenceNumber, Long fileId);

    boolean isLoaded(String ksefReferenceNumber);

    Optional<ImportedDocumentTableEntity> getEntity(Long fileId);
}
