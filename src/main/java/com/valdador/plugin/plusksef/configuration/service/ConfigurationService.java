/*
 * Loads a stored import configuration by its identifier and reports read failures as IOException.
 */
package com.valdador.plugin.plusksef.configuration.service;

import com.valdador.plugin.plusksef.configuration.dto.KsefImportConfig;

import java.io.IOException;

public interface ConfigurationService {

    KsefImportConfig readConfigurationFromPCM(String configId) throws IOException;
}
