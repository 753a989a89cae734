// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.translation;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class Translators {
    private static final Map<String, Translator> CACHE = new ConcurrentHashMap<>();

    public static Translator get(String pluginKey) {
        return CACHE.computeIfAbsent(pluginKey, k -> {
            Properties p = new Properties();
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            try (InputStream in = (cl != null ? cl : Translators.class.getClassLoader()).getResourceAsStream("locale/messages.properties")) {
                if (in != null) p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) { throw new UncheckedIOException(e); }
            return new Translator(p);
        });
    }
}
