/*
 * Talks to the KSeF REST API over a shared OkHttp client. It builds JSON or binary requests and
 * runs most of them through executeRequest, which turns error replies into ApiException and turns
 * successful bodies into model objects with Gson. Opening a session chains three steps: the
 * authorisation challenge, a token request XML filled from a classpath template with an
 * RSA-encrypted token, then InitToken; after that, /common/Status is polled until the session is
 * active. Opened sessions live in a static list matched by NIP and system type, so every instance
 * shares them.
 */
package com.valdador.plugin.plusksef.api.service;

import com.google.common.io.ByteStreams;
import com.google.common.io.Resources;
import com.google.gson.Gson;
import com.valdador.plugin.plusksef.api.enums.KsefSystemType;
import com.valdador.plugin.plusksef.api.enums.SessionStatus;
import com.valdador.plugin.plusksef.api.model.ExceptionResponse;
import com.valdador.plugin.plusksef.api.model.auth.AuthorisationChallengeRequest;
import com.valdador.plugin.plusksef.api.model.auth.AuthorisationChallengeResponse;
import com.valdador.plugin.plusksef.api.model.auth.ContextIdentifier;
import com.valdador.plugin.plusksef.api.model.auth.InitSignedResponse;
import com.valdador.plugin.plusksef.api.model.auth.ReferenceNumberStatus;
import com.valdador.plugin.plusksef.api.model.invoice.InvoiceStatusResponse;
import com.valdador.plugin.plusksef.api.model.invoice.SendInvoiceRequest;
import com.valdador.plugin.plusksef.api.model.invoice.SendInvoiceResponse;
import com.valdador.plugin.plusksef.api.model.query.InvoiceQueryRequest;
import com.valdador.plugin.plusksef.api.model.query.InvoiceQueryResponse;
import com.valdador.plugin.plusksef.api.model.session.SessionTerminateResponse;
import com.valdador.plugin.plusksef.api.service.dto.SessionInfo;
import com.valdador.plugin.plusksef.configuration.dto.KsefImportConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import lombok.extern.slf4j.Slf4j;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class KsEFServiceImpl implements KSeFService {

    /**
     * Message for each ApiException raised from an unsuccessful HTTP reply, in both executeRequest
     * and getDocumentByteArray.
     */
    public static final String UNSUCCESSFUL_RESPONSE_MSG = "Unsuccessful response from KSeF";
    /**
     * Header that carries the session token on the calls made inside a session; the status and
     * challenge calls do not send it.
     */
    public static final String TOKEN_HEADER_NAME = "SessionToken";
    public static final String APPLICATION_JSON = "application/json";
    public static final String RSA_ECB_PKCS_1_PADDING = "RSA/ECB/PKCS1Padding";
    /**
     * Reads the XML template and the DER public keys from the classpath.
     */
    private static final ClassLoader CLASS_LOADER = KsEFServiceImpl.class.getClassLoader();
    private static final String TOKEN_REQUEST_TEMPLATE_PATH = "xml/InitSessionTokenRequest_template.xml";
    /**
     * The <SYSTEM_TYPE> marker is replaced with KsefSystemType.toString(), so each system type
     * needs its own key file.
     */
    private static final String PUBLIC_KEY_PATH = "publickey/<SYSTEM_TYPE>/publicKey.der";
    private static final MediaType OCTET = MediaType.get("application/octet-stream; charset=utf-8");
    private static final String POST = "POST";
    private static final String RSA = "RSA";
    private static final String PUT = "PUT";
    private static final String ACCEPT = "accept";
    private static final String SHA_256 = "SHA-256";
    private static final String BASE64 = "Base64";
    /**
     * Static, so all instances share one connection pool. Each call may wait up to 40 seconds to
     * connect and 40 seconds between reads.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(40, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS).build();
    // Open sessions, reused per NIP and KSeF system type
    private static final List<SessionInfo> activeSessions = new LinkedList<>();
    private final Gson gson = new Gson();
    /**
     * Shared by the query-date formatting and the challenge-time parsing, so both use this pattern
     * with an ISO zone offset such as +01:00. Formatting uses the JVM default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    @Override
    public AuthorisationChallengeResponse authorisationChallenge(String url, String vatNo, AuthorisationChallengeRequest.IdentifierType type)
            throws IOException, ApiException {
        AuthorisationChallengeRequest authorisationChallengeRequest = getAuthorisationChallengeRequest(vatNo, type);
        Request request = new Request.Builder()
                .url(url + "/online/Session/AuthorisationChallenge")
                .method(POST, jsonRequestBody(authorisationChallengeRequest))
                .build();
        // The response's challenge and timestamp feed getTokenRequestMessage in createNewSession.
        return executeRequest(request, AuthorisationChallengeResponse.class);
    }

    @NotNull
    private AuthorisationChallengeRequest getAuthorisationChallengeRequest(String identifier, AuthorisationChallengeRequest.IdentifierType identifierType) {
        return AuthorisationChallengeRequest.builder()
                .contextIdentifier(ContextIdentifier.builder()
                        .type(identifierType)
                        .identifier(identifier)
                        .build())
                .build();
    }

    @Override
    public InitSignedResponse initToken(String url, byte[] body) throws IOException, ApiException {
        Request request = new Request.Builder()
                .url(url + "/online/Session/InitToken")
                .method(POST, octetRequestBody(body)).build();

	    return executeRequest(request, InitSignedResponse.class);
    }

    @Override
    public InvoiceQueryResponse invoiceQuery(String url, String token, Date dateFrom, Date dateTo, int pageSize, int offset) throws IOException, ApiException {
        // Subject type and query type are fixed; only the acquisition-time window and the paging
        // change from call to call.
        InvoiceQueryRequest invoiceQueryRequest = getInvoiceQueryRequest("subject2", "incremental", dateFrom, dateTo);
        // Paging goes in the query string: pageSize 100 with offset 2 gives
        // PageSize=100&PageOffset=2.
        String endpoint = String.format("/online/Query/Invoice/Sync?PageSize=%d&PageOffset=%d", pageSize, offset);
        log.debug(gson.toJson(invoiceQueryRequest));
        Request request = new Request.Builder()
                .url(url + endpoint)
                .method(POST, jsonRequestBody(invoiceQueryRequest))
                .addHeader(TOKEN_HEADER_NAME, token)
                .build();
	    return executeRequest(request, InvoiceQueryResponse.class);
    }

    @NotNull
    private InvoiceQueryRequest getInvoiceQueryRequest(String subjectType, String type, Date dateFrom, Date dateTo) {
        return InvoiceQueryRequest.builder()
                .queryCriteria(InvoiceQueryRequest.QueryCriteria.builder()
                        .subjectType(subjectType)
                        .type(type)
                        .acquisitionTimestampThresholdFrom(dateFormat.format(dateFrom))
                        .acquisitionTimestampThresholdTo(dateFormat.format(dateTo))
                        .build())
                .build();
    }

    @Override
    @NotNull
    public byte[] getInvoice(String url, String reference, String accessToken) throws ApiException {
        String endpoint = String.format("/online/Invoice/Get/%s", reference);
        Request request = new Request.Builder().url(url + endpoint).addHeader(TOKEN_HEADER_NAME, accessToken)
                .build();
        // The reply is read as raw bytes rather than JSON, so a failure reports the HTTP status
        // code and message, not a parsed KSeF error.
        return getDocumentByteArray(request);
    }

    @Override
    public SessionInfo getSession(final KsefImportConfig config) throws Exception {
        Optional<SessionInfo> sessionInfo = activeSessions.stream()
                .filter(callInfo -> callInfo.getNip().equals(config.getNip())
                        && callInfo.getKsefSystemType().equals(config.getKsefSystemType()))
                .findFirst();
        if (sessionInfo.isPresent()) {
            // A cached session is reused only after one status round trip confirms it is still
            // active; otherwise it is dropped and a new one is opened.
            if(isSessionActive(config.getKsefUrl(), sessionInfo.get().getReferenceNumber())){
                return sessionInfo.get();
            }else{
                activeSessions.remove(sessionInfo.get());
            }
        }
        SessionInfo newSessionInfo = createNewSession(config);
        // The session is cached before activation is awaited. If waiting times out, it stays in
        // the list, and the next call checks its status again.
        activeSessions.add(newSessionInfo);
        waitingForSessionActivation(config.getKsefUrl(), newSessionInfo.getReferenceNumber(), 180);
        return newSessionInfo;
    }

    private SessionInfo createNewSession(final KsefImportConfig config) throws Exception {
        log.info("Generate new SessionToken");
        // The NIP is always sent with identifier type onip.
        AuthorisationChallengeResponse authorisationChallengeResponse = authorisationChallenge(config.getKsefUrl(),
                config.getNip(), AuthorisationChallengeRequest.IdentifierType.onip);
        String tokenRequestMessage = getTokenRequestMessage(authorisationChallengeResponse.getChallenge(),
                authorisationChallengeResponse.getTimestamp(), config.getNip(), config.getTokenAuth(),
                KsefSystemType.valueOf(config.getKsefSystemType()));
        InitSignedResponse initSignedResponse = initToken(config.getKsefUrl(), tokenRequestMessage.getBytes());
        return SessionInfo.builder()
                .nip(config.getNip())
                .sessionToken(initSignedResponse.getSessionToken().getToken())
                .referenceNumber(initSignedResponse.getReferenceNumber())
                .ksefSystemType(config.getKsefSystemType())
                .build();
    }

    @Override
    public  SessionTerminateResponse terminateSession(String url, String token) throws IOException, ApiException {
        // No method is set, so OkHttp sends a GET.
        Request request = new Request.Builder()
                .url(url + "/online/Session/Terminate")
                .addHeader(TOKEN_HEADER_NAME, token)
                .build();

	    return executeRequest(request, SessionTerminateResponse.class);
    }

    @Override
    public void waitingForUPOGenerated(String ksefUrl, String referenceNumber, int maxSeconds) throws IOException, ApiException, InterruptedException {
        int totalWaitTimeInSec = 0;
        int singleWaitingTime = 5;
        // The loop test runs before each sleep and the status check after it. So maxSeconds 12
        // gives checks at 5, 10 and 15 seconds, and maxSeconds 0 or less throws without any check.
        while (totalWaitTimeInSec < maxSeconds){
            Thread.sleep(singleWaitingTime * 1000L);
            totalWaitTimeInSec = totalWaitTimeInSec + singleWaitingTime;
            // Returns on the first status reply that carries the UPO success code. A failed
            // request propagates at once and is not retried.
            if(getReferenceNumberStatus(ksefUrl, referenceNumber).getProcessingCode() == SessionStatus.GENERATE_UPO.getSuccessStatus()){
                return;
            }
        }
        throw new ApiException("Session activation timed out");
    }

    @Override
    public Optional<byte[]> getUPO(String ksefUrl, String referenceNumber) throws IOException, ApiException {
        ReferenceNumberStatus referenceNumberStatus = getReferenceNumberStatus(ksefUrl, referenceNumber);
        // Gson yields null for an empty body, and a blank UPO means none is available yet; both
        // cases give an empty Optional.
        if(referenceNumberStatus != null && !StringUtils.isBlank(referenceNumberStatus.getUpo())){
            // The UPO arrives Base64-encoded inside the status JSON and is returned as raw bytes.
            return Optional.of(Base64.getDecoder().decode(referenceNumberStatus.getUpo()));
        }
        return Optional.empty();
    }

    private String getTokenRequestMessage(String challenge, String timestamp, String nip, String authToken, KsefSystemType systemType) throws Exception {
        URL tokenRequestXmlUrl = CLASS_LOADER.getResource(TOKEN_REQUEST_TEMPLATE_PATH);
        // Each placeholder is replaced at every place it occurs. The token placeholder gets the
        // encrypted auth token, built from the same challenge timestamp that is written into the
        // XML.
        return Resources.toString(tokenRequestXmlUrl, StandardCharsets.UTF_8)
                .replace("timestamp_to_replace", timestamp)
                .replace("challenge_to_replace", challenge)
                .replace("identifier_to_replace", nip)
                .replace("token_to_replace", encryptAuthorizationToken(timestamp, authToken, getPublicKey(systemType)));
    }

    private boolean isSessionActive(String url, String refNumber) throws IOException, ApiException {
        int processingCode = getReferenceNumberStatus(url, refNumber).getProcessingCode();
        // A session counts as active when its processing code equals the success status of either
        // AUTHORISE or SECURITY.
        return processingCode == SessionStatus.AUTHORISE.getSuccessStatus()
                || processingCode == SessionStatus.SECURITY.getSuccessStatus();
    }

    private void waitingForSessionActivation(String url, String refNo, int maxSec) throws InterruptedException, IOException, ApiException {
        int totalWaitingTimeInSec = 0;
        int singleWaitingTime = 10;
        // Each check follows a 10-second sleep, so maxSec 180 allows up to 18 checks before
        // ApiException is thrown.
        while(totalWaitingTimeInSec < maxSec){
            Thread.sleep(singleWaitingTime * 1000L);
            totalWaitingTimeInSec = totalWaitingTimeInSec + singleWaitingTime;
            if(isSessionActive(url, refNo)){
                return;
            }
        }
        throw new ApiException("Session activation timed out");
    }

    private PublicKey getPublicKey(KsefSystemType systemType) throws NoSuchAlgorithmException, InvalidKeySpecException, IOException {
        // A system type whose toString is X reads publickey/X/publicKey.der.
        URL url = CLASS_LOADER.getResource(PUBLIC_KEY_PATH.replace("<SYSTEM_TYPE>", systemType.toString()));
        byte[] keyBytes = Resources.toByteArray(url);
        // The file must hold an RSA key in X.509 SubjectPublicKeyInfo DER form, as
        // X509EncodedKeySpec expects.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }

    private ReferenceNumberStatus getReferenceNumberStatus(String url, String refNumber) throws IOException, ApiException{
        String endpoint = String.format("/common/Status/%s", refNumber);
        // Sends no session token; the reference number alone identifies what is being checked.
        Request request = new Request.Builder().url(url + endpoint).build();
        return executeRequest(request, ReferenceNumberStatus.class);
    }

    @NotNull
    private <T> RequestBody jsonRequestBody(T body) {
        // Gson's default settings leave null fields out of the JSON.
        return RequestBody.create(gson.toJson(body), MediaType.parse(APPLICATION_JSON));
    }

    @NotNull
    private RequestBody octetRequestBody(byte[] body) {
        return RequestBody.create(body, OCTET);
    }

    @NotNull
    private <T> T executeRequest(Request request, Class<T> classOfResponse) throws ApiException, IOException {
        // headers carry the session token, so only method and URL are logged
        log.debug("{} {}", request.method(), request.url());
        // Try-with-resources closes the Response, and with it the connection, after the body has
        // been read.
        try (Response response = client.newCall(request).execute()){
            // The body is read fully as text before the status is checked, because both the error
            // path and the success path parse it. A missing body throws NullPointerException.
            String responseStr = Objects.requireNonNull(response.body()).string();
            if (!response.isSuccessful()) {
                log.warn(responseStr);
                // Only the first entry of the exception detail list supplies the ApiException's
                // code and description.
                ExceptionResponse exceptionResponse = gson.fromJson(responseStr, ExceptionResponse.class);
                throw new ApiException(UNSUCCESSFUL_RESPONSE_MSG,
                        exceptionResponse.getException().getExceptionDetailList().get(0).getExceptionCode(),
                        exceptionResponse.getException().getExceptionDetailList().get(0).getExceptionDescription());
            }
            log.debug(responseStr);
            return gson.fromJson(responseStr, classOfResponse);
        }
    }

    private byte[] getDocumentByteArray(Request request) throws ApiException {
        // IOExceptions from the call or from reading the stream are wrapped in ApiException.
        try (Response response = client.newCall(request).execute()){
            if (!response.isSuccessful()) {
                throw new ApiException(UNSUCCESSFUL_RESPONSE_MSG, response.code(), response.message());
            }
            // A null body falls through to the empty array at the end.
            if (response.body() != null) {
                try(InputStream is = response.body().byteStream()) {
                    return ByteStreams.toByteArray(is);
                }
            }
        } catch (IOException ex) {
            throw new ApiException(ex);
        }
        return new byte[0];
    }

    @Override
    public String encryptAuthorizationToken(String challengeTime, String tokenAuth, PublicKey publicKey) throws Exception {
        // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11. For a
        // 2048-bit key that is 245 bytes, and a longer message makes doFinal throw.
        Cipher cipher = Cipher.getInstance(RSA_ECB_PKCS_1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The challenge time must match dateFormat's pattern, or parse throws ParseException.
        Date challengeTimeStamp = dateFormat.parse(challengeTime);
        // The plaintext is the token, a pipe, then the challenge time in epoch milliseconds: token
        // abc at 1500 ms gives abc|1500.
        byte[] message = (tokenAuth + "|" + challengeTimeStamp.getTime()).getBytes(StandardCharsets.UTF_8);
        byte[] messageEncrypted = cipher.doFinal(message);
        return Base64.getEncoder().encodeToString(messageEncrypted);
    }

    @Override
    public SendInvoiceResponse sendInvoice(String url, String accessToken, byte[] invoiceBytes) throws IOException, ApiException {
        // The request carries the Base64 invoice together with its SHA-256 hash and its raw byte
        // size.
        SendInvoiceRequest invoiceRequest = prepareSendInvoiceRequest(invoiceBytes);
        Request request = new Request.Builder()
                .url(url + "/online/Invoice/Send")
                .method(PUT, jsonRequestBody(invoiceRequest))
                .addHeader(TOKEN_HEADER_NAME, accessToken)
                .build();
	    return executeRequest(request, SendInvoiceResponse.class);
    }

    @Override
    public InvoiceStatusResponse loadInvoiceStatus(String url, String accessToken, String elementReferenceNumber) throws IOException, ApiException {
        String endpoint = String.format("/online/Invoice/Status/%s", elementReferenceNumber);
        Request request = new Request.Builder()
                .url(url + endpoint)
                .addHeader(TOKEN_HEADER_NAME, accessToken)
                .addHeader(ACCEPT, APPLICATION_JSON)
                .build();

	    return executeRequest(request, InvoiceStatusResponse.class);
    }

    private SendInvoiceRequest prepareSendInvoiceRequest(byte[] invoiceBytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(SHA_256);
            // Hash and size come from the raw bytes, not the Base64 text. A 1000-byte invoice
            // gives fileSize 1000, a 32-byte digest encoded as 44 characters, and a body of 1336
            // characters.
            byte[] digest = messageDigest.digest(invoiceBytes);
            String digestBase64 = Base64.getEncoder().encodeToString(digest);
            String contentBase64 = Base64.getEncoder().encodeToString(invoiceBytes);

            return SendInvoiceRequest.builder()
                    .invoiceHash(SendInvoiceRequest.InvoiceHash.builder()
                            .fileSize(invoiceBytes.length)
                            .hashSHA(SendInvoiceRequest.InvoiceHash.HashSHA.builder()
                                    .algorithm(SHA_256)
                                    .encoding(BASE64)
                                    .value(digestBase64)
                                    .build())
                            .build())
                    .invoicePayload(SendInvoiceRequest.InvoicePayload.builder()
                            .type("plain")
                            .invoiceBody(contentBase64)
                            .build())
                    .build();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, and wrapping the exception in an
            // unchecked one keeps it out of sendInvoice's throws clause.
            throw new IllegalStateException("No SHA-256 checksum calculation algorithm ", e);
        }
    }
}
