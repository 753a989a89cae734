// Stand-in for PlusWorkflow's API (not the real product): a file to archive; parentFileId or newVersion make it a new version.
package com.valdador.pwfl.archive;

import java.util.Map;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NewDocument {
    private Long documentClassId;
    private String fileName;
    private byte[] content;
    private Map<Long, Object> indexes;
    private String processId, activityId;
    private Long parentFileId;
    private boolean newVersion;
}
