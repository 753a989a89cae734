/*
 * Scheduled task that imports invoices from KSeF into the document archive for each configuration
 * named in a comma-separated parameter. For each configuration it opens a session, works out a
 * date window and pages through the invoice query 50 headers at a time. Each header is either
 * skipped as an already imported reference number, or downloaded, archived with mapped index
 * values, passed to the class's new-document actions and recorded. After the last page it stores
 * the query time, so a later run given LAST_CALL_DATE starts from there. Counts go into one
 * summary object shared by all configurations, whose text is the task result.
 */
package com.valdador.plugin.plusksef.scheduledtask;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.plusmpm.util.documents.DocumentEventTypes;
import com.plusmpm.util.scheduledTasks.AbstractAdvancedTask;
import com.valdador.plugin.plusksef.Categories;
import com.valdador.plugin.plusksef.api.model.query.InvoiceQueryResponse;
import com.valdador.plugin.plusksef.api.service.KSeFService;
import com.valdador.plugin.plusksef.api.service.dto.SessionInfo;
import com.valdador.plugin.plusksef.configuration.dto.KsefImportConfig;
import com.valdador.plugin.plusksef.configuration.enums.MappingsForIndexesEnum;
import com.valdador.plugin.plusksef.configuration.service.ConfigurationService;
import com.valdador.plugin.plusksef.db.servicie.ImportedDocumentTableService;
import com.valdador.plugin.plusksef.db.servicie.LastInvoiceQueryTimeService;
import com.valdador.plugin.plusksef.document.service.ArchiveDocumentService;
import com.valdador.pwfl.administration.scheduledtask.ScheduledTaskDefinitionBuilder;
import com.valdador.pwfl.administration.scheduledtask.annotation.ScheduledTask;
import com.valdador.pwfl.archive.DocumentClassActionService;
import com.valdador.pwfl.archive.WfDocument;
import com.valdador.pwfl.component.annotation.Define;
import com.valdador.pwfl.component.annotation.Param;
import com.valdador.pwfl.core.type.Types;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

@Slf4j
@ScheduledTask
public class ImportDocumentsFromKSeF extends AbstractAdvancedTask {

    private static final int QUERY_INVOICE_PAGE_SIZE = 50;
    /**
     * Special readFromDate value meaning "start from the time stored by the previous run for the
     * same NIP and system type".
     */
    private static final String LAST_CALL_DATE = "LAST_CALL_DATE";
    private static final String ID = "plusksef.scheduledTask.ImportDocumentsFromKSeF";
    private static final String CONFIG_ID_SEPARATOR = ",";
    private static final String XML_EXTENSION = ".xml";

