// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.component;

import com.valdador.pwfl.core.type.Type;
import com.valdador.pwfl.web.ui.DivanteIcon;
import java.util.*;

public abstract class DefinitionBuilder<B extends DefinitionBuilder<B>> {
    public String id;
    public final Map<String, Parameter> parameters = new LinkedHashMap<>();
    public final List<Parameter> contextVariables = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private B self() { return (B) this; }

    public B id(String id) { this.id = id; return self(); }

    public B name(String name) { return self(); }

    public B description(String description) { return self(); }

    public B category(Category... categories) { return self(); }

    public B icon(DivanteIcon icon) { return self(); }

    public B cancelable() { return self(); }

    public Parameter parameter() { return new Parameter(true); }

    public Parameter contextVariable() { return new Parameter(false); }

    public class Parameter {
        private final boolean isParameter;
        public String id;
        public Type<?> type;
        public Object defaultValue;
        public boolean optional, hasDefault;

        Parameter(boolean isParameter) { this.isParameter = isParameter; }

        public Parameter id(String id) { this.id = id; return this; }

        public Parameter name(String name) { return this; }

        public Parameter description(String description) { return this; }

        public Parameter type(Type<?> type) { this.type = type; return this; }

        public Parameter defaultValue(Object value) { defaultValue = value; hasDefault = true; return this; }

        public Parameter optional() { optional = true; return this; }

        public B create() {
            if (isParameter) parameters.put(id, this); else contextVariables.add(this);
            return self();
        }
    }
}
