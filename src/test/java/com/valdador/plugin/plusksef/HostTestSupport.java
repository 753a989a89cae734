/*
 * Shared base for the plug-in tests. The first instance constructed starts a KsefStub and a host
 * on free ports, with a temporary home directory. Every test class then reuses that one pair
 * through static fields. The static helpers wrap the JDK HTTP client so tests can archive files,
 * create document classes, start processes, invoke applications and read variables as JSON. get,
 * post and ok fail the test on any status other than 200.
 */
package com.valdador.plugin.plusksef;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valdador.pwfl.host.PlusWorkflowHost;
import com.valdador.stubs.ksef.KsefStub;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Starts the stand-in PlusWorkflow host (with the plug-in) and the stand-in KSeF once per test run,
 * and talks to them over HTTP as a user's call would.
 */
abstract class HostTestSupport {

    /**
     * Path prefix under which the host serves the plug-in's own endpoints.
     */
    static final String PLUGIN = "/plugin/com.valdador.plugin-plus-ksef";
    static final ObjectMapper JSON = new ObjectMapper();
    static final HttpClient HTTP = HttpClient.newHttpClient();
    static final Properties TOKENS = new Properties();
    /**
     * Cache from document class name to id, so a class that several tests ask for is posted only
     * once per run.
     */
    static final Map<String, Long> DOCUMENT_CLASSES = new HashMap<>();
    static PlusWorkflowHost host;
    static KsefStub ksef;
    static Path home;
    /**
     * These replace the SELLER_NIP and BUYER_NIP placeholders in the invoice fixtures read by
     * invoice().
     */
    static final String SELLER = "5267113818";
    static final String BUYER = "7796978181";

    /**
     * The synchronized keyword together with the host null check means the servers start once. The
     * first call loads the tokens, then starts the KSeF stub, then the host; later calls return at
     * once. Port 0 lets each server pick a free port. host is assigned last, so if an earlier step
     * throws, the next call tries again.
     */
    static synchronized void start() throws Exception {
        if (host != null) {
            return;
        }
        // The path is relative to the working directory the tests run in. The same file is loaded
        // into TOKENS and handed to the stub.
        Path tokens = Paths.get("stubs/ksef/tokens.properties");
        try (InputStream in = Files.newInputStream(tokens)) {
            TOKENS.load(in);
        }
        ksef = KsefStub.start(0, tokens);
        home = Files.createTempDirectory("pwfl-home");
        host = PlusWorkflowHost.start(0, home);
    }

    /**
     * Startup failures are wrapped in an unchecked exception, so they surface as soon as JUnit
     * constructs a test instance.
     */
    HostTestSupport() {
        try {
            start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static HttpResponse<byte[]> send(String method, String path, byte[] body) throws IOException, InterruptedException {
        // Content-Type is always JSON, even when the body is archived XML or plain text. A null
        // body sends an empty request.
        HttpRequest request = HttpRequest.newBuilder(URI.create(host.getUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body))
                .header("Content-Type", "application/json").build();
        return HTTP.send(request, HttpResponse.BodyHandlers.ofByteArray());
    }

    static JsonNode get(String path) throws Exception {
        return ok(send("GET", path, null));
    }

    static JsonNode post(String path, Object body) throws Exception {
        return ok(send("POST", path, JSON.writeValueAsBytes(body)));
    }

    static JsonNode ok(HttpResponse<byte[]> response) throws IOException {
        // The message supplier builds the response body text only when the status is not 200.
        assertEquals(200, response.statusCode(), () -> new String(response.body(), StandardCharsets.UTF_8));
        return JSON.readTree(response.body());
    }

    static byte[] invoice(String name) throws IOException {
        try (InputStream in = HostTestSupport.class.getResourceAsStream("/invoices/" + name)) {
            // Fixtures are decoded as UTF-8 so the placeholders can be replaced, then encoded back
            // to bytes. If a resource is missing, in is null and readAllBytes throws.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("SELLER_NIP", SELLER).replace("BUYER_NIP", BUYER).getBytes(StandardCharsets.UTF_8);
        }
    }

    static synchronized long documentClass(String name) throws Exception {
        if (DOCUMENT_CLASSES.containsKey(name)) {
            return DOCUMENT_CLASSES.get(name);
        }
        // Every class gets the same three indexes, with ids 1 to 3 and names matching mapping
        // parameters checked elsewhere.
        long id = post("/host/documentClasses", JSON.readTree("{\"name\":\"" + name + "\",\"indexes\":"
                + "[{\"id\":1,\"name\":\"ksefReferenceNumber\"},{\"id\":2,\"name\":\"gross\"},{\"id\":3,\"name\":\"seller\"}]}"))
                .get("id").asLong();
        DOCUMENT_CLASSES.put(name, id);
        return id;
    }

    static long archive(String documentClass, String fileName, byte[] content) throws Exception {
        // The class and file names go into the query string as given, and the id of the new
        // archive entry is returned.
        return ok(send("POST", "/host/documents?documentClass=" + documentClass + "&fileName=" + fileName, content))
                .get("fileId").asLong();
    }

    /**
     * activities is serialized as a JSON array, while variablesJson is inserted verbatim, so it
     * must be a complete JSON object.
     */
    static JsonNode process(String definitionId, String variablesJson, String... activities) throws Exception {
        return post("/host/processes", JSON.readTree("{\"definitionId\":\"" + definitionId + "\",\"activities\":"
                + JSON.writeValueAsString(activities) + ",\"variables\":" + variablesJson + "}"));
    }

    /**
     * Targets the activity that process() reported and sends the parameters as the body. The raw
     * response is returned so callers can inspect refusals.
     */
    static HttpResponse<byte[]> application(String id, JsonNode process, String paramsJson) throws Exception {
        return send("POST", "/host/applications/" + id + "?processId=" + process.get("processId").asText()
                + "&activityId=" + process.get("activityId").asText(), paramsJson.getBytes(StandardCharsets.UTF_8));
    }

    static JsonNode variables(JsonNode process) throws Exception {
        return get("/host/processes/" + process.get("processId").asText()).get("variables");
    }

    static void pcmConfig(String configId, String json) throws IOException {
        // Creates the plug-in's pcm directory on first use; the file name is the configuration id
        // itself, with no extension.
        Path dir = Files.createDirectories(home.resolve("pcm/com.valdador.plugin-plus-ksef"));
        Files.write(dir.resolve(configId), json.getBytes(StandardCharsets.UTF_8));
    }
}
