// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.activity.exception;

public class ActivityIsSuspendedException extends Exception {
    public ActivityIsSuspendedException(String message) { super(message); }
}
