// Stand-in for the Ministry of Finance's KSeF 1.0 API (not the real service): a local HTTP server that does the work the plug-in calls.
package com.valdador.stubs.ksef;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class KsefStub {
    static final String FA2_NS = "http://crd.gov.pl/wzor/2023/06/29/12648/";
    static final String UPO_NS = "http://ksef.mf.gov.pl/schema/gtw/svc/types/2021/10/01/0001";
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    static final ZoneId PL = ZoneId.of("Europe/Warsaw");
    static final String NO_AUTH = "Brak autoryzacji.", BAD_XSD = "Dokument nie jest zgodny ze schemą (xsd).",
            BAD_INPUT = "Błąd walidacji treści.", NO_INVOICE = "Faktura o podanym identyfikatorze nie istnieje.";

    private final Gson gson = new Gson();
    private final SecureRandom rnd = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService pool;
    private final Path tokensFile;
    private final PrivateKey key;
    private final Map<String, Challenge> challenges = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> byToken = new HashMap<>();
    private final Map<String, Invoice> byElement = new LinkedHashMap<>();
    private final Map<String, Invoice> byKsef = new HashMap<>();

    record Challenge(String nip, Instant time) {}

    static final class Session {
        String ref, token, nip;
        boolean open = true;
        final List<Invoice> invoices = new ArrayList<>();
    }

    static final class Invoice {
        String element, session, ksef, number, date, sellerNip, sellerName, buyerNip, buyerName, currency, hash, description;
        BigDecimal net = BigDecimal.ZERO, vat = BigDecimal.ZERO, gross;
        byte[] xml;
        Instant acquired;
        int code;
    }

    static final class KsefException extends RuntimeException {
        final int http, code;

        KsefException(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    private KsefStub(int port, Path tokensFile) throws Exception {
        this.tokensFile = tokensFile;
        try (InputStream in = KsefStub.class.getResourceAsStream("/ksef-stub/privateKey.der")) {
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(in.readAllBytes()));
        }
        tokens();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ksef-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static KsefStub start(int port, Path tokensFile) throws Exception {
        if (tokensFile == null) {
            tokensFile = Files.exists(Path.of("tokens.properties")) ? Path.of("tokens.properties") : Path.of("stubs/ksef/tokens.properties");
        }
        return new KsefStub(port, tokensFile.toAbsolutePath());
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("ksef.port", "8091"));
        String tokens = args.length > 1 ? args[1] : System.getProperty("ksef.tokens");
        KsefStub stub = start(port, tokens == null ? null : Path.of(tokens));
        System.out.println("KSeF 1.0 stand-in at " + stub.getUrl() + " (tokens: " + stub.tokensFile + ")");
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /**
     * Authorisation tokens come from this local properties file (NIP to token, plus NIP.name for
     * the display name) and are re-read on each InitToken. In KSeF, by contrast, the service
     * itself generates and holds the tokens.
     */
    private Properties tokens() {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(tokensFile, StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tokens file " + tokensFile, e);
        }
        return p;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Object res;
            synchronized (this) {
                res = route(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body,
                        ex.getRequestHeaders().getFirst("SessionToken"));
            }
            if (res instanceof byte[] b) {
                out = b;
                type = "application/octet-stream";
            } else {
                out = gson.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            KsefException k = e instanceof KsefException ke ? ke : new KsefException(500, 21000, "Błąd przetwarzania: " + e);
            status = k.http;
            out = gson.toJson(map("exception", map("serviceCtx", "srvTEMFA", "serviceCode", ref("EX"),
                    "serviceName", path.replaceAll("/[^/]*\\d[^/]*$", "").replace('/', '.').toLowerCase(),
                    "timestamp", ts(now()), "referenceNumber", null,
                    "exceptionDetailList", List.of(map("exceptionCode", k.code, "exceptionDescription", k.getMessage())))))
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String m, String path, Map<String, String> q, byte[] body, String token) {
        String[] s = path.split("/");
        String arg = s.length > 3 ? s[3] : "";
        if (m.equals("GET") && s.length == 3 && path.startsWith("common/Status/")) return status(s[2]);
        switch (m + " " + String.join("/", List.of(s).subList(0, Math.min(3, s.length)))) {
            case "POST online/Session/AuthorisationChallenge": return challenge(json(body));
            case "POST online/Session/InitToken": return initToken(body);
            case "GET online/Session/Terminate": return terminate(session(token));
            case "PUT online/Invoice/Send": return send(session(token), json(body));
            case "GET online/Invoice/Status": return invoiceStatus(session(token), arg);
            case "GET online/Invoice/Get": return getInvoice(session(token), arg);
            case "POST online/Query/Invoice":
                if (arg.equals("Sync") && s.length == 4) return query(session(token), json(body), q);
            default: throw new KsefException(404, 21405, BAD_INPUT + " Nieznana usługa: " + m + " /" + path);
        }
    }

    private Object challenge(JsonObject req) {
        JsonObject ci = obj(req, "contextIdentifier");
        String nip = str(ci, "identifier");
        if (!"onip".equals(str(ci, "type")) || nip == null || !nip.matches("\\d{10}"))
            throw bad(BAD_INPUT + " contextIdentifier: oczekiwano type onip i 10-cyfrowego NIP.");
        Instant now = now();
        String challenge = ref("CR");
        challenges.put(challenge, new Challenge(nip, now));
        return map("timestamp", ts(now), "challenge", challenge);
    }

    private Object initToken(byte[] body) {
        Element root = parse(body, BAD_XSD).getDocumentElement();
        String challenge = text(find(root, "Challenge")), nip = text(find(root, "Identifier")), token = text(find(root, "Token"));
        if (challenge == null || nip == null || token == null)
            throw new KsefException(400, 21401, BAD_XSD + " Wymagane: Challenge, Identifier, Token.");
        Challenge c = challenges.remove(challenge);
        if (c == null || !c.nip().equals(nip)) throw new KsefException(400, 21111, "Nieprawidłowe wyzwanie autoryzacyjne.");
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(token)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new KsefException(401, 21301, NO_AUTH + " Tokenu nie da się odszyfrować kluczem KSeF.");
        }
        int bar = plain.lastIndexOf('|');
        Properties tokens = tokens();
        String expected = tokens.getProperty(nip);
        if (bar < 0 || expected == null || !plain.substring(0, bar).equals(expected.trim()))
            throw new KsefException(401, 21301, NO_AUTH + " Nieprawidłowy token autoryzacyjny dla NIP " + nip + ".");
        if (!plain.substring(bar + 1).equals(String.valueOf(c.time().toEpochMilli())))
            throw new KsefException(401, 21301, NO_AUTH + " Czas w tokenie różni się od czasu wyzwania.");
        Session s = new Session();
        s.ref = ref("SE");
        s.token = HexFormat.of().withUpperCase().formatHex(bytes(32));
        s.nip = nip;
        sessions.put(s.ref, s);
        byToken.put(s.token, s);
        Object context = map("contextIdentifier", map("type", "onip", "identifier", nip),
                "contextName", map("type", "fn", "tradeName", null, "fullName", tokens.getProperty(nip + ".name", "Podmiot " + nip)),
                "credentialsRoleList", List.of());
        return map("timestamp", ts(now()), "referenceNumber", s.ref, "sessionToken", map("token", s.token, "context", context));
    }

    private Object status(String ref) {
        Session s = sessions.get(ref);
        if (s == null) throw new KsefException(404, 21170, "Sesja o numerze referencyjnym " + ref + " nie istnieje.");
        Map<String, Object> r = map("timestamp", ts(now()), "referenceNumber", s.ref);
        if (s.open) {
            r.putAll(map("processingCode", 315, "processingDescription", "Sesja interaktywna w toku"));
        } else {
            r.putAll(map("processingCode", 200, "processingDescription", "Sesja interaktywna przetworzona pomyślnie",
                    "upo", Base64.getEncoder().encodeToString(upo(s).getBytes(StandardCharsets.UTF_8))));
        }
        return r;
    }

    private Object terminate(Session s) {
        s.open = false;
        byToken.remove(s.token);
        return map("timestamp", ts(now()), "referenceNumber", s.ref, "processingCode", 200,
                "processingDescription", "Sesja interaktywna zakończona");
    }

    private Object send(Session s, JsonObject req) {
        JsonObject hash = obj(req, "invoiceHash"), sha = obj(hash, "hashSHA"), payload = obj(req, "invoicePayload");
        if (!"SHA-256".equals(str(sha, "algorithm")) || !"Base64".equals(str(sha, "encoding")))
            throw bad(BAD_INPUT + " hashSHA: oczekiwano algorithm SHA-256 i encoding Base64.");
        // Only the plain payload type is accepted, unlike KSeF 1.0, which also takes encrypted
        // invoice payloads.
        if (!"plain".equals(str(payload, "type"))) throw bad(BAD_INPUT + " invoicePayload: obsługiwany jest typ plain.");
        byte[] xml;
        try {
            xml = Base64.getDecoder().decode(String.valueOf(str(payload, "invoiceBody")));
        } catch (IllegalArgumentException e) {
            throw bad(BAD_INPUT + " invoiceBody nie jest poprawnym Base64.");
        }
        JsonElement size = hash.get("fileSize");
        if (size == null || !size.isJsonPrimitive() || size.getAsLong() != xml.length)
            throw bad(BAD_INPUT + " fileSize różni się od rozmiaru faktury (" + xml.length + " B).");
        Invoice inv = new Invoice();
        inv.hash = sha256(xml);
        if (!inv.hash.equals(str(sha, "value"))) throw bad(BAD_INPUT + " Skrót SHA-256 różni się od skrótu faktury.");
        inv.element = ref("EE");
        inv.session = s.ref;
        inv.xml = xml;
        inv.acquired = now();
        String why = read(inv, s.nip);
        if (why == null) {
            inv.code = 200;
            inv.description = "Faktura przetworzona";
            String base = inv.sellerNip + "-" + LocalDate.ofInstant(inv.acquired, PL).toString().replace("-", "") + "-"
                    + HexFormat.of().withUpperCase().formatHex(bytes(6));
            inv.ksef = base + "-" + String.format("%02X", crc8(base.getBytes(StandardCharsets.US_ASCII)));
            byKsef.put(inv.ksef, inv);
        } else if (why.isEmpty()) {
            inv.code = 440;
            inv.description = "Duplikat faktury";
        } else {
            inv.code = 445;
            inv.description = "Błąd weryfikacji semantyki dokumentu faktury: " + why;
        }
        s.invoices.add(inv);
        byElement.put(inv.element, inv);
        return map("timestamp", ts(now()), "referenceNumber", s.ref, "processingCode", 100,
                "processingDescription", "Proces przetwarzania dokumentu", "elementReferenceNumber", inv.element);
    }

    private String read(Invoice inv, String nip) {
        Element root;
        try {
            root = parse(inv.xml, "").getDocumentElement();
        } catch (KsefException e) {
            return "treść nie jest poprawnym dokumentem XML.";
        }
        // Only the root element, the namespace, WariantFormularza and the few fields read below
        // are checked. KSeF, by contrast, validates the whole invoice against the FA (2) XSD
        // schema.
        if (!"Faktura".equals(root.getLocalName()) || !FA2_NS.equals(root.getNamespaceURI())
                || !"2".equals(text(child(root, "Naglowek", "WariantFormularza"))))
            return "dokument nie jest fakturą FA (2) (przestrzeń nazw " + FA2_NS + ", WariantFormularza 2).";
        Element fa = child(root, "Fa");
        inv.sellerNip = text(child(root, "Podmiot1", "DaneIdentyfikacyjne", "NIP"));
        inv.sellerName = text(child(root, "Podmiot1", "DaneIdentyfikacyjne", "Nazwa"));
        inv.buyerNip = text(child(root, "Podmiot2", "DaneIdentyfikacyjne", "NIP"));
        inv.buyerName = text(child(root, "Podmiot2", "DaneIdentyfikacyjne", "Nazwa"));
        inv.number = text(child(fa, "P_2"));
        inv.date = text(child(fa, "P_1"));
        inv.currency = text(child(fa, "KodWaluty"));
        if (inv.currency == null) inv.currency = "PLN";
        if (inv.sellerNip == null || !inv.sellerNip.equals(nip))
            return "NIP sprzedawcy (Podmiot1) " + inv.sellerNip + " różni się od NIP kontekstu sesji " + nip + ".";
        if (inv.number == null || inv.date == null) return "brak numeru (P_2) lub daty wystawienia (P_1) faktury.";
        try {
            LocalDate.parse(inv.date);
            inv.gross = new BigDecimal(String.valueOf(text(child(fa, "P_15"))));
            for (Node n = fa.getFirstChild(); n != null; n = n.getNextSibling()) {
                String name = n.getLocalName();
                if (name != null && name.matches("P_13_\\d+")) inv.net = inv.net.add(new BigDecimal(n.getTextContent().trim()));
                if (name != null && name.matches("P_14_\\d+")) inv.vat = inv.vat.add(new BigDecimal(n.getTextContent().trim()));
            }
        } catch (RuntimeException e) {
            return "niepoprawna data P_1 lub kwota P_13_x, P_14_x, P_15.";
        }
        for (Invoice o : byKsef.values())
            if (o.sellerNip.equals(inv.sellerNip) && o.number.equals(inv.number)) return "";
        return null;
    }

    private Object invoiceStatus(Session s, String element) {
        Invoice inv = byElement.get(element);
        if (inv == null || !sessions.get(inv.session).nip.equals(s.nip)) throw new KsefException(404, 21164, NO_INVOICE);
        return map("timestamp", ts(now()), "referenceNumber", inv.session, "processingCode", inv.code,
                "processingDescription", inv.description, "elementReferenceNumber", inv.element,
                "invoiceStatus", map("invoiceNumber", inv.number, "ksefReferenceNumber", inv.ksef,
                        "acquisitionTimestamp", inv.ksef == null ? null : ts(inv.acquired)));
    }

    private Object getInvoice(Session s, String ksef) {
        Invoice inv = byKsef.get(ksef);
        if (inv == null || !(s.nip.equals(inv.sellerNip) || s.nip.equals(inv.buyerNip))) throw new KsefException(404, 21164, NO_INVOICE);
        return inv.xml;
    }

    private Object query(Session s, JsonObject req, Map<String, String> q) {
        int size, offset;
        try {
            size = Integer.parseInt(q.get("PageSize"));
            offset = Integer.parseInt(q.get("PageOffset"));
        } catch (NumberFormatException e) {
            throw bad(BAD_INPUT + " Wymagane parametry PageSize i PageOffset.");
        }
        if (size < 10 || size > 100 || offset < 0) throw bad(BAD_INPUT + " PageSize 10..100, PageOffset >= 0.");
        JsonObject c = obj(req, "queryCriteria");
        String subject = str(c, "subjectType");
        // Only subject1 or subject2 with the incremental type are accepted. KSeF 1.0 also offers
        // subject3 and subjectAuthorized subjects, and detail and range query types.
        if (!"subject1".equals(subject) && !"subject2".equals(subject) || !"incremental".equals(str(c, "type")))
            throw bad(BAD_INPUT + " Obsługiwane: subjectType subject1/subject2, type incremental.");
        Instant from, to;
        try {
            from = OffsetDateTime.parse(String.valueOf(str(c, "acquisitionTimestampThresholdFrom"))).toInstant();
            to = OffsetDateTime.parse(String.valueOf(str(c, "acquisitionTimestampThresholdTo"))).toInstant();
        } catch (RuntimeException e) {
            throw bad(BAD_INPUT + " acquisitionTimestampThresholdFrom/To: oczekiwano daty ISO 8601 ze strefą.");
        }
        if (from.isAfter(to)) throw bad(BAD_INPUT + " acquisitionTimestampThresholdFrom jest późniejsza niż To.");
        List<Invoice> found = byKsef.values().stream()
                .filter(i -> s.nip.equals("subject1".equals(subject) ? i.sellerNip : i.buyerNip))
                .filter(i -> !i.acquired.isBefore(from) && !i.acquired.isAfter(to))
                .sorted(Comparator.comparing((Invoice i) -> i.acquired).thenComparing(i -> i.ksef)).toList();
        List<Object> page = new ArrayList<>();
        for (int i = (int) Math.min((long) offset * size, found.size()); i < Math.min((long) (offset + 1) * size, found.size()); i++) {
            Invoice inv = found.get(i);
            page.add(map("invoiceReferenceNumber", inv.number, "ksefReferenceNumber", inv.ksef,
                    "invoiceHash", map("hashSHA", map("algorithm", "SHA-256", "encoding", "Base64", "value", inv.hash), "fileSize", inv.xml.length),
                    "invoicingDate", inv.date, "acquisitionTimestamp", ts(inv.acquired),
                    "subjectBy", map("issuedByIdentifier", map("type", "onip", "identifier", inv.sellerNip),
                            "issuedByName", map("type", "fn", "fullName", inv.sellerName)),
                    "subjectTo", map("issuedToIdentifier", map("type", "onip", "identifier", inv.buyerNip),
                            "issuedToName", map("type", "fn", "fullName", inv.buyerName)),
                    "net", inv.net.toPlainString(), "vat", inv.vat.toPlainString(), "gross", inv.gross.toPlainString(),
                    "currency", inv.currency));
        }
        return map("timestamp", ts(now()), "referenceNumber", s.ref, "numberOfElements", found.size(),
                "pageSize", size, "pageOffset", offset, "invoiceHeaderList", page);
    }

    private String upo(Session s) {
        // The confirmation built here has no signature, unlike KSeF, whose UPO documents are
        // electronically signed.
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!-- UPO from a stand-in for the Ministry of Finance's KSeF 1.0 API (not the real service); unsigned. -->\n"
                + "<Potwierdzenie xmlns=\"" + UPO_NS + "\">");
        el(b, "NazwaPodmiotuPrzyjmujacego", "KSeF stand-in");
        el(b, "KodFormularza", "FA (2)");
        el(b, "NumerReferencyjnySesji", s.ref);
        b.append("<Uwierzytelnienie><IdKontekstu>");
        el(b, "Identyfikator", s.nip);
        b.append("</IdKontekstu></Uwierzytelnienie>");
        for (Invoice i : s.invoices) {
            if (i.ksef == null) continue;
            b.append("<Dokument>");
            el(b, "NumerKSeFDokumentu", i.ksef);
            el(b, "NumerReferencyjnyElementu", i.element);
            el(b, "NumerFaktury", i.number);
            el(b, "DataPrzeslaniaDokumentu", ts(i.acquired));
            el(b, "DataNadaniaNumeruKSeF", ts(i.acquired));
            el(b, "SkrotDokumentu", i.hash);
            b.append("</Dokument>");
        }
        return b.append("</Potwierdzenie>\n").toString();
    }

    private static void el(StringBuilder b, String name, String value) {
        b.append('<').append(name).append('>').append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    private Session session(String token) {
        Session s = token == null ? null : byToken.get(token);
        if (s == null) throw new KsefException(401, 21301, NO_AUTH);
        return s;
    }

    private static org.w3c.dom.Document parse(byte[] xml, String message) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            javax.xml.parsers.DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
            return b.parse(new ByteArrayInputStream(xml));
        } catch (Exception e) {
            throw new KsefException(400, 21401, message);
        }
    }

    private static Element find(Element e, String localName) {
        Node n = e.getElementsByTagNameNS("*", localName).item(0);
        return (Element) n;
    }

    private static Element child(Element e, String... path) {
        for (String name : path) {
            Node n = e == null ? null : e.getFirstChild();
            while (n != null && !(n instanceof Element && name.equals(n.getLocalName()))) n = n.getNextSibling();
            e = (Element) n;
        }
        return e;
    }

    private static String text(Element e) {
        String t = e == null ? null : e.getTextContent().trim();
        return t == null || t.isEmpty() ? null : t;
    }

    private JsonObject json(byte[] body) {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw bad(BAD_INPUT + " Treść żądania nie jest obiektem JSON.");
        }
    }

    private static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonObject()) throw bad(BAD_INPUT + " Brak obiektu " + name + ".");
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static KsefException bad(String message) {
        return new KsefException(400, 21405, message);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        rnd.nextBytes(b);
        return b;
    }

    private String ref(String kind) {
        HexFormat h = HexFormat.of().withUpperCase();
        return LocalDate.now(PL).toString().replace("-", "") + "-" + kind + "-" + h.formatHex(bytes(5)) + "-"
                + h.formatHex(bytes(5)) + "-" + h.formatHex(bytes(1));
    }

    private static Instant now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS);
    }

    private static String ts(Instant i) {
        return TS.format(i.atOffset(ZoneOffset.UTC));
    }

    private static String sha256(byte[] data) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int crc8(byte[] data) {
        int crc = 0;
        for (byte d : data) {
            crc ^= d & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
        }
        return crc;
    }
}
