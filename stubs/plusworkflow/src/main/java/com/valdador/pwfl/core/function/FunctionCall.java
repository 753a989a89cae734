// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.core.function;

import com.valdador.pwfl.core.type.Type;
import java.util.function.Supplier;

public class FunctionCall {
    private final Type<?> returnType;
    private final Supplier<Object> body;

    public FunctionCall(Type<?> returnType, Supplier<Object> body) { this.returnType = returnType; this.body = body; }

    public Object call() { return returnType.convert(body.get()); }

    public Type<?> getReturnType() { return returnType; }
}
