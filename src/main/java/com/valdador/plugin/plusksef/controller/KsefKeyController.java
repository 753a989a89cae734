/*
 * Serves KSeF key listings as JSON for a paged lookup. Keys from the chosen enum are filtered by a
 * case-insensitive substring match on key or description, turned into small maps, and cut to one
 * page that carries the full match count. The toExport endpoint lists only V2 keys that can be
 * set.
 */
package com.valdador.plugin.plusksef.controller;

import com.valdador.plugin.plusksef.invoice.enums.KsefKeys;
import com.valdador.plugin.plusksef.invoice.enums.KsefKeysV1;
import com.valdador.plugin.plusksef.invoice.enums.KsefKeysV2;
import com.valdador.pwfl.search.CountedResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class KsefKeyController {
    private static final Logger log = LoggerFactory.getLogger(KsefKeyController.class);

    @ResponseBody
    @RequestMapping(value = "ksefKeys/v2/toExport", method = RequestMethod.GET)
    public CountedResult<Map<String, String>> getKsefKeys(@RequestParam String query, @RequestParam int start, @RequestParam int limit) {
        // Upper-casing both the query and the compared text makes the match case-insensitive; an
        // empty query keeps every key.
        final String finalQuery = query.toUpperCase();
        List<Map<String, String>> data = KsefKeysV2.stream()
                .filter(KsefKeysV2::isPossibleToSet)
                .filter(key -> key.getKey().toUpperCase().contains(finalQuery) || key.getDesc().toUpperCase().contains(finalQuery))
                .map(this::ksefKeyMap)
                .collect(Collectors.toList());
        return getMapCountedResult(data, start, limit);
    }

    @ResponseBody
    @RequestMapping(value = "ksefKeys/v{version}", method = RequestMethod.GET)
    public CountedResult<Map<String, String>> getKsefKeys(@PathVariable Long version, @RequestParam String query, @RequestParam int start, @RequestParam int limit) {
        final String finalQuery = query.toUpperCase();
        // Version 1 selects V1 keys; any other number, such as 3, falls back to V2.
        List<Map<String, String>> data = (version == 1 ? KsefKeysV1.stream() : KsefKeysV2.stream())
                .filter(key -> key.getKey().toUpperCase().contains(finalQuery) || key.getDesc().toUpperCase().contains(finalQuery))
                .map(this::ksefKeyMap)
                .collect(Collectors.toList());
        return getMapCountedResult(data, start, limit);
    }

    /**
     * LinkedHashMap keeps key, type and desc in insertion order in the JSON; type is the enum
     * constant name upper-cased.
     */
    private Map<String, String> ksefKeyMap(KsefKeys key) {
        Map<String, String> ksefKeyMap = new LinkedHashMap<>();
        ksefKeyMap.put("key", key.getKey());
        ksefKeyMap.put("type", key.getType().name().toUpperCase());
        ksefKeyMap.put("desc", key.getDesc());
        return ksefKeyMap;
    }

    /**
     * Clamps the page to the list while the count stays the full filtered size: with 10 items,
     * start 8 and limit 5 give items 8 and 9, and start 12 gives to 10 and from min(12,10)=10, so
     * an empty page instead of an exception.
     */
    private CountedResult<Map<String, String>> getMapCountedResult(List<Map<String, String>> data, int from, int limit) {
        int to = Math.min(from + limit, data.size());
        return new CountedResult<>(data.size(), data.subList(Math.min(from, to), to));
    }
}
