/*
 * Spring repository for ExportedDocumentTableEntity rows with Long keys; it declares nothing
 * itself, so all its operations come from GenericDao.
 */
package com.valdador.plugin.plusksef.db.dao;

import com.valdador.plugin.plusksef.db.entity.ExportedDocumentTableEntity;
import com.valdador.pwfl.util.dao.GenericDao;

import org.springframework.stereotype.Repository;

@Repository
public class ExportedDocumentTableDao extends GenericDao<ExportedDocumentTableEntity, Long> {
}
