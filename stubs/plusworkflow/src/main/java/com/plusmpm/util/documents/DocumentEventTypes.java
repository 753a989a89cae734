// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.plusmpm.util.documents;

public enum DocumentEventTypes { NEW_DOCUMENT_IN_ARCHIVE }
