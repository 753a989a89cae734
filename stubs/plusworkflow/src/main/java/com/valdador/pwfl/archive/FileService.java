// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.archive;

public interface FileService {
    WfFile getFile(long fileId);
}
