// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.plusmpm.util.scheduledTasks;

import org.apache.log4j.Logger;

public abstract class AbstractAdvancedTask {
    protected Logger taskLog = Logger.getLogger(getClass());

    public void setTaskLog(Logger taskLog) { this.taskLog = taskLog; }
}
