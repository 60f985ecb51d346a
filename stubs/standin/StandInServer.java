/*
 * Stand-in for the app's backend (the native_api/*.php server, which cannot be had here).
 * A small HTTP server on the JDK's com.sun.net.httpserver that holds its members, settings,
 * markets, wallets, bets and histories in memory (State) and answers each endpoint from what it is
 * sent and what it holds. The endpoints live in one class per area (AuthEndpoints, HomeEndpoints,
 * BetEndpoints, WalletEndpoints, HistoryEndpoints, ProfileEndpoints, ToolEndpoints). Tests and the
 * start run it on 127.0.0.1; the app reaches it through the settings in
 * src/main/res/values/settings.xml. Every path gets 200 and a JSON body, unknown ones included.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    /** The port that the app's base-URL setting names. */
    public static final int PORT = 8765;
    /** The path below which the app's endpoints live (the base URL ends in it). */
    public static final String BASE_PATH = "/native/bg/";

    /** One endpoint: answers a request from its body and the server's state. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** One part of a multipart/form-data body. */
    public static class Part {
        public String name, filename;
        public byte[] data;
    }

    /** What an endpoint gets: the path, the JSON body (empty for GET; a multipart body's text parts) and the multipart parts. */
    public static class Request {
        public final String path;
        public final JsonObject json;
        public final Map<String, Part> parts;

        Request(String path, JsonObject json, Map<String, Part> parts) {
            this.path = path;
            this.json = json;
            this.parts = parts;
        }

        /** The first uploaded file part, or null. */
        public Part file() {
            return parts.values().stream().filter(p -> p.filename != null).findFirst().orElse(null);
        }

        /** A money amount ("500", 500, "500.0"), or -1 when absent or not a number. */
        public long amount(String key) {
            return amountOf(json.get(key));
        }

        public String str(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int integer(String key) {
            return (int) amount(key);
        }
    }

    /** A reply with its own content type and bytes (images, pages). */
    public record Raw(String contentType, byte[] bytes) {
    }

    public final State state = new State();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    public StandInServer() {
        on("native_api/health_check.php", r -> map("status", "ok", "db", "ok"));
        on("img/", r -> image(r.path.substring(r.path.lastIndexOf('/') + 1).replaceFirst("\\.\\w+$", "")));
        AuthEndpoints.register(this);
        HomeEndpoints.register(this);
        BetEndpoints.register(this);
        WalletEndpoints.register(this);
        HistoryEndpoints.register(this);
        ProfileEndpoints.register(this);
        ToolEndpoints.register(this);
    }

    /** Registers an endpoint under its path below BASE_PATH (or an absolute path from "/"); a path ending in "/" takes everything below it. */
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
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String path = exchange.getRequestURI().getPath();
        JsonObject json = new JsonObject();
        Map<String, Part> parts = new HashMap<>();
        Object reply;
        try {
            if (type.contains("json") && raw.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(raw, UTF_8));
                json = parsed.isJsonObject() ? parsed.getAsJsonObject() : json;
            } else if (type.startsWith("multipart/form-data")) {
                parts = parseMultipart(raw, type);
                for (Part p : parts.values()) {
                    if (p.filename == null) {
                        json.addProperty(p.name, new String(p.data, UTF_8));
                    }
                }
            }
            Endpoint endpoint = endpoints.get(path);
            for (Map.Entry<String, Endpoint> e : endpoints.entrySet()) {
                endpoint = endpoint == null && e.getKey().endsWith("/") && path.startsWith(e.getKey()) ? e.getValue() : endpoint;
            }
            synchronized (state) {
                reply = endpoint == null ? reply("error", "Unknown endpoint " + path) : endpoint.answer(new Request(path, json, parts));
            }
        } catch (Exception e) {
            reply = reply("error", String.valueOf(e.getMessage()));
        }
        Raw out = reply instanceof Raw ? (Raw) reply : new Raw("application/json; charset=UTF-8", gson.toJson(reply).getBytes(UTF_8));
        exchange.getResponseHeaders().set("Content-Type", out.contentType());
        exchange.sendResponseHeaders(200, out.bytes().length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out.bytes());
        }
    }

    /** Splits a multipart/form-data body into its parts by name (ISO-8859-1 keeps every byte as one char). */
    static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String boundary = "--" + contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String chunk : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head < 0 ? "" : chunk.substring(0, head));
            if (name.find()) {
                Part p = new Part();
                p.name = name.group(1);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(chunk.substring(0, head));
                p.filename = file.find() ? file.group(1) : null;
                p.data = chunk.substring(head + 4, Math.max(head + 4, chunk.length() - 2)).getBytes(ISO_8859_1);
                parts.put(p.name, p);
            }
        }
        return parts;
    }

    /** The URL of an image the server draws itself (see image(String)). */
    public String imageUrl(String name) {
        return baseUrl() + "img/" + name + ".png";
    }

    /** The named image: an uploaded screenshot ("upload_<txn id>") as it came, a QR-like grid seeded by the name for "qr_*", else one solid colour. */
    Raw image(String name) throws IOException {
        if (name.startsWith("upload_") && state.txn(Integer.parseInt(name.substring(7))).screenshot != null) {
            return new Raw("image/jpeg", state.txn(Integer.parseInt(name.substring(7))).screenshot);
        }
        boolean qr = name.startsWith("qr_");
        BufferedImage img = new BufferedImage(name.startsWith("banner") ? 720 : 300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(qr ? Color.WHITE : Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        Random bits = new Random(name.hashCode());
        for (int i = 0; qr && i < 625; i++) {
            if (bits.nextBoolean()) {
                g.fillRect(25 + i % 25 * 10, 25 + i / 25 * 10, 10, 10);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    /** The member whose id the body carries under idKey; with checkToken, its auth_token must be the member's current one. */
    public State.Member member(Request r, String idKey, boolean checkToken) {
        State.Member m = state.member(r.integer(idKey));
        if (m == null) {
            throw new IllegalStateException("Member not found");
        }
        if (checkToken && !m.token.equals(r.str("auth_token"))) {
            throw new IllegalStateException("Session expired. Please login again.");
        }
        return m;
    }

    /** A money amount from a JSON value ("500", 500, "500.0"), or -1 when absent or not a number. */
    public static long amountOf(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? -1 : Math.round(Double.parseDouble(e.getAsString().trim()));
        } catch (RuntimeException ex) {
            return -1;
        }
    }

    /** A reply with status and message. */
    public static Map<String, Object> reply(String status, String message) {
        return map("status", status, "message", message);
    }

    /** A JSON object from key, value pairs. */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
