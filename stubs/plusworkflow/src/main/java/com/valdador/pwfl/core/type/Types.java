// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.core.type;

import com.valdador.pwfl.core.function.FunctionCall;
import com.valdador.pwfl.workflow.variable.Variable;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public final class Types {
    public static final Type<String> STRING = new Type<>("STRING", String.class, "", null);
    public static final Type<Boolean> BOOLEAN = new Type<>("BOOLEAN", Boolean.class, false, null);
    public static final Type<Long> INTEGER = new Type<>("INTEGER", Long.class, 0L, null);
    public static final Type<Double> FLOAT = new Type<>("FLOAT", Double.class, 0.0, null);
    public static final Type<LocalDate> DATE = new Type<>("DATE", LocalDate.class, null, null);
    public static final Type<LocalDateTime> DATETIME = new Type<>("DATETIME", LocalDateTime.class, null, null);
    public static final Type<Variable> VARIABLE = new Type<>("VARIABLE", Variable.class, null, null);
    public static final Type<FunctionCall> FUNCTION = new Type<>("FUNCTION", FunctionCall.class, null, null);
    public static final Type<String[]> STRING_ARRAY = new Type<>("STRING_ARRAY", String[].class, new String[0], STRING);
    public static final Type<Boolean[]> BOOLEAN_ARRAY = new Type<>("BOOLEAN_ARRAY", Boolean[].class, new Boolean[0], BOOLEAN);
    public static final Type<Long[]> INTEGER_ARRAY = new Type<>("INTEGER_ARRAY", Long[].class, new Long[0], INTEGER);
    public static final Type<Double[]> FLOAT_ARRAY = new Type<>("FLOAT_ARRAY", Double[].class, new Double[0], FLOAT);
    public static final Type<LocalDate[]> DATE_ARRAY = new Type<>("DATE_ARRAY", LocalDate[].class, new LocalDate[0], DATE);
    public static final Type<LocalDateTime[]> DATETIME_ARRAY = new Type<>("DATETIME_ARRAY", LocalDateTime[].class, new LocalDateTime[0], DATETIME);
    public static final Type<Variable[]> VARIABLE_ARRAY = new Type<>("VARIABLE_ARRAY", Variable[].class, new Variable[0], VARIABLE);
    public static final Type<FunctionCall[]> FUNCTION_ARRAY = new Type<>("FUNCTION_ARRAY", FunctionCall[].class, new FunctionCall[0], FUNCTION);
    public static final Type<?>[] ALL = {STRING, BOOLEAN, INTEGER, FLOAT, DATE, DATETIME, VARIABLE, FUNCTION, STRING_ARRAY,
            BOOLEAN_ARRAY, INTEGER_ARRAY, FLOAT_ARRAY, DATE_ARRAY, DATETIME_ARRAY, VARIABLE_ARRAY, FUNCTION_ARRAY};

    public static Type<?> forName(String name) {
        for (Type<?> t : ALL) if (t.name().equalsIgnoreCase(name)) return t;
        throw new IllegalArgumentException("No type " + name);
    }

    public static Type<?> forJavaType(Class<?> c) {
        if (c.isArray()) return forName(forJavaType(c.getComponentType()).name() + "_ARRAY");
        c = org.springframework.util.ClassUtils.resolvePrimitiveIfNecessary(c);
        if (c == Integer.class || c == Short.class || c == Byte.class || c == java.math.BigInteger.class) return INTEGER;
        if (Number.class.isAssignableFrom(c)) return c == Long.class ? INTEGER : FLOAT;
        for (Type<?> t : ALL) if (t.getJavaType() == c) return t;
        return STRING;
    }
}
