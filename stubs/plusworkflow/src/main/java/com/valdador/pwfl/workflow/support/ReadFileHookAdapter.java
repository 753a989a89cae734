// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.support;

public abstract class ReadFileHookAdapter {
    public abstract OpenedFileContext execute(OpenedFileContext context);
}
