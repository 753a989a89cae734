/*
 * Flattens a parsed invoice of either schema variant into an ordered map from key name to value.
 * It walks every key of the matching key enum and reads that key's value from the invoice. A key
 * whose read throws is logged and left out, so the map can hold fewer entries than the enum has
 * keys.
 */
package com.valdador.plugin.plusksef.invoice.model;

import com.valdador.plugin.plusksef.invoice.enums.KsefKeysV1;
import com.valdador.plugin.plusksef.invoice.enums.KsefKeysV2;
import com.valdador.plugin.plusksef.invoice.model.ksefV1.FakturaV1;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InternalInvoiceModel {

    private static final Logger log = LoggerFactory.getLogger(InternalInvoiceModel.class);


    private final Map<String, Object> data;


    public InternalInvoiceModel(FakturaV1 faktura) {
        // LinkedHashMap keeps entries in the order the key stream yields them.
        this.data = new LinkedHashMap<>();

        KsefKeysV1.stream().forEach(ksefKey -> {
            try {
                this.data.put(ksefKey.getKey(), ksefKey.getValue(faktura));
            } catch (Exception e) {
                // Catching per key lets one unreadable field be skipped without aborting the whole
                // conversion.
                log.warn("Key reading problem:" + ksefKey.getKey() + ". Error msg:" +e.getMessage());
            }
        });
    }
    public InternalInvoiceModel(FakturaV2 faktura) {
        this.data = new LinkedHashMap<>();

        KsefKeysV2.stream().forEach(ksefKey -> {
            try {
                this.data.put(ksefKey.getKey(), ksefKey.getValue(faktura));
            } catch (Exception e) {
                log.warn("Key reading problem:" + ksefKey.getKey() + ". Error msg:" +e.getMessage());
            }
        });
    }

    public Map<String, Object> getData() {
        // Returns the internal mutable map itself, so callers' changes show up in this model.
        return data;
    }


}
