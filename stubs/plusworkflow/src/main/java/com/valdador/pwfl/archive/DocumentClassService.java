// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.archive;

import java.util.List;

public interface DocumentClassService {
    List<DocumentClass> getAll();

    DocumentClass getDocumentClass(String name);

    DocumentClass getDocumentClass(Long id);
}
