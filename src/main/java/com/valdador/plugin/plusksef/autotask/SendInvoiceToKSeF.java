/*
 * Workflow task that uploads an invoice file from the archive to KSeF and records the result.
 * execute reads the named configuration, obtains a session for it, sends the file's raw bytes to
 * the configured KSeF URL with that session's token, writes the returned element reference number
 * into the output variable and stores a row through the exported-document table service. The steps
 * must run in this order because each needs the previous one's output: the configuration gives the
 * URL, the session gives the token, and the send gives the reference numbers.
 */
package com.valdador.plugin.plusksef.autotask;

import com.valdador.plugin.plusksef.Categories;
import com.valdador.plugin.plusksef.api.model.invoice.SendInvoiceResponse;
import com.valdador.plugin.plusksef.api.service.KSeFService;
import com.valdador.plugin.plusksef.api.service.dto.SessionInfo;
import com.valdador.plugin.plusksef.configuration.dto.KsefImportConfig;
import com.valdador.plugin.plusksef.configuration.service.ConfigurationService;
import com.valdador.plugin.plusksef.db.servicie.ExportedDocumentTableService;
import com.valdador.pwfl.archive.FileService;
import com.valdador.pwfl.component.annotation.Define;
import com.valdador.pwfl.component.annotation.Param;
import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.web.ui.DivanteIcon;
import com.valdador.pwfl.workflow.application.ApplicationContext;
import com.valdador.pwfl.workflow.application.ApplicationDefinitionBuilder;
import com.valdador.pwfl.workflow.application.annotation.Application;
import com.valdador.pwfl.workflow.form.component.annotation.ComponentsFormScript;
import com.valdador.pwfl.workflow.form.exception.AcceptanceException;
import com.valdador.pwfl.workflow.variable.Variable;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Application
@ComponentsFormScript("dist/plusksef/autotask/SendInvoiceToKSeF/pwe_dynamic_form.js")
public class SendInvoiceToKSeF {

    private static final Logger log = LoggerFactory.getLogger(SendInvoiceToKSeF.class);
    private final static String ID = "plusksef.autotask.SendInvoiceToKSeF";
    @Autowired
    private KSeFService ksefService;
    @Autowired
    private ConfigurationService configService;
    @Autowired
    private FileService fileService;
    @Autowired
    private ExportedDocumentTableService exportedDocumentTableService;

    /**
     * All three parameters are required; referenceNumber is a VARIABLE so execute can write the
     * result into it, and execute binds it by name to the differently named argument
     * elementReferenceNumber.
     */
    @Define
    public void definition(ApplicationDefinitionBuilder builder) {
    // @formatter:off
        builder
        .id(ID)
        .name(ID.concat(".name"))
        .description(ID.concat(".desc"))
        .category(Categories.KSEF)
        .icon(DivanteIcon.UP)
        .parameter()
            .id("configId")
            .name(ID.concat(".param.configId.name"))
            .description(ID.concat(".param.configId.desc"))
            .type(Types.STRING)
            .create()
        .parameter()
            .id("fileId")
            .name(ID.concat(".param.fileId.name"))
            .description(ID.concat(".param.fileId.desc"))
            .type(Types.INTEGER)
            .create()
        .parameter()
            .id("referenceNumber")
            .name(ID.concat(".param.referenceNumber.name"))
            .description(ID.concat(".param.referenceNumber.desc"))
            .type(Types.VARIABLE)
            .create()
        ;
    // @formatter:on
    }

    @SuppressWarnings("deprecation")
    public void execute(@Param String configId,
            @Param Integer fileId,
            @Param(value = "referenceNumber") Variable elementReferenceNumber,
            ApplicationContext applicationContext) throws AcceptanceException {
        // Every failure, from an unreadable configuration to a failed send or table write,
        // surfaces as AcceptanceException with the original message.
        try {
            log.info("Send invoice to KSeF");
            KsefImportConfig ksefImportConfig = configService.readConfigurationFromPCM(configId);
            // The session token obtained here is used twice: to authorise the send and as part of
            // the stored record.
            SessionInfo sessionInfo = ksefService.getSession(ksefImportConfig);
            // The archive entry is used only for its full path; the bytes are then read straight
            // from that path on disk.
            String invoicePath = fileService.getFile(fileId.longValue()).getFullPath();
            log.info("Document fileId: {}, Path: {}", fileId, invoicePath);

            SendInvoiceResponse sendInvoiceResponse = ksefService.sendInvoice(
                    ksefImportConfig.getKsefUrl(), sessionInfo.getSessionToken(),
                    Files.readAllBytes(Paths.get(invoicePath)));
            // The variable is set before addInfo, so if recording fails the task fails even though
            // the invoice was already sent and the variable already holds its element reference
            // number.
            elementReferenceNumber.setValue(sendInvoiceResponse.getElementReferenceNumber());
            // Stores the configuration, archive file id, both reference numbers, the current
            // workflow activity id and the session token together for this export.
            exportedDocumentTableService.addInfo(ksefImportConfig,
                    fileId.longValue(),
                    sendInvoiceResponse.getReferenceNumber(),
                    sendInvoiceResponse.getElementReferenceNumber(),
                    applicationContext.getActivityId(),
                    sessionInfo.getSessionToken());
            log.info(String.format("DOCUMENT EXPORTED. KSeF reference number: %s. KSeF element reference number: %s",
                    sendInvoiceResponse.getReferenceNumber(),
                    sendInvoiceResponse.getElementReferenceNumber()));

        } catch (Exception e) {
            throw new AcceptanceException(e.getMessage(), e);
        }
    }
}
