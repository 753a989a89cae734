/*
 * Spring transactional service over the exported-document table. addInfo inserts one row per sent
 * file with an initial waiting status. updateRecord later finds that row by element reference
 * number and writes the final status and the KSeF reference number. The two getRowBy methods and
 * updateRecord share getFirstRowByCriteria, which fails with IllegalArgumentException when nothing
 * matches. getEntity returns an Optional instead.
 */
package com.valdador.plugin.plusksef.db.servicie;

import com.valdador.plugin.plusksef.configuration.dto.KsefImportConfig;
import com.valdador.plugin.plusksef.db.dao.ExportedDocumentTableDao;
import com.valdador.plugin.plusksef.db.entity.ExportedDocumentTableEntity;
import com.valdador.pwfl.support.hibernate.criterion.HibernateCriteria;
import com.valdador.pwfl.support.hibernate.criterion.Restrictions;
import com.valdador.pwfl.util.EditableServiceImpl;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ExportedDocumentTableServiceImpl extends EditableServiceImpl<ExportedDocumentTableEntity, Long, ExportedDocumentTableDao>
        implements ExportedDocumentTableService {

    private static final Logger log = LoggerFactory.getLogger(ExportedDocumentTableServiceImpl.class);

    /**
     * Setter injection fills the dao field inherited from EditableServiceImpl; every method here
     * depends on it being set.
     */
    @Autowired
    public void setDao(ExportedDocumentTableDao dao) {
        this.dao = dao;
    }

    @Override
    public void addInfo(KsefImportConfig ksefImportConfig, long fileId, String referenceNumber, String elementReferenceNumber, String activityId, String sessionToken) {
        // NIP, config id and system type come from the import config. The remaining values are
        // stored exactly as passed.
        dao.save(createEntity(fileId, ksefImportConfig.getNip(),
                ksefImportConfig.getConfigId(), ksefImportConfig.getKsefSystemType(),
                referenceNumber, elementReferenceNumber, activityId, sessionToken));
    }

    private ExportedDocumentTableEntity createEntity(long fileId,
                                                     String nip,
                                                     String configId,
                                                     String ksefSystemType,
                                                     String referenceNumber,
                                                     String elementReferenceNumber,
                                                     String activityId,
                                                     String sessionToken) {

        // exportTime is taken at the moment of building, not from any caller value.
        return ExportedDocumentTableEntity.builder()
                .exportTime(Timestamp.from(Instant.now()))
                .fileId(fileId)
                .nip(nip)
                .configId(configId)
                .systemType(ksefSystemType)
                .referenceNumber(referenceNumber)
                .elementReferenceNumber(elementReferenceNumber)
                .status("Exported. Waiting for KSeF status.")
                .activityId(activityId)
                .sessionToken(sessionToken)
                .build();
    }

    @Override
    public ExportedDocumentTableEntity getRowByElementReferenceNumber(String elementReferenceNumber) {
        HibernateCriteria<ExportedDocumentTableEntity> exportedDocument =
                HibernateCriteria.forClass(ExportedDocumentTableEntity.class)
                        .add(Restrictions.eq("elementReferenceNumber", elementReferenceNumber));

        return getFirstRowByCriteria(exportedDocument, "Incorrect elementReferenceNumber. Record not found in DB");
    }

    @Override
    public ExportedDocumentTableEntity getRowByKsefReferenceNumber(String ksefReferenceNumber) {
        HibernateCriteria<ExportedDocumentTableEntity> exportedDocument =
                HibernateCriteria.forClass(ExportedDocumentTableEntity.class)
                        .add(Restrictions.eq("ksefReferenceNumber", ksefReferenceNumber));

        return getFirstRowByCriteria(exportedDocument, "Incorrect ksefReferenceNumber. Record not found in DB");
    }

    @Override
    public void updateRecord(String elementReferenceNumber, String status, String ksefReferenceNumber) {
        HibernateCriteria<ExportedDocumentTableEntity> exportedDocument =
                HibernateCriteria.forClass(ExportedDocumentTableEntity.class)
                        .add(Restrictions.eq("elementReferenceNumber", elementReferenceNumber));

        // A missing row throws here, before any field is touched, so nothing is partly updated.
        ExportedDocumentTableEntity firstRowByCriteria = getFirstRowByCriteria(exportedDocument, "Incorrect elementReferenceNumber. Not found in DB");
        // No save call follows. The changes depend on the row being managed by the session of this
        // @Transactional method and are written when it commits.
        firstRowByCriteria.setStatus(status);
        firstRowByCriteria.setKsefReferenceNumber(ksefReferenceNumber);
    }

    @Override
    public Optional<ExportedDocumentTableEntity> getEntity(Long fileId) {
        HibernateCriteria<ExportedDocumentTableEntity> exportedDocument =
                HibernateCriteria.forClass(ExportedDocumentTableEntity.class)
                        .add(Restrictions.eq("fileId", fileId));

        // No order is added, so if several rows share a fileId the one returned is whichever the
        // query yields first.
        return dao.findByCriteria(exportedDocument).stream().findFirst();
    }

    /**
     * Returns the first match in query order, with no sorting applied. An empty result throws
     * IllegalArgumentException carrying the caller's message, so callers always get a non-null row
     * or an exception.
     */
    private ExportedDocumentTableEntity getFirstRowByCriteria(HibernateCriteria<ExportedDocumentTableEntity> detachedCriteria, String exceptionMessage) {
        List<ExportedDocumentTableEntity> byCriteria = dao.findByCriteria(detachedCriteria);
        return byCriteria.stream().findFirst().orElseThrow(() -> new IllegalArgumentException(exceptionMessage));
    }

}
