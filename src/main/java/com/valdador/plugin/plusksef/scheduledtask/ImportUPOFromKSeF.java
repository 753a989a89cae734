/*
 * Scheduled task that, for each open activity of a given process and activity definition,
 * downloads the UPO receipt for the invoice the activity refers to from KSeF, stores it in the
 * archive and accepts the activity. execute finds the activities, reads the KSeF configuration
 * once and hands each activity to loadUPOAndUpdateActivity. That method maps the activity's KSeF
 * number to a session reference number through the exported document table. A map shared across
 * the loop caches each downloaded UPO by session reference number, so activities of one session
 * cause one download and at most one session close. Counts go into an ImportUPOFromKSeFSummary
 * whose text is the task's result.
 */
package com.valdador.plugin.plusksef.scheduledtask;

import com.plusmpm.util.documents.DocumentEventTypes;
import com.plusmpm.util.scheduledTasks.AbstractAdvancedTask;
import com.valdador.plugin.plusksef.Categories;
import com.valdador.plugin.plusksef.activity.service.KsefActivityService;
import com.valdador.plugin.plusksef.api.service.KSeFService;
import com.valdador.plugin.plusksef.configuration.dto.KsefImportConfig;
import com.valdador.plugin.plusksef.configuration.service.ConfigurationService;
import com.valdador.plugin.plusksef.db.entity.ExportedDocumentTableEntity;
import com.valdador.plugin.plusksef.db.servicie.ExportedDocumentTableService;
import com.valdador.plugin.plusksef.document.service.ArchiveDocumentService;
import com.valdador.pwfl.administration.scheduledtask.ScheduledTaskDefinitionBuilder;
import com.valdador.pwfl.administration.scheduledtask.annotation.ScheduledTask;
import com.valdador.pwfl.archive.DocumentClassActionService;
import com.valdador.pwfl.archive.WfDocument;
import com.valdador.pwfl.component.annotation.Define;
import com.valdador.pwfl.component.annotation.Param;
import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.workflow.activity.Activity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Automatyczne importowanie upo z ksef
 */
@ScheduledTask
public class ImportUPOFromKSeF extends AbstractAdvancedTask {

	private static final Logger log = LoggerFactory.getLogger(ImportUPOFromKSeF.class);
	/**
	 * Prefix for the task id and for every message key built in definition.
	 */
	private static final String ID = "plusksef.scheduledTask.ImportUPOFromKSeF";

	@Autowired
	private KSeFService ksefService;

	@Autowired
	private ConfigurationService configService;

	@Autowired
	private ArchiveDocumentService archiveDocumentService;

	@Autowired
	private KsefActivityService activityService;

