/*
 * Queries the plug-in's key-listing endpoints (v1, v2 and the v2 export list) and checks the
 * paging by start and limit, filtering by query, and the total counts.
 */
package com.valdador.plugin.plusksef;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KsefKeyControllerTest extends HostTestSupport {

    @Test
    void exportKeysAreSettableFilteredAndPaged() throws Exception {
        JsonNode all = get(PLUGIN + "/api/ksefKeys/v2/toExport?query=p_13_&start=0&limit=1000");
        JsonNode page = get(PLUGIN + "/api/ksefKeys/v2/toExport?query=p_13_&start=2&limit=3");
        // total counts every match whatever the page, so the page starting at 2 must begin with
        // the third item of the full list.
        assertEquals(all.get("total"), page.get("total"));
        assertEquals(3, page.get("data").size());
        assertEquals(all.get("data").get(2), page.get("data").get(0));
        for (JsonNode key : all.get("data")) {
            // The lowercase query p_13_ still matches keys spelled P_13_, so matching ignores
            // case.
            assertTrue(key.get("key").asText().toUpperCase().contains("P_13_"), key.toString());
            // The export list leaves out Naglowek. keys, while the plain v2 list has 4 of them.
            assertFalse(key.get("key").asText().startsWith("Naglowek."));
        }
        assertEquals("FLOAT", get(PLUGIN + "/api/ksefKeys/v2/toExport?query=Fa.P_13_1&start=0&limit=1").get("data").get(0).get("type").asText());

        JsonNode byDescription = get(PLUGIN + "/api/ksefKeys/v2/toExport?query=seller&start=0&limit=1000");
        assertTrue(byDescription.get("total").asInt() > 0);
        assertTrue(get(PLUGIN + "/api/ksefKeys/v2?query=Naglowek&start=0&limit=10").get("total").asInt() == 4);

        // A start past the last match gives an empty data array with total still 4.
        JsonNode pastTheEnd = get(PLUGIN + "/api/ksefKeys/v2?query=Naglowek&start=10&limit=10");
        assertEquals(4, pastTheEnd.get("total").asInt());
        assertEquals(0, pastTheEnd.get("data").size());
    }

    @Test
    void allKeysOfBothVersions() throws Exception {
        // With an empty query every key matches: 443 for v1 and 312 for v2.
        assertEquals(443, get(PLUGIN + "/api/ksefKeys/v1?query=&start=0&limit=10").get("total").asInt());
        assertEquals(312, get(PLUGIN + "/api/ksefKeys/v2?query=&start=0&limit=10").get("total").asInt());
        assertEquals("STRING_ARRAY", get(PLUGIN + "/api/ksefKeys/v1?query=TelefonPU&start=0&limit=1").get("data").get(0).get("type").asText());
    }
}
