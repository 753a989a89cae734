// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.component;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContextVariables {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String id, Object value) { values.put(id, value); }

    public Map<String, Object> getValues() { return values; }
}