	@Autowired
	private DocumentClassActionService documentClassActionService;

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
				.id("ksefReferenceNumberVariableId")
				.name(ID + ".param.ksefReferenceNumberVariableId.name")
				.description(ID + ".param.ksefReferenceNumberVariableId.desc")
				.type(Types.STRING)
				.create()
				.parameter()
				.id("actionId")
				.name(ID + ".param.actionId.name")
				.description(ID + ".param.actionId.desc")
				.type(Types.STRING)
				.create()
				.parameter()
				.id("documentClassName")
				.name(ID + ".param.documentClassName.name")
				.description(ID + ".param.documentClassName.desc")
				.type(Types.STRING)
				.create()
				.parameter()
				.id("forceSessionClose")
				.name(ID + ".param.forceSessionClose.name")
				.description(ID + ".param.forceSessionClose.desc")
				.type(Types.BOOLEAN)
				.create();
	}

	public String execute(
			@Param String configId,
			@Param String processDefId,
			@Param String activityDefId,
			@Param String ksefReferenceNumberVariableId,
			@Param String actionId,
			@Param String documentClassName,
			@Param Boolean forceSessionClose,
			org.apache.log4j.Logger logger) throws Exception {

		// An exception from any single activity leaves the loop and is logged by message only
		// here, then rethrown. The remaining activities are not handled in that run and no summary
		// is returned.
		try {
			List<Activity> activities = activityService.findOpenActivities(processDefId, activityDefId);

			logger.debug("Found " + activities.size() + " tasks.");

			// With no open activities the task returns early, before the configuration is read.
			if (activities.isEmpty()) {
				logger.warn("No open tasks found");
				return "No open tasks found";
			} else {
				KsefImportConfig ksefImportConfig = configService.readConfigurationFromPCM(configId);
				ImportUPOFromKSeFSummary importUPOFromKSeFSummary = new ImportUPOFromKSeFSummary();
				// Example: three activities, two from session A with a UPO and one from session B
				// without one, give found 3, processed 3, accept 2, omitted 1, with two getUPO
				// calls.
				importUPOFromKSeFSummary.setNumberOfDocumentsFound(activities.size());
				// Cache of UPO bytes keyed by session reference number, shared by all iterations
				// of the loop and dropped when the run ends.
				Map<String, byte[]> importedUPO = new LinkedHashMap<>();

				for (Activity activity : activities) {

					loadUPOAndUpdateActivity(
							ksefReferenceNumberVariableId,
							actionId,
							documentClassName,
							forceSessionClose,
							logger,
							ksefImportConfig,
							importUPOFromKSeFSummary,
							importedUPO,
							activity
					);

				}
				return importUPOFromKSeFSummary.buildSummary();
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}

	}

	/**
	 * Handles one activity: resolves its session, optionally closes it, fetches or reuses the UPO,
	 * then archives it and accepts the activity.
	 */
	private void loadUPOAndUpdateActivity(
			String ksefReferenceNumberVariableId,
			String actionId,
			String documentClassName,
			Boolean forceSessionClose,
			org.apache.log4j.Logger logger,
			KsefImportConfig ksefImportConfig,
			ImportUPOFromKSeFSummary importUPOFromKSeFSummary,
			Map<String, byte[]> importedUPO,
			Activity activity) throws Exception {

		logger.debug(String.format("Check activityId: %s", activity.getActivityId()));
		// Counted before any lookup, so an omitted activity still counts as processed.
		importUPOFromKSeFSummary.increaseProcessedDocuments();

		Map<String, Object> activityContext = activityService.getActivityContext(activity.getProcessId(), activity.getActivityId());

		// The activity variable named by ksefReferenceNumberVariableId holds the invoice's KSeF
		// number; if the variable is absent, toString throws and the whole run stops.
		String ksefReferenceNumber = activityContext.get(ksefReferenceNumberVariableId).toString();
		ExportedDocumentTableEntity rowByReferenceNumber = exportedDocumentTableService.getRowByKsefReferenceNumber(ksefReferenceNumber);
		// The row's referenceNumber is the session reference number, used as the cache key, the
		// UPO lookup key and the archived file name.
		String referenceNumber = rowByReferenceNumber.getReferenceNumber();
		logger.debug(String.format("Load UPO for referenceNumber: %s", referenceNumber));

		// Closing happens only while the session reference number is not yet cached, so later
		// activities of a session whose UPO was already fetched skip it.
		if (forceSessionClose && !importedUPO.containsKey(referenceNumber)) {
			closeSession(logger, ksefImportConfig.getKsefUrl(), rowByReferenceNumber.getSessionToken(), referenceNumber);
			logger.debug(String.format("Close session: %s", referenceNumber));
		}

		// A cached UPO is reused as is; only an uncached reference number leads to a KSeF request.
		if (importedUPO.containsKey(referenceNumber)) {
			//jeśli pobraliśmy już upo dla danej faktury
		} else {
			Optional<byte[]> upo = ksefService.getUPO(ksefImportConfig.getKsefUrl(), referenceNumber);

			// Without a UPO the activity is counted as omitted and left open for a later run.
			// Nothing is cached, so another activity of the same session asks KSeF again and may
			// close the session again.
			if (!upo.isPresent()) {
				logger.warn(String.format("No UPO for: %s", referenceNumber));
				importUPOFromKSeFSummary.increaseOmitted();
				return;
			}
			importedUPO.put(referenceNumber, upo.get());
		}

		addUPOAndAcceptActivity(logger, actionId, activity, activityContext, documentClassName, importedUPO.get(referenceNumber), rowByReferenceNumber.getReferenceNumber());
		importUPOFromKSeFSummary.increaseAcceptInvoiceProcess();
	}

	/**
	 * Stores the UPO as the reference number plus ".xml" in the given document class, linked to
	 * the activity and its process. It then runs the class's archive actions for a new document
	 * and only after that accepts the activity with actionId and the context, so an exception
	 * while archiving leaves the activity open.
	 */
	private void addUPOAndAcceptActivity(org.apache.log4j.Logger logger, String actionId, Activity activity, Map<String, Object> activityContext, String documentClassName, byte[] upo, String referenceNumber) throws Exception {
		logger.debug(String.format("UPO found. Accept activity: %s", activity.getActivityId()));
		WfDocument wfDocument = archiveDocumentService.addNewDocumentToArchive(documentClassName,
				referenceNumber + ".xml", upo, null, true, true, activity.getActivityId(), activity.getProcessId(), null);
		documentClassActionService.executeArchiveActions(wfDocument, DocumentEventTypes.NEW_DOCUMENT_IN_ARCHIVE);
		activityService.acceptActivity(activity.getProcessId(), activity.getActivityId(), activityContext, actionId);
	}

	/**
	 * Terminates the session and then calls waitingForUPOGenerated with 30; any exception is only
	 * logged, so the caller still tries getUPO afterwards.
	 */
	private void closeSession(org.apache.log4j.Logger logger, String ksefUrl, String sessionToken, String referenceNumber) {
		try {
			ksefService.terminateSession(ksefUrl, sessionToken);
			ksefService.waitingForUPOGenerated(ksefUrl, referenceNumber, 30);

		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

}
