/*
 * Declares the workflow operations the plugin uses: finding open activities of one definition
 * across the processes of a process definition, accepting an activity with a context map and
 * action name, and reading an activity's context.
 */
package com.valdador.plugin.plusksef.activity.service;

import com.valdador.pwfl.workflow.activity.Activity;
import com.valdador.pwfl.workflow.activity.exception.ActivityAlreadyCompletedException;
import com.valdador.pwfl.workflow.activity.exception.ActivityIsSuspendedException;
import com.valdador.pwfl.workflow.activity.exception.UserIsNotAssignedToActivityException;

import java.util.List;
import java.util.Map;

public interface KsefActivityService {

	List<Activity> findOpenActivities(String processDefinitionId, String activityDefinitionId);
	void acceptActivity(String processId, String activityId, Map<String, Object> activityContextMap, String actionName)
			throws ActivityIsSuspendedException, UserIsNotAssignedToActivityException,
			ActivityAlreadyCompletedException;
	Map<String, Object> getActivityContext(String processId, String activityId);
}
