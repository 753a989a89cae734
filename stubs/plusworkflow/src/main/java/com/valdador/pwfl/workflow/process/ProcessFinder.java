// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.process;

import java.util.List;

public interface ProcessFinder {
    List<Process> findByProcessDefinitionId(String processDefinitionId);
}
