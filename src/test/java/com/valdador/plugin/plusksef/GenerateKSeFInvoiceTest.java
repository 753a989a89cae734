/*
 * Drives the GenerateKSeFInvoice application from start to finish. A process is started with one
 * typed variable per invoice field, and the application pairs dotted invoice keys with those
 * variables and archives the XML it builds. The test then downloads that XML, validates it against
 * the bundled FA2 schema and asks for a new version of the same file. A second test sends
 * mismatched and unknown keys and expects the application's error texts. Each test must call
 * process() first, because that call also archives fa1.xml, and params() embeds fa1.xml's file id
 * in the function expression.
 */
package com.valdador.plugin.plusksef;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GenerateKSeFInvoiceTest extends HostTestSupport {

    private static final String ID = "plusksef.autotask.GenerateKSeFInvoice";
    /**
     * Each row holds a dotted invoice path, the host variable type, and the JSON literal for its
     * value. Rows typed _ARRAY carry one value per invoice line. The amounts agree with each
     * other: 200.0 + 100.0 = 300.0, 23 percent of 300.0 is 69.0, and 300.0 + 69.0 = 369.0.
     */
    private static final String[][] KEYS = {
            {"Podmiot1.DaneIdentyfikacyjne.NIP", "STRING", "\"5260250274\""},
            {"Podmiot1.DaneIdentyfikacyjne.Nazwa", "STRING", "\"Sprzedawca\""},
            {"Podmiot1.Adres.KodKraju", "STRING", "\"PL\""},
            {"Podmiot1.Adres.AdresL1", "STRING", "\"ul. Prosta 1, Warszawa\""},
            {"Podmiot2.DaneIdentyfikacyjne.NIP", "STRING", "\"7010000007\""},
            {"Podmiot2.DaneIdentyfikacyjne.Nazwa", "STRING", "\"Nabywca\""},
            {"Fa.KodWaluty", "STRING", "\"PLN\""},
            {"Fa.P_1", "DATE", "\"2026-12-01\""},
            {"Fa.P_2", "STRING", "\"FV/9/2026\""},
            {"Fa.P_13_1", "FLOAT", "300.0"},
            {"Fa.P_14_1", "FLOAT", "69.0"},
            {"Fa.P_15", "FLOAT", "369.0"},
            {"Fa.Adnotacje.P_16", "STRING", "\"2\""},
            {"Fa.Adnotacje.P_17", "STRING", "\"2\""},
            {"Fa.Adnotacje.P_18", "STRING", "\"2\""},
            {"Fa.Adnotacje.P_18A", "STRING", "\"2\""},
            {"Fa.Adnotacje.Zwolnienie.P_19N", "STRING", "\"1\""},
            {"Fa.Adnotacje.NoweSrodkiTransportu.P_22N", "STRING", "\"1\""},
            {"Fa.Adnotacje.PMarzy.P_PMarzyN", "STRING", "\"1\""},
            {"Fa.RodzajFaktury", "STRING", "\"VAT\""},
            {"Fa.FaWiersz.NrWierszaFa", "INTEGER_ARRAY", "[1,2]"},
            {"Fa.FaWiersz.P_7", "STRING_ARRAY", "[\"Usługa A\",\"Usługa B\"]"},
            {"Fa.FaWiersz.P_11", "FLOAT_ARRAY", "[200.0,100.0]"},
            {"Fa.FaWiersz.P_12", "STRING_ARRAY", "[\"23\",\"23\"]"},
    };

    private JsonNode process() throws Exception {
        // fileId starts at 0 and is the variable the application overwrites with the archived
        // invoice's id. Row i of KEYS becomes variable v<i>; for example, row 8 gives
        // "v8":{"type":"STRING","value":"FV/9/2026"}.
        StringBuilder variables = new StringBuilder("{\"fileId\":{\"type\":\"INTEGER\",\"value\":0}");
        for (int i = 0; i < KEYS.length; i++) {
            variables.append(",\"v").append(i).append("\":{\"type\":\"").append(KEYS[i][1]).append("\",\"value\":").append(KEYS[i][2]).append('}');
        }
        // The Invoices class must exist before archiving; documentClass posts it only the first
        // time it is asked for in a run.
        documentClass("Invoices");
        fa1FileId = archive("Invoices", "fa1.xml", invoice("fa1.xml"));
        // The appended brace closes the variables object opened above. The returned node supplies
        // the processId and activityId that application() needs.
        return process("invoice", variables.append('}').toString(), "generate", "send");
    }

    /**
     * process() sets this and params() reads it, so params() gives a usable function expression
     * only after process() has run in the same test.
     */
    private long fa1FileId;

    /**
     * Keys and variables are paired by index. The single function expression KSeF.isSchematV1(<fa1
     * file id>) fills Fa.Adnotacje.P_23. With newVersion true, the test expects a new file whose
     * parentFileId is the file already held in fileId.
     */
    private String params(String[] keys, String[] variables, boolean newVersion) throws Exception {
        return "{\"documentClassName\":\"Invoices\",\"variableToSaveFileId\":\"fileId\",\"ksefKey\":" + JSON.writeValueAsString(keys)
                + ",\"variable\":" + JSON.writeValueAsString(variables) + ",\"ksefKeyToFunction\":[\"Fa.Adnotacje.P_23\"],"
                + "\"function\":[\"KSeF.isSchematV1(" + fa1FileId + ")\"],\"newVersion\":" + newVersion + "}";
    }

    @Test
    void generatesCompleteInvoiceAndNewVersion() throws Exception {
        JsonNode process = process();
        String[] keys = new String[KEYS.length];
        String[] variables = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            keys[i] = KEYS[i][0];
            variables[i] = "v" + i;
        }
        ok(application(ID, process, params(keys, variables, false)));
        // The application writes the archived file's id back into the fileId process variable, and
        // the host records which process archived it.
        long fileId = variables(process).get("fileId").get("value").asLong();
        JsonNode document = get("/host/documents/" + fileId);
        assertEquals(process.get("processId").asText(), document.get("processId").asText());

        HttpResponse<byte[]> xml = send("GET", PLUGIN + "/documents/get/xml/" + fileId, null);
        String invoice = new String(xml.body(), StandardCharsets.UTF_8);
        // A P_23 value of 1 is what the isSchematV1 function is expected to return for the
        // archived fa1.xml.
        assertTrue(invoice.contains("<P_2>FV/9/2026</P_2>") && invoice.contains("<P_23>1</P_23>"), invoice);
        SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        schemaFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, false); // FA(2) lists allow 10000 elements
        schemaFactory.newSchema(getClass().getResource("/schema/FA2.xsd")).newValidator()
                .validate(new StreamSource(new ByteArrayInputStream(xml.body())));

        // This reruns the application while fileId still holds the first id. It must produce a
        // different id whose parent is the first file.
        ok(application(ID, process, params(keys, variables, true)));
        long versionId = variables(process).get("fileId").get("value").asLong();
        assertTrue(versionId != fileId);
        assertEquals(fileId, get("/host/documents/" + versionId).get("parentFileId").asLong());
    }

    @Test
    void refusesArraysOfDifferentLengthsAndUnknownKeys() throws Exception {
        JsonNode process = process();
        // Both refusals reuse one process, and only the error text in the response body is
        // checked, not the status code.
        HttpResponse<byte[]> lengths = application(ID, process, params(new String[]{"Fa.P_2", "Fa.P_1"}, new String[]{"v8"}, false));
        assertTrue(new String(lengths.body(), StandardCharsets.UTF_8).contains("The KSeF Keys and Variables arrays are not the same length!"));

        HttpResponse<byte[]> unknown = application(ID, process, params(new String[]{"Fa.Nieznany"}, new String[]{"v8"}, false));
        assertTrue(new String(unknown.body(), StandardCharsets.UTF_8).contains("Incorrect KSeF key: Fa.Nieznany"));
    }
}
