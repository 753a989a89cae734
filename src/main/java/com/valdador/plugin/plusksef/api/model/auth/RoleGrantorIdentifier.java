/*
 * Mutable pair of type and identifier strings, with a Lombok no-argument constructor, getters and
 * setters.
 */
package com.valdador.plugin.plusksef.api.model.auth;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
public class RoleGrantorIdentifier {
    private String type;
    private String identifier;
}
