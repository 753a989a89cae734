/*
 * Declares the calls the plugin makes to KSeF, and KsEFServiceImpl implements them. getSession
 * opens or reuses a session and yields its session token. invoiceQuery, getInvoice,
 * terminateSession, sendInvoice and loadInvoiceStatus take that token as an argument.
 * waitingForUPOGenerated and getUPO work on a reference number alone and need no token.
 */
package com.valdador.plugin.plusksef.api.service;

import com.valdador.plugin.plusksef.api.model.auth.AuthorisationChallengeRequest;
import com.valdador.plugin.plusksef.api.model.auth.AuthorisationChallengeResponse;
import com.valdador.plugin.plusksef.api.model.auth.InitSignedResponse;
import com.valdador.plugin.plusksef.api.model.invoice.InvoiceStatusResponse;
import com.valdador.plugin.plusksef.api.model.invoice.SendInvoiceResponse;
import com.valdador.plugin.plusksef.api.model.query.InvoiceQueryResponse;
import com.valdador.plugin.plusksef.api.model.session.SessionTerminateResponse;
import com.valdador.plugin.plusksef.api.service.dto.SessionInfo;
import com.valdador.plugin.plusksef.configuration.dto.KsefImportConfig;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Date;
import java.util.Optional;

public interface KSeFService {
    /**
     * Blocks and polls the reference number's status until it reports UPO success. If maxSec
     * seconds of sleeping pass first, it throws ApiException.
     */
    void waitingForUPOGenerated(String url, String ksefRefNo, int maxSec) throws IOException, ApiException, InterruptedException;
    Optional<byte[]> getUPO(String url, String ksefRefNo) throws IOException, ApiException;
    /**
     * Returns the Base64 text of tokenAuth joined with the challenge time in milliseconds,
     * encrypted with the given RSA key.
     */
    String encryptAuthorizationToken(String challengeTime, String tokenAuth, PublicKey publicKey) throws Exception;
    AuthorisationChallengeResponse authorisationChallenge(String url, String identifier, AuthorisationChallengeRequest.IdentifierType type) throws Exception;
    InitSignedResponse initToken(String url, byte[] body) throws Exception;
    InvoiceQueryResponse invoiceQuery(String url, String token, Date dateFrom, Date dateTo, int pageSize, int offset) throws IOException, ApiException;
    byte[] getInvoice(String url, String reference, String accessToken) throws ApiException;
    /**
     * Reuses a cached session that is still active for the config's NIP and system type, or opens
     * one and waits for it to become active.
     */
    SessionInfo getSession(final KsefImportConfig config) throws Exception;
    SessionTerminateResponse terminateSession(String url, String accessToken) throws IOException, ApiException;
    SendInvoiceResponse sendInvoice(String url, String accessToken, byte[] invoice) throws IOException, ApiException;
    InvoiceStatusResponse loadInvoiceStatus(String url, String accessToken, String elementReferenceNumber) throws IOException, ApiException;
}
