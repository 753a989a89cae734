/*
 * Read-only GET endpoints under /config that return option lists: mapping parameters and KSeF
 * system types as enum-name-to-translation maps, and the ids of this plugin's readable
 * configuration files wrapped in a counted result.
 */
package com.valdador.plugin.plusksef.configuration.controller;

import com.valdador.plugin.framework.Plugin;
import com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.service.ConfigurationFileService;
import com.valdador.plugin.plusksef.api.enums.KsefSystemType;
import com.valdador.plugin.plusksef.configuration.enums.MappingsForIndexesEnum;
import com.valdador.pwfl.search.CountedResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("KsefConfigurationController")
@RequestMapping("/config")
public class ConfigurationController {

	@Autowired
	private ConfigurationFileService configurationFileService;
	@Autowired
	private Plugin plugin;

	@RequestMapping(value = "mappingParams", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, String> getMappingParams() {
		// LinkedHashMap keeps the order of the enum stream, and the merge function keeps the first
		// translation if two constants share a toString value instead of throwing on the duplicate
		// key.
		return MappingsForIndexesEnum.stream()
				.collect(Collectors.toMap(MappingsForIndexesEnum::toString, MappingsForIndexesEnum::getTranslation,
						(e1, e2) -> e1, LinkedHashMap::new));
	}
	
	@RequestMapping(value = "systemTypes", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, String> getKsefSystemTypes() {
		return KsefSystemType.stream()
				.collect(Collectors.toMap(KsefSystemType::toString, KsefSystemType::getTranslation,
						(e1, e2) -> e1, LinkedHashMap::new));
	}
	
	@RequestMapping(value = "configurationIds", method = RequestMethod.GET)
	@ResponseBody
	public CountedResult<Map<String, String>> getConfigurationIds() {
		// Each id becomes a one-entry map under "configId", e.g. ids a and b give [{configId: a},
		// {configId: b}].
		List<Map<String, String>> configList = Arrays
				.stream(configurationFileService.getAllReadableFilesIds(plugin.getKey()))
				.map(configId -> Collections.singletonMap("configId", configId)).collect(Collectors.toList());
		CountedResult<Map<String, String>> result = new CountedResult<>();
		result.setData(configList);
		// Nothing is paged, so the total always equals the number of rows returned.
		result.setTotal(configList.size());
		return result;
	}
}
