// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.administration.configuration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SystemProperties {
    public static final Map<String, String> VALUES = new ConcurrentHashMap<>(Map.of("Bufor.username", "admin"));

    public static String getString(String key) { return VALUES.get(key); }
}
