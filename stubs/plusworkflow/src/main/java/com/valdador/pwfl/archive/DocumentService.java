// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.archive;

public interface DocumentService {
    WfDocument getDocument(Long fileId);

    WfDocument addDocument(NewDocument document);
}
