/*
 * Scheduled task that asks KSeF for the processing status of each exported invoice whose workflow
 * activity is still open. It records the result in the exported document table and the activity's
 * variables, then accepts the activity. execute finds the open activities, reads the
 * configuration, opens one KSeF session and passes its token to updateActivity for each activity.
 * updateActivity reads the element reference number from the activity, loads the status and sets
 * either an OK status with the KSeF number or the processing description. A failure in one
 * activity is caught and counted while the loop goes on, and the summary text is the task result.
 */
package com.valdador.plugin.plusksef.scheduledtask;

import com.plusmpm.util.scheduledTasks.AbstractAdvancedTask;
import com.valdador.plugin.plusksef.Categories;
import com.valdador.plugin.plusksef.activity.service.KsefActivityService;
import com.valdador.plugin.plusksef.api.model.invoice.InvoiceStatusResponse;
import com.valdador.plugin.plusksef.api.service.KSeFService;
import com.valdador.plugin.plusksef.api.service.dto.SessionInfo;
import com.valdador.plugin.plusksef.configuration.dto.KsefImportConfig;
import com.valdador.plugin.plusksef.configuration.service.ConfigurationService;
import com.valdador.plugin.plusksef.db.entity.ExportedDocumentTableEntity;
import com.valdador.plugin.plusksef.db.servicie.ExportedDocumentTableService;
import com.valdador.pwfl.administration.scheduledtask.ScheduledTaskDefinitionBuilder;
import com.valdador.pwfl.administration.scheduledtask.annotation.ScheduledTask;
import com.valdador.pwfl.component.annotation.Define;
import com.valdador.pwfl.component.annotation.Param;
import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.workflow.activity.Activity;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Automatyczne pobieranie statusów faktur z KSeF
 */
@ScheduledTask
public class LoadInvoiceStatusFromKSeF extends AbstractAdvancedTask {

    private static final Logger log = LoggerFactory.getLogger(LoadInvoiceStatusFromKSeF.class);
    private static final String ID = "plusksef.scheduledTask.LoadInvoiceStatusFromKSeF";

    @Autowired
    private KSeFService ksefService;

    @Autowired
    private ConfigurationService configService;

    @Autowired
    private KsefActivityService activityService;

    @Autowired
    private ExportedDocumentTableService exportedDocumentTableService;


    @Define
    public void definition(ScheduledTaskDefinitionBuilder builder) {
        builder.id(ID)
                .name(ID + ".name")
                .description(ID + ".desc")
                .category(Categories.KSEF)
                .cancelable()
                .parameter()
                .id("configId")
                .name(ID + ".param.configId.name")
                .description(ID + ".param.configId.desc")
                .type(Types.STRING)
                .create()
                .parameter()
                .id("processDefId")
                .name(ID + ".param.processDefId.name")
                .description(ID + ".param.processDefId.desc")
                .type(Types.STRING)
                .create()
                .parameter()
                .id("activityDefId")
                .name(ID + ".param.activityDefId.name")
                .description(ID + ".param.activityDefId.desc")
                .type(Types.STRING)
                .create()
                .parameter()
                .id("referenceNumberVariableId")
                .name(ID + ".param.referenceNumberVariableId.name")
                .description(ID + ".param.referenceNumberVariableId.desc")
                .type(Types.STRING)
                .create()
                .parameter()
                .id("actionId")
                .name(ID + ".param.actionId.name")
                .description(ID + ".param.actionId.desc")
                .type(Types.STRING)
                .create()
                .parameter()
                .id("invoiceStatusVariableId")
                .name(ID + ".param.invoiceStatusVariable.name")
                .description(ID + ".param.invoiceStatusVariable.desc")
                .type(Types.STRING)
                .create()
                .parameter()
                .id("ksefReferenceNumberVariableId")
                .name(ID + ".param.ksefReferenceNumberVariableId.name")
                .description(ID + ".param.ksefReferenceNumberVariableId.desc")
                .type(Types.STRING)
                .create();
    }

