// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.plugin.framework;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Plugin {
    private final String key;
}
