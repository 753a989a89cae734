// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.activity.util;

import java.util.Map;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Getter
@RequiredArgsConstructor
public class AcceptationDefinition {
    private final String processId, activityId, login, actionName;
    @Setter
    private boolean ignoreValidators;
    @Setter
    private Map<String, Object> contextMap;
}
