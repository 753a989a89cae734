// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.support;

import com.valdador.pwfl.archive.WfFile;
import java.io.InputStream;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class OpenedFileContext {
    private String extension, mimeType;
    private InputStream inputStream;
    private WfFile wfFile;
}
