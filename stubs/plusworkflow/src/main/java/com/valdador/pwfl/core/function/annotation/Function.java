// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.core.function.annotation;

import com.valdador.pwfl.core.function.Function.FunctionAccessibility;
import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Function {
    String value();

    FunctionAccessibility accessibility() default FunctionAccessibility.SERVER;
}
