// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.core.type;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.*;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public final class Type<T> {
    private final String name;
    private final Class<T> javaType;
    private final T defaultValue;
    private final Type<?> elementType;

    Type(String name, Class<T> javaType, T defaultValue, Type<?> elementType) {
        this.name = name; this.javaType = javaType; this.defaultValue = defaultValue; this.elementType = elementType;
    }

    public String name() { return name; }

    public T defaultValue() { return defaultValue; }

    public Class<T> getJavaType() { return javaType; }

    public Type<?> getElementType() { return elementType; }

    @Override
    public String toString() { return name; }

    @SuppressWarnings("unchecked")
    public T convert(Object v) {
        if (v == null || javaType.isInstance(v)) return (T) v;
        boolean many = v instanceof Collection || v.getClass().isArray();
        if (elementType != null) {
            List<?> l = v instanceof Collection ? new ArrayList<>((Collection<?>) v) : many ? toList(v) : List.of(v);
            Object a = Array.newInstance(javaType.getComponentType(), l.size());
            for (int i = 0; i < l.size(); i++) Array.set(a, i, elementType.convert(l.get(i)));
            return (T) a;
        }
        String s = v.toString().trim();
        try {
            if (many) throw new IllegalArgumentException("a list");
            switch (name) {
                case "STRING": return (T) v.toString();
                case "BOOLEAN":
                    if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) return (T) Boolean.valueOf(s);
                    break;
                case "INTEGER": return (T) (v instanceof Number ? (Object) ((Number) v).longValue() : s.isEmpty() ? null : new BigDecimal(s).longValueExact());
                case "FLOAT": return (T) (v instanceof Number ? (Object) ((Number) v).doubleValue() : s.isEmpty() ? null : Double.valueOf(s));
                case "DATE":
                    if (v instanceof LocalDateTime) return (T) ((LocalDateTime) v).toLocalDate();
                    if (v instanceof Date) return (T) LocalDate.fromDateFields((Date) v);
                    return (T) (s.isEmpty() ? null : s.length() > 10 ? LocalDateTime.parse(s.replace(' ', 'T')).toLocalDate() : LocalDate.parse(s));
                case "DATETIME":
                    if (v instanceof LocalDate) return (T) ((LocalDate) v).toLocalDateTime(org.joda.time.LocalTime.MIDNIGHT);
                    if (v instanceof Date) return (T) LocalDateTime.fromDateFields((Date) v);
                    return (T) (s.isEmpty() ? null : LocalDateTime.parse(s.replace(' ', 'T')));
                default:
            }
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Cannot convert '" + s + "' to " + name + ": " + e.getMessage(), e);
        }
        throw new IllegalArgumentException("Cannot convert '" + s + "' to " + name);
    }

    private static List<Object> toList(Object array) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < Array.getLength(array); i++) l.add(Array.get(array, i));
        return l;
    }
}
