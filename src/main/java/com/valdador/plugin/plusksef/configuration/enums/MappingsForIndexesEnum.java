/*
 * Lists the invoice and configuration values that can be mapped to document indexes, each with a
 * camel-case key used for lookup, display text and translation.
 */
package com.valdador.plugin.plusksef.configuration.enums;

import com.valdador.pwfl.translation.LocalizedString;
import com.valdador.pwfl.translation.Translator;
import com.valdador.pwfl.translation.Translators;

import java.util.stream.Stream;

public enum MappingsForIndexesEnum {

    INVOICE_REFERENCE_NUMBER("invoiceReferenceNumber"),
    KSEF_REFERENCE_NUMBER("ksefReferenceNumber"),
    INVOICING_DATE("invoicingDate"),
    ACQUISITION_TIMESTAMP("acquisitionTimestamp"),
    SUBJECT_BY_NAME("subjectByName"),
    SUBJECT_BY_NIP("subjectByNip"),
    SUBJECT_TO_NAME("subjectToName"),
    SUBJECT_TO_NIP("subjectToNip"),
    NET("net"),
    VAT("vat"),
    GROSS("gross"),
    CONFIG_ID("configId"),
    CONFIG_NIP("configNip"),
    CONFIG_SYSTEM_TYPE("configSystemType");


    public static Stream<MappingsForIndexesEnum> stream() {
        return Stream.of(MappingsForIndexesEnum.values());
    }

    /**
     * Linear search over all constants that compares the key, not the constant name; any unknown
     * key, null included, reaches the throw, e.g. "net" gives NET but "NET" throws.
     */
    public static MappingsForIndexesEnum enumByKey(String key) {
        for (MappingsForIndexesEnum v : values()) {
            if (v.key.equals(key)) {
                return v;
            }
        }
        throw  new IllegalArgumentException();
    }

    private static final Translator translator = Translators.get("com.valdador.plugin-plus-ksef");

    private final String key;

    MappingsForIndexesEnum(String key) {
        this.key = key;
    }

    /**
     * The translation key is the fixed prefix plus the key, so GROSS looks up
     * plusksef.mappingsForIndexes.enum.gross.
     */
    public String getTranslation() {
        LocalizedString text = new LocalizedString("plusksef.mappingsForIndexes.enum." + key, translator);
        return text.getOptional();
    }

    /**
     * Returns the key, so string output gives "subjectByNip", which enumByKey maps back to
     * SUBJECT_BY_NIP.
     */
    @Override
    public String toString() {
        return this.key;
    }
}
