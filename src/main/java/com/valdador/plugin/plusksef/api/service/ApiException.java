/*
 * Checked exception that either wraps a cause or carries a numeric code and description. Only the
 * three-argument constructor sets those two fields, so the other constructors leave code at 0 and
 * description null.
 */
package com.valdador.plugin.plusksef.api.service;

import lombok.Getter;

@Getter
public class ApiException extends Exception {
    private int code;
    private String description;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, int code, String description) {
        // For example, message "Send failed", code 445 and description "Duplicate" give the
        // message "Send failed: 445 Duplicate".
        super(String.format("%s: %d %s", message, code, description));
        this.code = code;
        this.description = description;
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
