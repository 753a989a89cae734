package com.valdador.plugin.plusksef;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LoadInvoiceInfoFromXmlTest extends HostTestSupport {

    private static final String VARIABLES = "{\"nip\":{\"type\":\"STRING\",\"value\":\"\"},\"number\":{\"type\":\"STRING\",\"value\":\"\"},"
            + "\"gross\":{\"type\":\"FLOAT\",\"value\":0},\"isV2\":{\"type\":\"BOOLEAN\",\"value\":false}}";

    @Test
    void fa2InvoiceFillsVariablesContextAndFunctionResults() throws Exception {
        documentClass("LoadV2");
        long fileId = archive("LoadV2", "fa2.xml", invoice("fa2.xml"));
        JsonNode process = process("load", VARIABLES, "load");

        JsonNode context = ok(application("plusksef.autotask.LoadInvoiceInfoFromXml", process, "{\"fileId\":" + fileId
                + ",\"variable\":[\"nip\",\"number\",\"gross\"],\"ksefKey\":[\"Podmiot1.DaneIdentyfikacyjne.NIP\",\"Fa.P_2\",\"Fa.P_15\"],"
                + "\"variableForFunction\":[\"isV2\"],\"ksefKeyFn\":[\"KSeF.isSchematV2(" + fileId + ")\"]}")).get("contextVariables");

        JsonNode variables = variables(process);
        assertEquals(SELLER, variables.get("nip").get("value").asText());
        assertEquals("FV/1/2026", variables.get("number").get("value").asText());
        assertEquals(369.0, variables.get("gross").get("value").asDouble());
        assertEquals(true, variables.get("isV2").get("value").asBoolean());
        assertEquals(BUYER, context.get("Podmiot2.DaneIdentyfikacyjne.NIP").asText());
        assertEquals("[\"Usługa A\",\"Usługa B\"]", context.get("Fa.FaWiersz.P_7").toString());
        assertEquals("", context.get("Podmiot1.NrEORI").asText());
    }

    @Test
    void fa1InvoiceFillsVariables() throws Exception {
        documentClass("LoadV1");
        long fileId = archive("LoadV1", "fa1.xml", invoice("fa1.xml"));
        JsonNode process = process("load", VARIABLES, "load");

        ok(application("plusksef.autotask.LoadInvoiceInfoFromXml", process, "{\"fileId\":" + fileId + ",\"schematVersion\":\"1\","
                + "\"variable\":[\"nip\",\"number\"],\"ksefKey\":[\"Podmiot2.DaneIdentyfikacyjne.NIP\",\"Fa.P_2\"],"
                + "\"variableForFunction\":[],\"ksefKeyFn\":[]}"));

        JsonNode variables = variables(process);
        assertEquals("2222222222", variables.get("nip").get("value").asText());
        assertEquals("FA1/7/2026", variables.get("number").get("value").asText());
    }
}
