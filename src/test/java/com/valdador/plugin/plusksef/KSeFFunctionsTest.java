/*
 * Archives two sample invoices and calls the host's function endpoint for KSeF.isSchematV1 and
 * KSeF.isSchematV2 on each file id, so each function is checked to answer true for one file and
 * false for the other.
 */
package com.valdador.plugin.plusksef;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KSeFFunctionsTest extends HostTestSupport {

    @Test
    void schemaVersionOfArchivedInvoices() throws Exception {
        documentClass("Functions");
        long fa1 = archive("Functions", "fa1.xml", invoice("fa1.xml"));
        long fa2 = archive("Functions", "fa2.xml", invoice("fa2.xml"));

        // The archived file id is the single argument, and the boolean comes back under the
        // response's result field.
        assertTrue(post("/host/functions/KSeF.isSchematV1", new long[]{fa1}).get("result").asBoolean());
        assertFalse(post("/host/functions/KSeF.isSchematV1", new long[]{fa2}).get("result").asBoolean());
        assertTrue(post("/host/functions/KSeF.isSchematV2", new long[]{fa2}).get("result").asBoolean());
        assertFalse(post("/host/functions/KSeF.isSchematV2", new long[]{fa1}).get("result").asBoolean());
    }
}
