package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server (not in the repo): HTTPS on 127.0.0.1, answering the app's signed
 * form POSTs in the envelope {state, msg, data} from stubs/server/data.json and what clients send,
 * and serving the policy pages and the APK files under /files/. The port is that of the setting
 * trans.baseUrl; the key pair is the keystore in javax.net.ssl.keyStore (else .trustStore).
 * Tests: start() (again is a no-op) / stop(); what clients stored is in the public lists. Under
 * Robolectric call start() from @Before or a test, not @BeforeClass: TLS must be set up after
 * Robolectric installs its security provider.
 */
public class ApiServer {
    public static final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    public static final List<JsonObject> installRecords = new CopyOnWriteArrayList<>();
    public static final List<String> transferLogs = new CopyOnWriteArrayList<>();
    public static final Map<String, String> hotspots = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();
    private static HttpsServer server;
    private static File dir;
    private static JsonObject data;
    private static final Map<String, File> files = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.out.println("stand-in server on https://127.0.0.1:" + start());
    }

    /** Starts on the port of trans.baseUrl (once); returns the port. */
    public static int start() throws Exception {
        return start(URI.create(System.getProperty("trans.baseUrl", "https://localhost:8443")).getPort());
    }

    public static synchronized int start(int port) throws Exception {
        if (server == null) {
            dir = new File(System.getProperty("stub.server.dir", "stubs/server"));
            data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement apk : data.getAsJsonArray("apks")) {
                addFile(apk.getAsJsonObject());
            }
            addFile(data.getAsJsonObject("update"));
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s.createContext("/", ApiServer::handle);
            s.start();
            server = s;
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void addFile(JsonObject item) {
        files.put(item.get("file").getAsString(), new File(dir, "files/" + item.get("file").getAsString()));
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.keyStore", System.getProperty("javax.net.ssl.trustStore"));
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword",
                System.getProperty("javax.net.ssl.trustStorePassword")).toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            if (!sign(form).equals(form.get("sign"))) {
                reply(ex, 200, envelope(2, "sign error", null));
                return;
            }
            Map<String, Object> answer = answer(path, form, "https://" + ex.getRequestHeaders().getFirst("Host"));
            reply(ex, answer == null ? 404 : 200, answer != null ? answer : envelope(404, "no such call: " + path, null));
        } catch (Exception e) {
            reply(ex, 500, envelope(500, e.toString(), null));
        }
    }

    private static Map<String, Object> answer(String path, Map<String, String> form, String origin) throws Exception {
        Map<String, Object> out = new HashMap<>();
        switch (path) {
            case "/config":
                JsonObject config = data.getAsJsonObject("config").deepCopy();
                config.addProperty("ts", System.currentTimeMillis());
                return ok(config);
            case "/login":
                out.put("workNumber", form.get("workNumber"));
                out.put("code", 1);
                for (JsonElement e : data.getAsJsonArray("staff")) {
                    JsonObject staff = e.getAsJsonObject();
                    if (staff.get("workNumber").getAsString().equals(form.get("workNumber"))) {
                        JsonObject login = staff.deepCopy();
                        login.addProperty("code", 0);
                        login.addProperty("token", UUID.randomUUID().toString());
                        login.addProperty("sid", UUID.randomUUID().toString());
                        return ok(login);
                    }
                }
                return ok(out);
            case "/installList":
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("apks")) {
                    items.add(withFile(e.getAsJsonObject(), origin, "apkUrl", "apkMd5"));
                }
                out.put("code", 0);
                out.put("installList", items);
                return ok(out);
            case "/checkUpdate":
                JsonObject update = withFile(data.getAsJsonObject("update"), origin, "apkUrl", null);
                String have = form.get("versionCode");
                update.addProperty("needUpgrade", update.get("versionCode").getAsInt()
                        > (have == null || have.isEmpty() ? 0 : Integer.parseInt(have)));
                return ok(update);
            case "/feedback":
                feedbacks.add(form);
                log("feedback", form.get("content"));
                return ok(out);
            case "/uploadInstallRecord":
                out.put("code", 1);
                try {
                    Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                            data.get("desKey").getAsString().getBytes(StandardCharsets.US_ASCII), "DESede"));
                    String json = new String(cipher.doFinal(Base64.getMimeDecoder().decode(form.get("record"))),
                            StandardCharsets.UTF_8);
                    installRecords.add(JsonParser.parseString(json).getAsJsonObject());
                    log("install record", json);
                    out.put("code", 0);
                } catch (Exception e) {
                    log("install record refused", e.toString());
                }
                return ok(out);
            case "/uploadTransferLogFile":
                out.put("code", 1);
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(
                        Base64.getMimeDecoder().decode(form.get("logData"))))) {
                    if (zip.getNextEntry() != null) {
                        String text = new String(readAll(zip), StandardCharsets.UTF_8);
                        transferLogs.add(text);
                        log("transfer log of " + form.get("uid"), text.length() + " chars");
                        out.put("code", 0);
                    }
                }
                return ok(out);
            case "/setMyHotspotInfo":
                hotspots.put(form.get("hotspot"), form.get("ip"));
                out.put("ip", form.get("ip"));
                return ok(out);
            case "/queryHotspotInfo":
                String ip = hotspots.get(String.valueOf(form.get("hotspot")));
                if (ip == null) {
                    return envelope(1, "unknown hotspot", null);
                }
                out.put("ip", ip);
                return ok(out);
            default:
                return null;
        }
    }

    // a copy of an APK entry with its file's URL (and MD5, size) filled in
    private static JsonObject withFile(JsonObject item, String origin, String urlField, String md5Field)
            throws Exception {
        JsonObject copy = item.deepCopy();
        String name = copy.remove("file").getAsString();
        byte[] bytes = Files.readAllBytes(files.get(name).toPath());
        copy.addProperty(urlField, origin + "/files/" + name);
        copy.addProperty("size", bytes.length);
        if (md5Field != null) {
            copy.addProperty(md5Field, md5(bytes));
        }
        return copy;
    }

    private static void get(HttpExchange ex, String path) throws IOException {
        JsonObject pages = data.getAsJsonObject("pages");
        if (pages.has(path.substring(1))) {
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            send(ex, 200, pages.get(path.substring(1)).getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            send(ex, 200, Files.readAllBytes(files.get(path.substring(7)).toPath()));
        } else {
            send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // same rule as ShareHelperApiHelper.calcSign
    private static String sign(Map<String, String> form) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> pair : new TreeMap<>(form).entrySet()) {
            if (!"sign".equals(pair.getKey())) {
                text.append(pair.getKey()).append('=').append(pair.getValue()).append('&');
            }
        }
        return md5(text.append("key=").append(data.get("signKey").getAsString()).toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static Map<String, Object> ok(Object answer) {
        return envelope(0, "ok", answer);
    }

    private static Map<String, Object> envelope(int state, String msg, Object answer) {
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("state", state);
        envelope.put("msg", msg);
        envelope.put("data", answer);
        return envelope;
    }

    private static void reply(HttpExchange ex, int code, Object body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void log(String what, String text) {
        System.out.println("[stand-in server] " + what + ": " + text);
    }
}
