/*
 * Adds new archive documents by filling a NewDocument and handing it to
 * DocumentService.addDocument. The name-based overload first resolves the class through
 * DocumentClassService and stops if it is missing. It may then set process and activity ids, and
 * it always sets the parent file id. The id-based overload skips the lookup and sets none of those
 * extras. The shared private helper fills the fields common to both.
 */
package com.valdador.plugin.plusksef.document.service;

import com.valdador.pwfl.archive.DocumentClass;
import com.valdador.pwfl.archive.DocumentClassService;
import com.valdador.pwfl.archive.DocumentService;
import com.valdador.pwfl.archive.NewDocument;
import com.valdador.pwfl.archive.WfDocument;
import com.valdador.pwfl.archive.WfFile;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class ArchiveDocumentServiceImpl implements ArchiveDocumentService {

    @Autowired
    private DocumentClassService documentClassService;
    @Autowired
    private DocumentService documentService;

    @Override
    public WfDocument addNewDocumentToArchive(String documentClassName, String fileName, byte[] content, Map<Long, Object> indexes,
                                              boolean newVersion, boolean addDocumentToProcess, String activityId, String processId,
                                              WfFile parentFile) {
        DocumentClass documentClass = documentClassService.getDocumentClass(documentClassName);
        // Assert.notNull throws IllegalArgumentException before anything is stored, e.g. with the
        // message Document class "Invoice" does not exist.
        Assert.notNull(documentClass, String.format("Document class \"%s\" does not exist", documentClassName));
        NewDocument newDocument = createNewDocument(documentClass.getId(), fileName, content, indexes, newVersion);
        // Process and activity ids are set only when the flag is true, so ids passed with a false
        // flag are ignored.
        if (addDocumentToProcess) {
            newDocument.setProcessId(processId);
            newDocument.setActivityId(activityId);
        }
        // This runs on every call, so a null parentFile writes a null parent id instead of leaving
        // the field untouched.
        newDocument.setParentFileId(parentFile == null ? null : parentFile.getId());
        return documentService.addDocument(newDocument);
    }

    @Override
    public WfDocument addNewDocumentToArchive(Long documentClassId, String fileName, byte[] content, Map<Long, Object> indexes,
                                              boolean newVersion) {
        // No class lookup happens here, so the id is not checked before the document is handed to
        // DocumentService.
        return documentService.addDocument(createNewDocument(documentClassId, fileName, content, indexes, newVersion));
    }

    private NewDocument createNewDocument(Long documentClassId, String fileName, byte[] content, Map<Long, Object> indexes,
                                          boolean newVersion) {
        NewDocument newDocument = new NewDocument();
        newDocument.setDocumentClassId(documentClassId);
        newDocument.setFileName(fileName);
        newDocument.setContent(content);
        newDocument.setIndexes(indexes);
        newDocument.setNewVersion(newVersion);
        return newDocument;
    }
}
