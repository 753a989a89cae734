/*
 * Holds one import configuration as parsed from JSON: the KSeF endpoint, system type, tax ID, auth
 * token and target document class, plus a list of mappings from KSeF parameters to document class
 * indexes.
 */
package com.valdador.plugin.plusksef.configuration.dto;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class KsefImportConfig {
    @Getter
    private String configId;

    @Getter
    private String ksefUrl;

    @Getter
    private String ksefSystemType;

    @Getter
    private String nip;

    @Getter
    private String tokenAuth;

    @Getter
    private Long documentClassId;

    /**
     * Each entry links one KSeF parameter name to the index of the document class that receives
     * its value; stays null when the JSON has no mappings field.
     */
    @Getter
    private List<Mapping> mappings;

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setKsefUrl(String ksefUrl) {
        this.ksefUrl = ksefUrl;
    }

    public void setKsefSystemType(String ksefSystemType) {
        this.ksefSystemType = ksefSystemType;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public void setTokenAuth(String tokenAuth) {
        this.tokenAuth = tokenAuth;
    }

    public void setDocumentClassId(Long documentClassId) {
        this.documentClassId = documentClassId;
    }

    public void setMappings(List<Mapping> mappings) {
        this.mappings = mappings;
    }

    public static class Mapping{
        @Getter
        @Setter
        String ksefParam;

        @Getter
        @Setter
        Long docClassIndex;
    }


}
