// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.activity;

import com.valdador.pwfl.workflow.activity.exception.*;
import com.valdador.pwfl.workflow.activity.util.AcceptationDefinition;
import java.util.Map;

public interface ActivityService {
    void openActivity(String login, String processId, String activityId) throws ActivityAlreadyCompletedException;

    void acceptActivity(AcceptationDefinition definition)
            throws ActivityIsSuspendedException, UserIsNotAssignedToActivityException, ActivityAlreadyCompletedException;

    Map<String, Object> getActivityContext(String processId, String activityId);
}
