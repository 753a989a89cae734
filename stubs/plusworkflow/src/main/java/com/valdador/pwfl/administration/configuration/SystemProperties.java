// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.administration.configuration;

import java.util.Map;

/** The host's settings; a JVM system property of the same name overrides a default. */
public final class SystemProperties {
    private static final Map<String, String> DEFAULTS = Map.of("Bufor.username", "admin");

    public static String getString(String key) { return System.getProperty(key, DEFAULTS.get(key)); }
}
