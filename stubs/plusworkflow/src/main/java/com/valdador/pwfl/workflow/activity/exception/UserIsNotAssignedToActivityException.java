// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.activity.exception;

public class UserIsNotAssignedToActivityException extends Exception {
    public UserIsNotAssignedToActivityException(String message) { super(message); }
}
