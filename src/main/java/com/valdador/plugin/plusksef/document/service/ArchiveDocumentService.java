/*
 * Contract for adding a new document to the archive. One overload finds the class by name and can
 * also link a process, an activity and a parent file. The other takes a class id and only content,
 * indexes and the newVersion flag. Both return the stored WfDocument.
 */
package com.valdador.plugin.plusksef.document.service;

import com.valdador.pwfl.archive.WfDocument;
import com.valdador.pwfl.archive.WfFile;

import java.util.Map;

public interface ArchiveDocumentService {

    WfDocument addNewDocumentToArchive(String documentClassName, String fileName, byte[] content, Map<Long, Object> indexes,
                                       boolean newVersion, boolean addDocumentToProcess, String activityId, String processId,
                                       WfFile parentFile);

    WfDocument addNewDocumentToArchive(Long documentClassId, String fileName, byte[] content, Map<Long, Object> indexes,
                                       boolean newVersion);
}
