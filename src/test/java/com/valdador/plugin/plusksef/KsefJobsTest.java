/*
 * Runs the plug-in's send, status, UPO import and document import steps against a KSeF test
 * server, with tests ordered by @Order because each builds on state the earlier ones left. The
 * send test writes configurations for a seller and a buyer and starts two send processes, keeping
 * them in the static fields sent and rejected. Later tests read those processes' variables and
 * current activity through the host. The last test imports, as the buyer, the invoice the send
 * test uploaded as the seller, and matches it by the KSeF number the status job stored.
 */
package com.valdador.plugin.plusksef;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Jobs 4, 6, 7 and 5 in the order a user runs them, against the stand-in KSeF. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class KsefJobsTest extends HostTestSupport {

    /**
     * Process variables start empty: the send step writes the reference number into elementRef,
     * and the status job fills status and ksefNo.
     */
    private static final String VARIABLES = "{\"elementRef\":{\"type\":\"STRING\",\"value\":\"\"},"
            + "\"status\":{\"type\":\"STRING\",\"value\":\"\"},\"ksefNo\":{\"type\":\"STRING\",\"value\":\"\"}}";
    /**
     * The accepted send process, shared across the ordered tests and read back by the status, UPO
     * and import tests.
     */
    private static JsonNode sent;
    /**
     * The send process whose invoice has the buyer's NIP swapped in; the status test expects it
     * not to end as OK.
     */
    private static JsonNode rejected;

    /**
     * Writes a plug-in configuration under id for the TEST system with the given NIP and token;
     * the mappings put ksefReferenceNumber into index 1, gross into index 2 and subjectByName into
     * index 3 of the KSeF document class, and the import test checks the first two.
     */
    private static void config(String id, String nip, String token) throws Exception {
        pcmConfig(id, "{\"ksefSystemType\":\"TEST\",\"ksefUrl\":\"" + ksef.getUrl() + "\",\"nip\":\"" + nip + "\",\"tokenAuth\":\"" + token
                + "\",\"documentClassId\":" + documentClass("KSeF") + ",\"mappings\":[{\"ksefParam\":\"ksefReferenceNumber\",\"docClassIndex\":1},"
                + "{\"ksefParam\":\"gross\",\"docClassIndex\":2},{\"ksefParam\":\"subjectByName\",\"docClassIndex\":3}]}");
    }

    /**
     * Archives the invoice in class Outgoing, starts a process of definitionId and runs the send
     * application on it. The rejected invoice takes this same path, so its refusal shows only
     * later through the status job.
     */
    private static JsonNode sendInvoice(String definitionId, String configId, byte[] invoice) throws Exception {
        documentClass("Outgoing");
        long fileId = archive("Outgoing", "invoice.xml", invoice);
        // The activity ids are the steps the jobs move the process through: the status job acts in
        // status, the test then expects it in upo, and the UPO import moves it on to end.
        JsonNode process = process(definitionId, VARIABLES, "status", "upo", "end");
        ok(application("plusksef.autotask.SendInvoiceToKSeF", process,
                "{\"configId\":\"" + configId + "\",\"fileId\":" + fileId + ",\"referenceNumber\":\"elementRef\"}"));
        return process;
    }

    /**
     * Runs a scheduled task given by its class id with JSON parameters; the answer's result text
     * carries the task's counters, which the tests match.
     */
    private static JsonNode task(String id, String params) throws Exception {
        return post("/host/scheduledTasks/" + id, JSON.readTree(params));
    }

    /**
     * The status job looks at processes of definitionId waiting in activity status, reads the
     * reference number from elementRef, writes status and ksefNo, and accepts the activity with
     * action next.
     */
    private static String loadStatus(String definitionId) {
        return "{\"configId\":\"seller\",\"processDefId\":\"" + definitionId + "\",\"activityDefId\":\"status\",\"referenceNumberVariableId\":\"elementRef\","
                + "\"actionId\":\"next\",\"invoiceStatusVariableId\":\"status\",\"ksefReferenceNumberVariableId\":\"ksefNo\"}";
    }

    @Test
    @Order(1)
    void sendInvoiceToKsef() throws Exception {
        config("seller", SELLER, TOKENS.getProperty(SELLER));
        config("buyer", BUYER, TOKENS.getProperty(BUYER));
        sent = sendInvoice("send", "seller", invoice("fa2.xml"));
        // A non-empty elementRef shows the upload returned a reference number.
        assertFalse(variables(sent).get("elementRef").get("value").asText().isEmpty());

        // replaceFirst treats SELLER and the number as regular expressions and changes only their
        // first occurrence; the result is still sent through the seller's configuration.
        String notOurs = new String(invoice("fa2.xml"), StandardCharsets.UTF_8).replaceFirst(SELLER, BUYER).replaceFirst("FV/1/2026", "FV/2/2026");
        rejected = sendInvoice("sendBad", "seller", notOurs.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    @Order(2)
    void wrongTokenIsRefusedWithKsefsCode() throws Exception {
        config("wrongToken", BUYER, "not-the-token"); // no open session of the buyer yet
        long fileId = archive("Outgoing", "invoice.xml", invoice("fa2.xml"));
        // This process has only the activity other, and the response is not passed to ok(), so a
        // failed call can be inspected instead of stopping the test.
        HttpResponse<byte[]> response = application("plusksef.autotask.SendInvoiceToKSeF", process("send", VARIABLES, "other"),
                "{\"configId\":\"wrongToken\",\"fileId\":" + fileId + ",\"referenceNumber\":\"elementRef\"}");
        assertNotEquals(200, response.statusCode());
        String error = new String(response.body(), StandardCharsets.UTF_8);
        // The host's error body must carry KSeF's own code and message, not just a generic
        // failure.
        assertTrue(error.contains("Unsuccessful response from KSeF: 21301 Brak autoryzacji."), error);
    }

    @Test
    @Order(3)
    void loadInvoiceStatusAcceptsActivities() throws Exception {
        // The counts cover only processes of definition send; the sendBad process is handled by
        // the separate run below.
        JsonNode result = task("plusksef.scheduledTask.LoadInvoiceStatusFromKSeF", loadStatus("send"));
        assertTrue(result.get("result").asText().contains("Accept: 1, Errors: 0"), result.toString());
        JsonNode variables = variables(sent);
        assertEquals("OK", variables.get("status").get("value").asText());
        // The KSeF number is expected to start with the seller's NIP followed by a hyphen.
        assertTrue(variables.get("ksefNo").get("value").asText().startsWith(SELLER + "-"));
        assertTrue(get("/host/processes/" + sent.get("processId").asText()).get("activityId").asText().endsWith("_upo"));

        // This run's result text is not checked; the rejection is seen only in the variables,
        // where status differs from OK and ksefNo stays empty.
        task("plusksef.scheduledTask.LoadInvoiceStatusFromKSeF", loadStatus("sendBad"));
        variables = variables(rejected);
        assertNotEquals("OK", variables.get("status").get("value").asText());
        assertEquals("", variables.get("ksefNo").get("value").asText());
    }

    @Test
    @Order(4)
    void importUpoArchivesItToTheProcess() throws Exception {
        documentClass("UPO");
        // The job picks processes of send waiting in upo, finds the UPO by the number in ksefNo,
        // archives it in class UPO and accepts with action next; forceSessionClose is set.
        JsonNode result = task("plusksef.scheduledTask.ImportUPOFromKSeF", "{\"configId\":\"seller\",\"processDefId\":\"send\",\"activityDefId\":\"upo\","
                + "\"ksefReferenceNumberVariableId\":\"ksefNo\",\"actionId\":\"next\",\"documentClassName\":\"UPO\",\"forceSessionClose\":true}");
        assertTrue(result.get("result").asText().contains("Accept: 1"), result.toString());
        JsonNode process = get("/host/processes/" + sent.get("processId").asText());
        assertTrue(process.get("activityId").asText().endsWith("_end"));
        // The UPO is expected as the process's first attached document.
        JsonNode upo = get("/host/documents/" + process.get("documents").get(0).asLong());
        assertEquals("UPO", upo.get("documentClass").asText());
    }

    @Test
    @Order(5)
    void importDocumentsOnceWithMappedIndexes() throws Exception {
        // readFromDate takes the dd-MM-yyyy form; today's date covers the invoice sent earlier in
        // this class.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String params = "{\"configIds\":\"buyer\",\"readFromDate\":\"" + today + "\"}";
        JsonNode first = task("plusksef.scheduledTask.ImportDocumentsFromKSeF", params);
        assertTrue(first.get("result").asText().startsWith("Processed: 1, Load: 1, Skipped: 0"), first.toString());
        String ksefNo = variables(sent).get("ksefNo").get("value").asText();
        JsonNode imported = get("/host/documentClasses/" + documentClass("KSeF") + "/documents").get(0);
        assertEquals(ksefNo + ".xml", imported.get("fileName").asText());
        assertEquals(ksefNo, imported.get("indexes").get("1").asText());
        assertEquals("369.00", imported.get("indexes").get("2").asText());
        assertEquals("NEW_DOCUMENT_IN_ARCHIVE", imported.get("events").get(0).asText());

        // A second run over the same date finds the same invoice but skips it, so an imported
        // invoice is not archived twice.
        JsonNode second = task("plusksef.scheduledTask.ImportDocumentsFromKSeF", params);
        assertTrue(second.get("result").asText().startsWith("Processed: 1, Load: 0, Skipped: 1"), second.toString());
        // LAST_CALL_DATE starts from the previous run, and nothing new arrived since, so nothing
        // is processed.
        JsonNode sinceLastCall = task("plusksef.scheduledTask.ImportDocumentsFromKSeF", "{\"configIds\":\"buyer\",\"readFromDate\":\"LAST_CALL_DATE\"}");
        assertTrue(sinceLastCall.get("result").asText().startsWith("Processed: 0"), sinceLastCall.toString());

        // The HTML view of the imported XML must contain the verification link built from the KSeF
        // number and an embedded PNG image.
        String html = new String(send("GET", PLUGIN + "/documents/get/html/" + imported.get("fileId").asLong(), null).body(), StandardCharsets.UTF_8);
        assertTrue(html.contains("https://ksef-test.mf.gov.pl/web/verify/" + ksefNo + "/"), html);
        assertTrue(html.contains("data:image/png;base64,"));
    }
}
