/*
 * Stand-in for the app's backend (the native_api/*.php server, which cannot be had here).
 * A small HTTP server on the JDK's com.sun.net.httpserver that holds its members, settings,
 * markets, wallets, bets and histories in memory and answers each endpoint from what it is sent
 * and what it holds. Tests and the start run it on 127.0.0.1; the app reaches it through the
 * base-URL setting in src/main/res/values/settings.xml.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    /** The port that the app's base-URL setting names. */
    public static final int PORT = 8765;
    /** The path below which the app's endpoints live (the base URL ends in it). */
    public static final String BASE_PATH = "/native/bg/";

    /** One endpoint: answers a request from its body and the server's state. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** What an endpoint gets: the JSON body (empty for GET), multipart parts and the raw bytes. */
    public static class Request {
        public final String method;
        public final String path;
        public final JsonObject json;
        public final byte[] raw;
        public final String contentType;

        Request(String method, String path, JsonObject json, byte[] raw, String contentType) {
            this.method = method;
            this.path = path;
            this.json = json;
            this.raw = raw;
            this.contentType = contentType;
        }

        public String str(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int integer(String key) {
            String s = str(key);
            try {
                return s == null ? 0 : Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** A reply with its own content type and bytes (images, pages). */
    public static class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final State state = new State();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public StandInServer() {
        on("native_api/health_check.php", r -> map("status", "ok", "db", "ok"));
        on("native_api/game_settings.php", r -> state.settingsJson());
    }

    /** Registers an endpoint under its path below BASE_PATH (or an absolute path from "/"). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.startsWith("/") ? path : BASE_PATH + path, endpoint);
    }

    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject json = new JsonObject();
        if (contentType != null && contentType.contains("json") && raw.length > 0) {
            JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                json = parsed.getAsJsonObject();
            }
        }
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(path);
        Object reply;
        try {
            reply = endpoint == null
                    ? map("status", "error", "message", "Unknown endpoint " + path)
                    : endpoint.answer(new Request(exchange.getRequestMethod(), path, json, raw, contentType));
        } catch (Exception e) {
            reply = map("status", "error", "message", String.valueOf(e.getMessage()));
        }
        byte[] out;
        String type;
        if (reply instanceof Raw) {
            out = ((Raw) reply).bytes;
            type = ((Raw) reply).contentType;
        } else {
            out = (reply instanceof JsonElement ? reply.toString() : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    /** A JSON object from key, value pairs. */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
