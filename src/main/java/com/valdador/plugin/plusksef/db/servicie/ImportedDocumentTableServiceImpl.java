/*
 * Spring transactional service over the imported-document table. addInfo inserts one row per
 * imported document, stamped with the current time. isLoaded answers whether any row carries a
 * given KSeF reference number, and getEntity finds a row by file id.
 */
package com.valdador.plugin.plusksef.db.servicie;

import com.valdador.plugin.plusksef.db.dao.ImportedDocumentTableDao;
import com.valdador.plugin.plusksef.db.entity.ImportedDocumentTableEntity;
import com.valdador.pwfl.support.hibernate.criterion.HibernateCriteria;
import com.valdador.pwfl.support.hibernate.criterion.Restrictions;
import com.valdador.pwfl.util.EditableServiceImpl;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ImportedDocumentTableServiceImpl extends EditableServiceImpl<ImportedDocumentTableEntity, Long, ImportedDocumentTableDao>
        implements ImportedDocumentTableService {

    private static final Logger log = LoggerFactory.getLogger(ImportedDocumentTableServiceImpl.class);

    @Autowired
    public void setDao(ImportedDocumentTableDao dao) {
        this.dao = dao;
    }

    @Override
    public void addInfo(String nip, String configId, String ksefSystemType, String ksefReferenceNumber, Long fileId) {
        // Always inserts a new row. It does not check isLoaded first, so callers must do that to
        // avoid duplicate rows for one reference number.
        dao.save(createEntity(nip, configId, ksefSystemType, ksefReferenceNumber, fileId));
    }

    private ImportedDocumentTableEntity createEntity(String nip, String configId, String ksefSystemType, String ksefReferenceNumber, Long fileId) {
        return ImportedDocumentTableEntity.builder()
                .nip(nip)
                .ksefReferenceNumber(ksefReferenceNumber)
                .configId(configId)
                .systemType(ksefSystemType)
                .insertTime(Timestamp.from(Instant.now()))
                .fileId(fileId)
                .build();
    }

    @Override
    public boolean isLoaded(String ksefReferenceNumber) {
        HibernateCriteria<ImportedDocumentTableEntity> importedDocument =
                HibernateCriteria.forClass(ImportedDocumentTableEntity.class)
                        .add(Restrictions.eq("ksefReferenceNumber", ksefReferenceNumber));

        // True when at least one row matches, so duplicates still count as loaded.
        return !dao.findByCriteria(importedDocument).isEmpty();
    }

    @Override
    public Optional<ImportedDocumentTableEntity> getEntity(Long fileId) {
        HibernateCriteria<ImportedDocumentTableEntity> importedDocument =
                HibernateCriteria.forClass(ImportedDocumentTableEntity.class)
                        .add(Restrictions.eq("fileId", fileId));

        // Without an ordering, the row returned when several share a fileId depends on query
        // order. No match gives an empty Optional.
        return dao.findByCriteria(importedDocument).stream().findFirst();
    }

}