    public String execute(
            @Param String configId,
            @Param String processDefId,
            @Param String activityDefId,
            @Param("referenceNumberVariableId") String elementReferenceNumberVariableId,
            @Param String actionId,
            @Param String invoiceStatusVariableId,
            @Param String ksefReferenceNumberVariableId,
            org.apache.log4j.Logger logger) throws Exception {

        // Only failures outside updateActivity reach this handler, which logs and rethrows. These
        // include finding activities, reading the configuration and opening the session.
        try {
            List<Activity> activities = activityService.findOpenActivities(processDefId, activityDefId);

            logger.debug("Found " + activities.size() + " tasks.");

            // Returning here, before the configuration is read, means no KSeF session is opened
            // when there is nothing to do.
            if (activities.isEmpty()) {
                logger.warn("No open tasks found");
                return "No open tasks found";
            } else {
                KsefImportConfig ksefImportConfig = configService.readConfigurationFromPCM(configId);
                LoadInvoiceStatusFromKSeFSummary loadInvoiceStatusFromKSeFSummary = new LoadInvoiceStatusFromKSeFSummary();
                loadInvoiceStatusFromKSeFSummary.setNumberOfDocumentsFound(activities.size());

                // One session serves the whole run: every status request in the loop uses this
                // same token.
                SessionInfo sessionInfo = ksefService.getSession(ksefImportConfig);

                for (Activity activity : activities) {
                    updateActivity(
                            elementReferenceNumberVariableId,
                            actionId,
                            invoiceStatusVariableId,
                            ksefReferenceNumberVariableId,
                            logger,
                            ksefImportConfig,
                            loadInvoiceStatusFromKSeFSummary,
                            sessionInfo.getSessionToken(),
                            activity
                    );

                }
                return loadInvoiceStatusFromKSeFSummary.buildSummary();
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }

    }

    /**
     * Handles one activity. Every exception inside is logged, counted as an error and swallowed.
     * Because acceptance is the last step, such an activity stays open for the next run.
     */
    private void updateActivity(
            String elementReferenceNumberVariableId,
            String actionId,
            String invoiceStatusVariableId,
            String ksefReferenceNumberVariableId,
            org.apache.log4j.Logger logger,
            KsefImportConfig ksefImportConfig,
            LoadInvoiceStatusFromKSeFSummary loadInvoiceStatusFromKSeFSummary,
            String sessionToken,
            Activity activity) {
        try {
            logger.debug(String.format("Check activityId: %s", activity.getActivityId()));
            // Incremented first, so after the loop processed equals found and accept plus errors
            // equals processed; e.g. 4 activities with one failure give Processed: 4, Accept: 3,
            // Errors: 1.
            loadInvoiceStatusFromKSeFSummary.increaseProcessedDocuments();


            Map<String, Object> activityContext = activityService.getActivityContext(activity.getProcessId(), activity.getActivityId());

            // The element reference number comes from the variable named by the
            // referenceNumberVariableId parameter; it is both the table lookup key and the id sent
            // to KSeF.
            String elementReferenceNumber = activityContext.get(elementReferenceNumberVariableId).toString();
            ExportedDocumentTableEntity rowByElementReferenceNumber = exportedDocumentTableService.getRowByElementReferenceNumber(elementReferenceNumber);
            // The session reference number from the table row is used only in the log line below.
            String sessionReferenceNumber = rowByElementReferenceNumber.getReferenceNumber();

            logger.debug(String.format("Session reference number: %s. Element reference number: %s.", sessionReferenceNumber, elementReferenceNumber));


            InvoiceStatusResponse invoiceStatusResponse = ksefService.loadInvoiceStatus(
                    ksefImportConfig.getKsefUrl(),
                    sessionToken,
                    elementReferenceNumber);

            logger.debug(String.format("Processing code: %s. Processing description: %s", invoiceStatusResponse.getProcessingCode(), invoiceStatusResponse.getProcessingDescription()));

            // Code 200 is the only success case: the table row and the KSeF number variable get
            // the returned KSeF reference number, and the status variable gets OK. Any other code
            // stores the processing description with an empty KSeF number and sets the description
            // as status, leaving the KSeF number variable untouched. In both cases the activity is
            // then accepted.
            if (invoiceStatusResponse.getProcessingCode() == 200) {
                exportedDocumentTableService.updateRecord(elementReferenceNumber, invoiceStatusResponse.getProcessingDescription(), invoiceStatusResponse.getInvoiceStatus().getKsefReferenceNumber());
                activityContext.put(invoiceStatusVariableId, "OK");
                activityContext.put(ksefReferenceNumberVariableId, invoiceStatusResponse.getInvoiceStatus().getKsefReferenceNumber());
            } else {
                exportedDocumentTableService.updateRecord(elementReferenceNumber, invoiceStatusResponse.getProcessingDescription(), "");
                activityContext.put(invoiceStatusVariableId, invoiceStatusResponse.getProcessingDescription());
            }
            // The context modified above is handed to acceptActivity together with actionId.
            activityService.acceptActivity(activity.getProcessId(), activity.getActivityId(), activityContext, actionId);
            loadInvoiceStatusFromKSeFSummary.increaseAcceptInvoiceProcess();

        } catch (Exception e) {
            logger.error(e.getMessage());
            loadInvoiceStatusFromKSeFSummary.increaseErrors();
        }
    }


}
