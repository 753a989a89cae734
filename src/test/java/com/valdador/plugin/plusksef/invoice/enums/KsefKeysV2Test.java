/*
 * Checks the KsefKeysV2 keys against a real JAXB round trip: values of several kinds (text, date,
 * decimal, integer, lists of these and a date-time list) are set through their keys on a
 * FakturaV2ExportSchema, marshalled to XML, unmarshalled as FakturaV2 and read back through the
 * same keys. A second test checks which keys may be set and that an unknown key gives null.
 */
package com.valdador.plugin.plusksef.invoice.enums;

import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2ExportSchema;
import com.valdador.pwfl.core.type.Type;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KsefKeysV2Test {

    @Test
    void everySettableKindReadsBackTheSameAfterXml() throws Exception {
        // A LinkedHashMap keeps the keys in the order listed, so setting and checking follow that
        // order.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("Podmiot1.DaneIdentyfikacyjne.Nazwa", "Sprzedawca");
        values.put("Podmiot1.Adres.KodKraju", "DE");
        values.put("Podmiot3.DaneIdentyfikacyjne.Nazwa", new String[]{"Odbiorca", "Faktor"});
        values.put("Fa.KodWaluty", "EUR");
        values.put("Fa.P_1", new LocalDate(2026, 12, 1));
        values.put("Fa.P_15", 369.5);
        values.put("Fa.Adnotacje.P_16", 2L);
        values.put("Fa.FaWiersz.NrWierszaFa", new Long[]{1L, 2L});
        values.put("Fa.FaWiersz.P_7", new String[]{"A", "B"});
        values.put("Fa.FaWiersz.P_11", new Double[]{200.0, 100.5});
        values.put("Fa.FaWiersz.P_12", new String[]{"23", "8"});
        values.put("Fa.WarunkiTransakcji.Transport.DataGodzRozpTransportu", new LocalDateTime[]{new LocalDateTime(2026, 12, 2, 8, 30)});

        FakturaV2ExportSchema faktura = new FakturaV2ExportSchema();
        values.forEach((key, value) -> {
            KsefKeysV2 ksefKey = KsefKeysV2.findByKey(key);
            assertTrue(ksefKey.isPossibleToSet(), key);
            // Each value is handed over with the key's own Type, which setValue receives as a raw
            // Type<?>.
            ksefKey.setValue(faktura, (Type<?>) ksefKey.getType(), value);
        });
        // The XML is written from the export object and read back as FakturaV2, so the check
        // covers what the writing side produces and the reading model parses.
        JAXBContext context = JAXBContext.newInstance(FakturaV2.class);
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        context.createMarshaller().marshal(faktura, xml);
        FakturaV2 read = (FakturaV2) context.createUnmarshaller().unmarshal(new ByteArrayInputStream(xml.toByteArray()));

        values.forEach((key, value) -> {
            Object readValue = KsefKeysV2.findByKey(key).getValue(read);
            if (value instanceof Object[]) {
                assertArrayEquals(normalise((Object[]) value), normalise((Object[]) readValue), key);
            } else {
                // Scalars are compared as text, so a value must read back in the same form, for
                // example 369.5 as 369.5 and 2L as 2.
                assertEquals(String.valueOf(value), String.valueOf(readValue), key);
            }
        });
        // This key was never set above, so its FA value arrives without any setValue call.
        assertEquals("FA", KsefKeysV2.NAGLOWEK_KODFORMULARZA.getValue(read));
    }

    /**
     * Numbers are turned into their double text so a Long written and a decimal read back compare
     * equal, e.g. 1L gives 1.0 and 100.5 stays 100.5; other values use String.valueOf.
     */
    private static String[] normalise(Object[] values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = values[i] instanceof Number ? String.valueOf(((Number) values[i]).doubleValue()) : String.valueOf(values[i]);
        }
        return strings;
    }

    @Test
    void headerAndListInListKeysCannotBeSet() {
        assertFalse(KsefKeysV2.NAGLOWEK_SYSTEMINFO.isPossibleToSet());
        assertFalse(KsefKeysV2.findByKey("Podmiot3.DaneKontaktowe.Email").isPossibleToSet());
        assertTrue(KsefKeysV2.findByKey("Podmiot3.NrEORI").isPossibleToSet());
        // findByKey gives null for an unknown key rather than throwing, so callers have to check
        // for null.
        assertEquals(null, KsefKeysV2.findByKey("Fa.Nieznany"));
    }
}
