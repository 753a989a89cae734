// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.archive;

import com.plusmpm.util.documents.DocumentEventTypes;

public interface DocumentClassActionService {
    void executeArchiveActions(WfDocument document, DocumentEventTypes event);
}
