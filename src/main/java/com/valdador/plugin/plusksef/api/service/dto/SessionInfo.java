/*
 * Carries four string values describing a session, set through a Lombok builder or all-arguments
 * constructor and read back only through getters.
 */
package com.valdador.plugin.plusksef.api.service.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder
@AllArgsConstructor
@Getter
public class SessionInfo {

    private String nip;
    private String ksefSystemType;
    private String sessionToken;
    private String referenceNumber;

}
