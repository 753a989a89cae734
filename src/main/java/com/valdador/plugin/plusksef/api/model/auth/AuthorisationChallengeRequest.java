/*
 * Mutable data holder with a single contextIdentifier, plus a Lombok builder, both constructors
 * and accessors; the nested IdentifierType enum has the one value onip.
 */
package com.valdador.plugin.plusksef.api.model.auth;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class AuthorisationChallengeRequest {
    private ContextIdentifier contextIdentifier;

    public enum IdentifierType {
        onip
    }
}
