// Stand-in for PlusWorkflow's host (not the real product): processes with a list of activities, variables and acceptance.
package com.valdador.pwfl.host;

import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.workflow.activity.*;
import com.valdador.pwfl.workflow.activity.exception.*;
import com.valdador.pwfl.workflow.activity.util.AcceptationDefinition;
import com.valdador.pwfl.workflow.process.*;
import com.valdador.pwfl.workflow.process.Process;
import com.valdador.pwfl.workflow.variable.Variable;
import java.util.*;

public class Workflow implements ActivityService, ActivityFinder, ProcessFinder {
    private final Map<String, Proc> processes = new LinkedHashMap<>();

    static class Proc {
        String id, definitionId, user;
        List<String> activities;
        int current;
        final Map<String, Variable> variables = new LinkedHashMap<>();
        final List<Map<String, Object>> accepted = new ArrayList<>();

        String activityId() { return current < activities.size() ? id + "_" + activities.get(current) : null; }

        ProcessState state() { return current < activities.size() ? ProcessState.RUNNING : ProcessState.FINISHED; }
    }

    public synchronized Proc create(String definitionId, List<String> activities, Collection<Variable> variables) {
        if (activities == null || activities.isEmpty()) throw new IllegalArgumentException("A process needs activities");
        Proc p = new Proc();
        p.id = definitionId + "_" + (processes.size() + 1);
        p.definitionId = definitionId;
        p.activities = new ArrayList<>(activities);
        variables.forEach(v -> p.variables.put(v.getId(), v));
        processes.put(p.id, p);
        return p;
    }

    public synchronized Proc process(String processId) {
        Proc p = processes.get(processId);
        if (p == null) throw new IllegalArgumentException("No process " + processId);
        return p;
    }

    public synchronized Variable variable(String processId, String variableId) {
        Variable v = process(processId).variables.get(variableId);
        if (v == null) throw new IllegalArgumentException("No variable " + variableId + " in process " + processId);
        return v;
    }

    @Override
    public synchronized List<Process> findByProcessDefinitionId(String processDefinitionId) {
        return processes.values().stream().filter(p -> p.definitionId.equals(processDefinitionId))
                .map(p -> new Process(p.id, p.state())).toList();
    }

    @Override
    public synchronized List<Activity> findOpenedActivities(String processId) {
        Proc p = process(processId);
        return p.activityId() == null ? List.of() : List.of(new Activity(p.activityId(), p.id, p.activities.get(p.current), true));
    }

    private Proc open(String processId, String activityId) throws ActivityAlreadyCompletedException {
        Proc p = process(processId);
        if (!Objects.equals(activityId, p.activityId())) throw new ActivityAlreadyCompletedException("Activity " + activityId + " is not open");
        return p;
    }

    @Override
    public synchronized void openActivity(String login, String processId, String activityId) throws ActivityAlreadyCompletedException {
        open(processId, activityId).user = login;
    }

    @Override
    public synchronized void acceptActivity(AcceptationDefinition d) throws UserIsNotAssignedToActivityException, ActivityAlreadyCompletedException {
        Proc p = open(d.getProcessId(), d.getActivityId());
        if (p.user == null || !p.user.equals(d.getLogin()))
            throw new UserIsNotAssignedToActivityException(d.getLogin() + " is not assigned to activity " + d.getActivityId());
        if (d.getContextMap() != null) d.getContextMap().forEach((k, v) -> {
            Variable var = p.variables.get(k);
            if (var != null) var.setValue(v);
            else if (v != null) p.variables.put(k, new Variable(k, Types.forJavaType(v.getClass()), v));
        });
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("activityId", d.getActivityId());
        a.put("activityDefinitionId", p.activities.get(p.current));
        a.put("action", d.getActionName());
        a.put("login", d.getLogin());
        p.accepted.add(a);
        p.current++;
        p.user = null;
    }

    @Override
    public synchronized Map<String, Object> getActivityContext(String processId, String activityId) {
        Map<String, Object> m = new HashMap<>();
        process(processId).variables.forEach((k, v) -> m.put(k, v.getValue()));
        return m;
    }

    public synchronized Map<String, Object> describe(String processId, List<Long> documents) {
        Proc p = process(processId);
        Map<String, Object> m = new LinkedHashMap<>(), vars = new LinkedHashMap<>();
        p.variables.forEach((k, v) -> {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("type", v.getType().name());
            e.put("value", v.getValue());
            vars.put(k, e);
        });
        m.put("processId", p.id);
        m.put("definitionId", p.definitionId);
        m.put("state", p.state());
        m.put("activityId", p.activityId());
        m.put("activityDefinitionId", p.activityId() == null ? null : p.activities.get(p.current));
        m.put("assignee", p.user);
        m.put("variables", vars);
        m.put("documents", documents);
        m.put("accepted", p.accepted);
        return m;
    }
}
