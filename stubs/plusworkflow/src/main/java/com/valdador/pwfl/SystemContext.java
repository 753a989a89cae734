// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl;

public class SystemContext {
    private static volatile SystemContext current = new SystemContext("http://127.0.0.1/");
    private final String baseUrl;

    public SystemContext(String baseUrl) { this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/"; }

    public static SystemContext get() { return current; }

    public static void set(SystemContext context) { current = context; }

    public String getAbsolutePath(String path) { return baseUrl + (path.startsWith("/") ? path.substring(1) : path); }
}
