/*
 * Checks the plug-in's configuration endpoints through the running host. The mapping-parameter and
 * system-type maps must come back with readable labels. The configuration-id list must include a
 * file that the test writes into the plug-in's pcm directory.
 */
package com.valdador.plugin.plusksef;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigurationControllerTest extends HostTestSupport {

    @Test
    void mappingParamsAndSystemTypesAreTranslated() throws Exception {
        JsonNode mappings = get(PLUGIN + "/config/mappingParams");
        assertEquals(14, mappings.size());
        assertTrue(mappings.has("ksefReferenceNumber"));
        // A label that still starts with the plusksef. prefix counts as untranslated, and the
        // whole map is printed on failure.
        assertTrue(!mappings.get("gross").asText().startsWith("plusksef."), mappings.toString());

        JsonNode systemTypes = get(PLUGIN + "/config/systemTypes");
        assertEquals(3, systemTypes.size());
        assertTrue(!systemTypes.get("PROD").asText().startsWith("plusksef."), systemTypes.toString());
    }

    @Test
    void configurationIdsListThePluginsPcmFiles() throws Exception {
        // Writing an empty JSON object under home/pcm makes config-listed one of the ids the
        // endpoint has to report, inside data as an object with a single configId field.
        pcmConfig("config-listed", "{}");
        JsonNode ids = get(PLUGIN + "/config/configurationIds");
        assertEquals(ids.get("data").size(), ids.get("total").asInt());
        assertTrue(ids.get("data").toString().contains("{\"configId\":\"config-listed\"}"), ids.toString());
    }
}