    /**
     * Used both to parse the readFromDate parameter and to format the window in debug logs.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    @Autowired
    private KSeFService ksefService;
    @Autowired
    private ConfigurationService configService;
    @Autowired
    private ArchiveDocumentService archiveDocumentService;
    @Autowired
    private ImportedDocumentTableService importedDocumentTableService;
    @Autowired
    private LastInvoiceQueryTimeService lastInvoiceQueryTimeService;
    @Autowired
    private DocumentClassActionService documentClassActionService;

    @Define
    public void definition(ScheduledTaskDefinitionBuilder builder) {
        builder
                .id(ID)
                .name(ID.concat(".name"))
                .description(ID.concat(".desc"))
                .category(Categories.KSEF)
                .parameter()
                .id("configIds")
                .name(ID.concat(".param.configIds.name"))
                .description(ID.concat(".param.configIds.desc"))
                .type(Types.STRING)
                .create()
                .parameter()
                .id("readFromDate")
                .name(ID.concat(".param.readFromDate.name"))
                .description(ID.concat(".param.readFromDate.desc"))
                .type(Types.STRING)
                .create();
    }

    public String execute(@Param String configIds, @Param String readFromDate) {
        ImportDocumentsFromKSeFSummary importDocumentsFromKSeFSummaryInfo = new ImportDocumentsFromKSeFSummary();
        // Entries are not trimmed: empty ones from input such as 1,,2 are dropped and exact
        // duplicates run once, but 1 and " 1" count as different IDs. Configurations run one after
        // another, and an exception from one ends the run before later ones and before any summary
        // is returned.
        Arrays.stream(configIds.split(CONFIG_ID_SEPARATOR))
                .filter(config -> !config.isEmpty())
                .distinct()
                .forEach(configId -> processTask(configId, readFromDate, importDocumentsFromKSeFSummaryInfo));
        return importDocumentsFromKSeFSummaryInfo.buildSummary();
    }

    @SneakyThrows
    public void processTask(String configId, String readInvoiceFromStringParam, ImportDocumentsFromKSeFSummary summary) {
        taskLog.debug("Processing config: " + configId);
        KsefImportConfig config = configService.readConfigurationFromPCM(configId);
        SessionInfo sessionInfo = ksefService.getSession(config);
        Date readInvoiceFrom = getReadingDateFrom(readInvoiceFromStringParam, config);
        Date readInvoiceTo = getReadingDateTo();
        taskLog.debug(String.format("Read invoice from %s to %s", dateFormat.format(readInvoiceFrom), dateFormat.format(readInvoiceTo)));
        // Throws IllegalArgumentException when the start lies after the end, for example a
        // readFromDate later than the one-hour margin past now.
        Assert.isTrue(!readInvoiceFrom.after(readInvoiceTo), "Incorrect date. Date from occurs after Date to");
        Timestamp invoiceQueryTime;
        int offset = 0;
        InvoiceQueryResponse invoiceQueryResponse;
        do {
            // Captured just before each request, so after the loop it holds the time of the last
            // page's request, and that is the time stored.
            invoiceQueryTime = Timestamp.from(Instant.now());
            invoiceQueryResponse = ksefService.invoiceQuery(config.getKsefUrl(), sessionInfo.getSessionToken(), readInvoiceFrom, readInvoiceTo, QUERY_INVOICE_PAGE_SIZE, offset);
            taskLog.debug("Found " + invoiceQueryResponse.getInvoiceHeaderList().size() + " documents");
            summary.increaseProcessedDocuments(invoiceQueryResponse.getInvoiceHeaderList().size());
            for (InvoiceQueryResponse.InvoiceHeader invoiceHeader : invoiceQueryResponse.getInvoiceHeaderList()) {
                loadDocument(invoiceHeader, sessionInfo.getSessionToken(), config, summary);
            }
            // The offset advances by the page size after each page, and a full page of exactly 50
            // headers triggers one more query, which may come back empty.
            offset += QUERY_INVOICE_PAGE_SIZE;
        } while (invoiceQueryResponse.getInvoiceHeaderList().size() >= QUERY_INVOICE_PAGE_SIZE);
        // Saved only when every page finished without an exception, keyed by NIP and system type.
        lastInvoiceQueryTimeService.addInfo(config.getNip(), config.getKsefSystemType(), invoiceQueryTime);
    }

    private Date getReadingDateFrom(String readInvoiceFromStringParam, KsefImportConfig config) throws ParseException {
        // A literal LAST_CALL_DATE reads the stored time; any other text must be dd-MM-yyyy, or a
        // ParseException reaches the caller through processTask.
        Date readInvoiceFrom = readInvoiceFromStringParam.equals(LAST_CALL_DATE)
                ? lastInvoiceQueryTimeService.getTimeOfLastCall(config.getNip(), config.getKsefSystemType())
                : dateFormat.parse(readInvoiceFromStringParam);
        // Only the stored-time lookup can yield null here, and the window then starts one month
        // before now.
        if (readInvoiceFrom == null) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            readInvoiceFrom = cal.getTime();
        }
        return readInvoiceFrom;
    }

    private Date getReadingDateTo() {
        // The end lies one hour past the current time, so a run at 10:15 queries up to 11:15.
        return addHoursToDate(new Date(), 1);
    }

    private Date addHoursToDate(Date date, int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    @SneakyThrows
    private void loadDocument(InvoiceQueryResponse.InvoiceHeader invoiceHeader, String sessionToken, KsefImportConfig config, ImportDocumentsFromKSeFSummary summary) {
        // The reference number alone is the duplicate key, across runs and across configurations.
        if (importedDocumentTableService.isLoaded(invoiceHeader.getKsefReferenceNumber())) {
            taskLog.debug("SKIP document: " + invoiceHeader.getKsefReferenceNumber());
            summary.increaseSkippedDocuments();
        } else {
            byte[] invoice = ksefService.getInvoice(config.getKsefUrl(), invoiceHeader.getKsefReferenceNumber(), sessionToken);
            taskLog.debug("Load document: " + invoiceHeader.getKsefReferenceNumber());
            Map<Long, Object> indexes = createIndexesMap(invoiceHeader, config);
            // The archived file is named after the KSeF reference number with an .xml suffix.
            WfDocument wfDocument = archiveDocumentService.addNewDocumentToArchive(config.getDocumentClassId(), invoiceHeader.getKsefReferenceNumber() + XML_EXTENSION, invoice, indexes, true);
            documentClassActionService.executeArchiveActions(wfDocument, DocumentEventTypes.NEW_DOCUMENT_IN_ARCHIVE);
            // Recorded only after archiving and the archive actions succeed, so a failure before
            // this point leaves the invoice to be downloaded again on the next run.
            importedDocumentTableService.addInfo(config.getNip(), config.getConfigId(), config.getKsefSystemType(), invoiceHeader.getKsefReferenceNumber(), wfDocument.getFile().getId());
            summary.increaseLoadDocuments();
        }
    }

    private Map<Long, Object> createIndexesMap(InvoiceQueryResponse.InvoiceHeader invoiceHeader, KsefImportConfig config) {
        Map<Long, Object> indexes = new HashMap<>();
        config.getMappings().stream().forEach(mapping -> indexes.put(mapping.getDocClassIndex(), getIndexValue(mapping.getKsefParam(), invoiceHeader, config)));
        // Removing through the values view deletes whole entries, so mappings whose value resolved
        // to null are left out of the indexes passed to the archive.
        indexes.values().removeIf(Objects::isNull);
        return indexes;
    }

    private Object getIndexValue(String key, InvoiceQueryResponse.InvoiceHeader invoiceHeader, KsefImportConfig config) {
        // The named keys read fields from the header's subject parts or from the configuration,
        // and a missing name or identifier part gives null.
        switch (MappingsForIndexesEnum.enumByKey(key)) {
            case SUBJECT_BY_NAME:
                return invoiceHeader.getSubjectBy().getIssuedByName() != null ? invoiceHeader.getSubjectBy().getIssuedByName().getFullName() : null;
            case SUBJECT_BY_NIP:
                return invoiceHeader.getSubjectBy().getIssuedByIdentifier() != null ? invoiceHeader.getSubjectBy().getIssuedByIdentifier().getIdentifier() : null;
            case SUBJECT_TO_NAME:
                return invoiceHeader.getSubjectTo().getIssuedToName() != null ? invoiceHeader.getSubjectTo().getIssuedToName().getFullName() : null;
            case SUBJECT_TO_NIP:
                return invoiceHeader.getSubjectTo().getIssuedToIdentifier() != null ? invoiceHeader.getSubjectTo().getIssuedToIdentifier().getIdentifier() : null;
            case CONFIG_ID:
                return config.getConfigId();
            case CONFIG_NIP:
                return config.getNip();
            case CONFIG_SYSTEM_TYPE:
                return config.getKsefSystemType();
            default:
                // Other keys are looked up among the header's properties as Jackson turns them
                // into a map, so a key must match a property name exactly and an unknown key
                // yields null.
                return new ObjectMapper().convertValue(invoiceHeader, Map.class).get(key);
        }
    }
}
