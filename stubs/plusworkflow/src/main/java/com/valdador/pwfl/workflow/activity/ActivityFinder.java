// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.activity;

import java.util.List;

public interface ActivityFinder {
    List<Activity> findOpenedActivities(String processId);
}
