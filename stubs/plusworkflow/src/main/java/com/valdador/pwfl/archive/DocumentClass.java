// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.archive;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class DocumentClass {
    private final Long id;
    private final String name;
}
