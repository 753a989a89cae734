/*
 * Implements the activity operations on top of the platform's process finder, activity finder and
 * activity service, which Spring injects. Lookups go from a process definition to its live
 * processes and then to their open activities. Acceptance opens the activity as a configured
 * executor and then accepts it with the caller's context and action.
 */
package com.valdador.plugin.plusksef.activity.service;

import com.valdador.pwfl.administration.configuration.SystemProperties;
import com.valdador.pwfl.workflow.activity.Activity;
import com.valdador.pwfl.workflow.activity.ActivityFinder;
import com.valdador.pwfl.workflow.activity.ActivityService;
import com.valdador.pwfl.workflow.activity.exception.ActivityAlreadyCompletedException;
import com.valdador.pwfl.workflow.activity.exception.ActivityIsSuspendedException;
import com.valdador.pwfl.workflow.activity.exception.UserIsNotAssignedToActivityException;
import com.valdador.pwfl.workflow.activity.util.AcceptationDefinition;
import com.valdador.pwfl.workflow.process.ProcessFinder;
import com.valdador.pwfl.workflow.process.ProcessState;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KsefActivityServiceImpl implements KsefActivityService {

	@Autowired
	ActivityService activityService;

	@Autowired
	ActivityFinder activityFinder;
	
	@Autowired
	ProcessFinder processFinder;



	@Override
	public List<Activity> findOpenActivities(String processDefinitionId, String activityDefinitionId) {

		// Keeps only processes in RUNNING or NOT_STARTED state, so processes in any other state
		// add no activities.
		List<String> openProcessesId = processFinder.findByProcessDefinitionId(processDefinitionId).stream()
				.filter(process -> process.getState() == ProcessState.RUNNING
						|| process.getState() == ProcessState.NOT_STARTED)
				.map(process -> process.getProcessId()).collect(Collectors.toList());

		// Each process gives at most one activity: the first open one whose definition id matches.
		// Processes with no match are dropped, so the result can be shorter than the process list,
		// or empty.
		return openProcessesId.stream().map(processId -> {
			return activityFinder.findOpenedActivities(processId).stream()
					.filter(activity -> activity.isOpen()
							&& activity.getActivityDefinitionId().equals(activityDefinitionId))
					.findFirst();
		}).filter(Optional::isPresent).map(Optional::get).collect(Collectors.toList());
	}

	@Override
	public void acceptActivity(String processId, String activityId, Map<String, Object> activityContextMap,
			String actionName) throws ActivityIsSuspendedException, UserIsNotAssignedToActivityException,
			ActivityAlreadyCompletedException {

		// The executor login comes from the Bufor.username system property, not from the caller.
		// The same login is used for both the open call and the accept call.
		String executorLogin = SystemProperties.getString("Bufor.username");

		activityService.openActivity(executorLogin, processId, activityId);

		AcceptationDefinition acceptationDef = new AcceptationDefinition(processId, activityId, executorLogin,
				actionName);

		// Validators are not ignored, so acceptance runs the activity's validation. Exceptions
		// declared by opening or accepting pass unchanged to the caller.
		acceptationDef.setIgnoreValidators(false);
		acceptationDef.setContextMap(activityContextMap);

		activityService.acceptActivity(acceptationDef);
	}

	@Override
	public Map<String, Object> getActivityContext(String processId, String activityId) {
		return activityService.getActivityContext(processId, activityId);
	}

}
