// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.form.exception;

public class AcceptanceException extends Exception {
    public AcceptanceException(String message, Throwable cause) { super(message, cause); }
}
