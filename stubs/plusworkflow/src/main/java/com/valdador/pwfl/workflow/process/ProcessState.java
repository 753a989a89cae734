// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.process;

public enum ProcessState { NOT_STARTED, RUNNING, FINISHED }
