/*
 * Runs the LoadInvoiceInfoFromXml application on archived FA(2) and FA(1) sample invoices and
 * checks its two outputs: process variables set from chosen keys or from function expressions, and
 * context variables that carry key values even when no variable is mapped. A further test builds
 * an invoice whose repeated elements differ and checks that list keys keep one entry per element,
 * with null where an element is missing, so positions stay aligned across keys.
 */
package com.valdador.plugin.plusksef;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LoadInvoiceInfoFromXmlTest extends HostTestSupport {

    /**
     * The variables are typed, so gross as FLOAT takes the number 369.0 and isV2 as BOOLEAN takes
     * the function's result.
     */
    private static final String VARIABLES = "{\"nip\":{\"type\":\"STRING\",\"value\":\"\"},\"number\":{\"type\":\"STRING\",\"value\":\"\"},"
            + "\"gross\":{\"type\":\"FLOAT\",\"value\":0},\"isV2\":{\"type\":\"BOOLEAN\",\"value\":false}}";

    @Test
    void fa2InvoiceFillsVariablesContextAndFunctionResults() throws Exception {
        documentClass("LoadV2");
        long fileId = archive("LoadV2", "fa2.xml", invoice("fa2.xml"));
        JsonNode process = process("load", VARIABLES, "load");

        // variable and ksefKey are parallel lists (nip from Podmiot1's NIP, number from Fa.P_2,
        // gross from Fa.P_15), and variableForFunction pairs isV2 with a function expression that
        // is given the file id.
        JsonNode context = ok(application("plusksef.autotask.LoadInvoiceInfoFromXml", process, "{\"fileId\":" + fileId
                + ",\"variable\":[\"nip\",\"number\",\"gross\"],\"ksefKey\":[\"Podmiot1.DaneIdentyfikacyjne.NIP\",\"Fa.P_2\",\"Fa.P_15\"],"
                + "\"variableForFunction\":[\"isV2\"],\"ksefKeyFn\":[\"KSeF.isSchematV2(" + fileId + ")\"]}")).get("contextVariables");

        JsonNode variables = variables(process);
        assertEquals(SELLER, variables.get("nip").get("value").asText());
        assertEquals("FV/1/2026", variables.get("number").get("value").asText());
        assertEquals(369.0, variables.get("gross").get("value").asDouble());
        assertEquals(true, variables.get("isV2").get("value").asBoolean());
        // Context variables also hold keys no variable asked for, such as the buyer's NIP under
        // Podmiot2.
        assertEquals(BUYER, context.get("Podmiot2.DaneIdentyfikacyjne.NIP").asText());
        // A key under the repeated FaWiersz rows gives a JSON array with one entry per row.
        assertEquals("[\"Usługa A\",\"Usługa B\"]", context.get("Fa.FaWiersz.P_7").toString());
        // An element absent from the invoice gives an empty string, since a JSON null would read
        // as the text null here.
        assertEquals("", context.get("Podmiot1.NrEORI").asText());
    }

    @Test
    void fa2ListKeysKeepRowsThatLackAnOptionalElement() throws Exception {
        // Makes the first of each pair of repeated elements lack a child the second has: two
        // Podmiot3 with KodUE and Adres only in the second, two Podmiot2K with Adres only in the
        // second, GTU on one FaWiersz row, and two Transport and two ZamowienieWiersz entries with
        // Przewoznik, WysylkaZ and GTUZ only in the second.
        String xml = new String(invoice("fa2.xml"), StandardCharsets.UTF_8)
                .replace("</Podmiot2>", "</Podmiot2><Podmiot3><DaneIdentyfikacyjne><NIP>1111111111</NIP><Nazwa>Odbiorca</Nazwa>"
                        + "</DaneIdentyfikacyjne><Rola>2</Rola></Podmiot3><Podmiot3><DaneIdentyfikacyjne><KodUE>DE</KodUE>"
                        + "<NrVatUE>123456789</NrVatUE><Nazwa>Faktor</Nazwa></DaneIdentyfikacyjne><Adres><KodKraju>DE</KodKraju>"
                        + "<AdresL1>Berlin</AdresL1></Adres><Rola>1</Rola></Podmiot3>")
                .replace("<P_13_1>", "<Podmiot2K><DaneIdentyfikacyjne><NIP>2222222222</NIP><Nazwa>A</Nazwa></DaneIdentyfikacyjne></Podmiot2K>"
                        + "<Podmiot2K><DaneIdentyfikacyjne><NIP>3333333333</NIP><Nazwa>B</Nazwa></DaneIdentyfikacyjne><Adres>"
                        + "<KodKraju>PL</KodKraju><AdresL1>Gdańsk</AdresL1></Adres></Podmiot2K><P_13_1>")
                .replace("<P_11>100.00</P_11>\n            <P_12>23</P_12>", "<P_11>100.00</P_11><P_12>23</P_12><GTU>GTU_12</GTU>")
                .replace("</Platnosc>", "</Platnosc><WarunkiTransakcji><Transport><RodzajTransportu>3</RodzajTransportu>"
                        + "<OpisLadunku>1</OpisLadunku></Transport><Transport><RodzajTransportu>3</RodzajTransportu><Przewoznik>"
                        + "<DaneIdentyfikacyjne><NIP>4444444444</NIP><Nazwa>Kurier</Nazwa></DaneIdentyfikacyjne><AdresPrzewoznika>"
                        + "<KodKraju>PL</KodKraju><AdresL1>Poznań</AdresL1></AdresPrzewoznika></Przewoznik><OpisLadunku>1</OpisLadunku>"
                        + "<WysylkaZ><KodKraju>PL</KodKraju><AdresL1>Magazyn</AdresL1></WysylkaZ></Transport></WarunkiTransakcji>"
                        + "<Zamowienie><WartoscZamowienia>369</WartoscZamowienia><ZamowienieWiersz><NrWierszaZam>1</NrWierszaZam>"
                        + "</ZamowienieWiersz><ZamowienieWiersz><NrWierszaZam>2</NrWierszaZam><GTUZ>GTU_12</GTUZ></ZamowienieWiersz></Zamowienie>");
        documentClass("LoadV2");
        long fileId = archive("LoadV2", "fa2.xml", xml.getBytes(StandardCharsets.UTF_8));

        // With all four lists empty no variables are set and only the context variables are
        // checked.
        JsonNode context = ok(application("plusksef.autotask.LoadInvoiceInfoFromXml", process("load", VARIABLES, "load"), "{\"fileId\":"
                + fileId + ",\"variable\":[],\"ksefKey\":[],\"variableForFunction\":[],\"ksefKeyFn\":[]}")).get("contextVariables");

        String[][] keys = {{"Fa.FaWiersz.GTU", "GTU_12"}, {"Fa.Zamowienie.ZamowienieWiersz.GTUZ", "GTU_12"},
                {"Podmiot3.DaneIdentyfikacyjne.KodUE", "DE"}, {"Podmiot3.Adres.AdresL1", "Berlin"}, {"Fa.Podmiot2K.Adres.AdresL1", "Gdańsk"},
                {"Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.Nazwa", "Kurier"},
                {"Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresL1", "Magazyn"}};
        for (String[] key : keys) {
            // Each list key must read [null, value]: the element lacking the child keeps its place
            // as null, where dropping it would move the value onto the wrong element.
            assertEquals("[null,\"" + key[1] + "\"]", context.get(key[0]).toString(), key[0]);
        }
    }

    @Test
    void fa1InvoiceFillsVariables() throws Exception {
        documentClass("LoadV1");
        long fileId = archive("LoadV1", "fa1.xml", invoice("fa1.xml"));
        JsonNode process = process("load", VARIABLES, "load");

        // schematVersion 1 is given explicitly here, while the FA(2) test leaves it out.
        ok(application("plusksef.autotask.LoadInvoiceInfoFromXml", process, "{\"fileId\":" + fileId + ",\"schematVersion\":\"1\","
                + "\"variable\":[\"nip\",\"number\"],\"ksefKey\":[\"Podmiot2.DaneIdentyfikacyjne.NIP\",\"Fa.P_2\"],"
                + "\"variableForFunction\":[],\"ksefKeyFn\":[]}"));

        JsonNode variables = variables(process);
        // Here the NIP comes from Podmiot2, the other party of this FA(1) sample.
        assertEquals("2222222222", variables.get("nip").get("value").asText());
        assertEquals("FA1/7/2026", variables.get("number").get("value").asText());
    }
}
