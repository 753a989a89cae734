/*
 * Reads an import configuration file stored under the plugin's key and parses its JSON with Gson
 * into KsefImportConfig. It then stamps the requested id onto the result and fills a missing URL
 * from the system type. The existence check runs first, so an absent file fails with the assertion
 * message rather than a read error.
 */
package com.valdador.plugin.plusksef.configuration.service;

import com.google.gson.Gson;
import com.valdador.plugin.framework.Plugin;
import com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.service.ConfigurationFileService;
import com.valdador.plugin.plusksef.api.enums.KsefSystemType;
import com.valdador.plugin.plusksef.configuration.dto.KsefImportConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class ConfigurationServiceImpl implements ConfigurationService{

    private final Gson gson = new Gson();

    @Autowired
    private ConfigurationFileService configurationFileService;

    @Autowired
    private Plugin plugin;

    public KsefImportConfig readConfigurationFromPCM(String configId) throws IOException {

        // Spring's Assert throws IllegalArgumentException with this message when the file does not
        // exist.
        Assert.isTrue(configExist(configId), String.format("Config \"%s\" does not exist", configId));

        try(InputStream stream = configurationFileService.readFile(plugin.getKey(), configId)) {
            String content = IOUtils.toString(stream, StandardCharsets.UTF_8);
            KsefImportConfig ksefImportConfig = gson.fromJson(content, KsefImportConfig.class);
            // The id passed in replaces any configId found inside the JSON.
            ksefImportConfig.setConfigId(configId);
            // An explicit ksefUrl is kept; otherwise the system type must exactly match a
            // KsefSystemType constant name, since valueOf throws on any other name.
            if (ksefImportConfig.getKsefUrl() == null) {
                ksefImportConfig.setKsefUrl(KsefSystemType.valueOf(ksefImportConfig.getKsefSystemType()).getUrl());
            }
            return ksefImportConfig;
        } catch (IOException e){
            throw e;
        }

    }

    private boolean configExist(String configId){
        return configurationFileService.doesFileExist(plugin.getKey(), configId);
    }

}
