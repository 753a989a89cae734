/*
 * Describes one invoice data key: its name, value type and description.
 */
package com.valdador.plugin.plusksef.invoice.enums;

import com.valdador.pwfl.core.type.Type;

public interface KsefKeys {
    String getKey();
    Type<?> getType();
    String getDesc();

}
