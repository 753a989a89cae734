// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.core.function;

public interface Function {
    enum FunctionAccessibility { SERVER }
}
