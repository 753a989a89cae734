/*
 * Turns a stored KSeF XML file into a readable HTML or PDF document and archives the result.
 * `execute` loads the file by id, validates it, and renders HTML through `KsefDocumentService`,
 * optionally with a QR code. For PDF output, that HTML is rendered again into PDF. The result is
 * saved beside the source's base name with the new extension. Archive actions for new documents
 * can be fired, and the new file id can be written to a variable. Exceptions are not wrapped here;
 * they propagate from `execute` as thrown.
 */
package com.valdador.plugin.plusksef.autotask;

import com.plusmpm.util.documents.DocumentEventTypes;
import com.valdador.plugin.plusksef.Categories;
import com.valdador.plugin.plusksef.document.service.ArchiveDocumentService;
import com.valdador.plugin.plusksef.document.service.KsefDocumentService;
import com.valdador.pwfl.archive.DocumentClassActionService;
import com.valdador.pwfl.archive.FileService;
import com.valdador.pwfl.archive.WfDocument;
import com.valdador.pwfl.archive.WfFile;
import com.valdador.pwfl.component.annotation.Define;
import com.valdador.pwfl.component.annotation.Param;
import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.web.ui.DivanteIcon;
import com.valdador.pwfl.workflow.WorkflowContext;
import com.valdador.pwfl.workflow.application.ApplicationDefinitionBuilder;
import com.valdador.pwfl.workflow.application.annotation.Application;
import com.valdador.pwfl.workflow.form.component.annotation.ComponentsFormScript;
import com.valdador.pwfl.workflow.variable.Variable;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

@Application
@ComponentsFormScript("dist/plusksef/autotask/GenerateKsefDocumentPreview/pwe_dynamic_form.js")
public class GenerateKsefDocumentPreview {

    private static final String ID = "plusksef.autotask.GenerateKsefDocumentPreview";

    @Autowired
    private FileService fileService;
    @Autowired
    KsefDocumentService ksefDocumentService;
    @Autowired
    private ArchiveDocumentService archiveDocumentService;
    @Autowired
    private DocumentClassActionService documentClassActionService;

    @Define
    public void definition(ApplicationDefinitionBuilder builder) {
        // Each parameter id declared here matches a parameter name of `execute`. Only
        // `variableToSaveFileId` is optional, and the three flags other than `addQrCode` default
        // to true.
        builder.id(ID)
                .name(ID.concat(".name"))
                .description(ID.concat(".desc"))
                .category(Categories.KSEF)
                .icon(DivanteIcon.SETTINGS)
                .parameter()
                .id("fileId")
                .name(ID.concat(".param.fileId.name"))
                .description(ID.concat(".param.fileId.desc"))
                .type(Types.INTEGER)
                .create()
                .parameter()
                .id("targetFormat")
                .name(ID.concat(".param.targetFormat.name"))
                .description(ID.concat(".param.targetFormat.desc"))
                .type(Types.STRING)
                .create()
                .parameter()
                .id("addQrCode")
                .name(ID.concat(".param.addQrCode.name"))
                .description(ID.concat(".param.addQrCode.desc"))
                .type(Types.BOOLEAN)
                .defaultValue(true)
                .create()
                .parameter()
                .id("documentClassName")
                .name(ID.concat(".param.documentClassName.name"))
                .description(ID.concat(".param.documentClassName.desc"))
                .type(Types.STRING)
                .create()
                .parameter()
                .id("addDocumentToProcess")
                .name(ID.concat(".param.addDocumentToProcess.name"))
                .type(Types.BOOLEAN)
                .defaultValue(true)
                .create()
                .parameter()
                .id("saveAsNewVersion")
                .name(ID.concat(".param.saveAsNewVersion.name"))
                .description(ID.concat(".param.saveAsNewVersion.desc"))
                .type(Types.BOOLEAN)
                .defaultValue(true)
                .create()
                .parameter()
                .id("executeDocumentAction")
                .name(ID.concat(".param.executeDocumentAction.name"))
                .description(ID.concat(".param.executeDocumentAction.desc"))
                .type(Types.BOOLEAN)
                .defaultValue(true)
                .create()
                .parameter()
                .id("variableToSaveFileId")
                .name(ID.concat(".param.variableToSaveFileId.name"))
                .description(ID.concat(".param.variableToSaveFileId.desc"))
                .type(Types.VARIABLE)
                .optional()
                .create();
    }

    public void execute(
            @Param Integer fileId,
            @Param String documentClassName,
            @Param String targetFormat,
            @Param Boolean addQrCode,
            @Param Boolean addDocumentToProcess,
            @Param Boolean saveAsNewVersion,
            @Param Variable variableToSaveFileId,
            @Param Boolean executeDocumentAction,
            WorkflowContext context
    ) throws Exception {
        // The comparison is case-sensitive, so "pdf" is rejected with an
        // `IllegalArgumentException` before any file is read.
        Assert.isTrue((targetFormat.equals("PDF") || targetFormat.equals("HTML")), "Incorrect destination format. Possible values are: PDF, HTML.");

        // The integer id is widened to the long that `FileService` expects.
        WfFile wfFile = fileService.getFile(fileId.longValue());
        // Validation runs before rendering, so an invalid source file stops the task before
        // anything is archived.
        ksefDocumentService.validateKsefFile(wfFile);
        // HTML is produced for both formats, and PDF is derived from it rather than from the XML.
        String htmlDocument = ksefDocumentService.generateHtmlDocumentFromKsefXml(wfFile, false, addQrCode);
        byte[] documentBytes;
        if (targetFormat.equals("PDF")) {
            // The PDF renderer returns a stream, which is copied into a byte array for the archive
            // call.
            ByteArrayOutputStream outputStream = ksefDocumentService.generatePdfDocumentFromHtml(htmlDocument);
            documentBytes = outputStream.toByteArray();
        } else {
            // HTML is stored as UTF-8 bytes.
            documentBytes = htmlDocument.getBytes(StandardCharsets.UTF_8);
        }
        // Only the last extension is replaced. For example, "inv.2024.xml" with PDF becomes
        // "inv.2024.pdf", and an extensionless "inv" becomes "inv.pdf".
        String newFileName = FilenameUtils.removeExtension(wfFile.getFileName()) + '.' + targetFormat.toLowerCase();
        // No parent file is given, so any versioning depends only on the `saveAsNewVersion` flag
        // and the archive service's own matching.
        WfDocument wfDocument = archiveDocumentService.addNewDocumentToArchive(
                documentClassName,
                newFileName,
                documentBytes,
                null,
                saveAsNewVersion,
                addDocumentToProcess,
                context.getActivityId(),
                context.getProcessId(),
                null
        );
        // A null flag counts as false. The actions run after the document already exists in the
        // archive.
        if (Boolean.TRUE.equals(executeDocumentAction)) {
            documentClassActionService.executeArchiveActions(wfDocument, DocumentEventTypes.NEW_DOCUMENT_IN_ARCHIVE);
        }
        // Stores the new file's id so later workflow steps can locate the preview.
        if (variableToSaveFileId != null) {
            variableToSaveFileId.setValue(wfDocument.getFile().getId());
        }
    }

}
