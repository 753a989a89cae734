// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.workflow.variable;

import com.valdador.pwfl.core.type.Type;
import lombok.Getter;

@Getter
public class Variable {
    private final String id;
    private final Type<?> type;
    private Object value;

    public Variable(String id, Type<?> type, Object value) { this.id = id; this.type = type; setValue(value); }

    public void setValue(Object value) { this.value = type.convert(value); }
}
