// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.web.ui;

public enum DivanteIcon { XML, SETTINGS, DOCUMENT2, UP }
