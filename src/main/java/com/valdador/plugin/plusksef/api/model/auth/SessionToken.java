/*
 * Mutable holder pairing a token string with its Context, using Lombok accessors.
 */
package com.valdador.plugin.plusksef.api.model.auth;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
public class SessionToken {
    private String token;
    private Context context;
}
