/*
 * Every service here reads and writes one in-memory JSON tree (plus a map of uploaded files) under
 * the class lock, and no API key, access token or Firebase security rule is ever checked, unlike
 * the real services, which refuse requests without them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stands in for the outside servers the app calls: the Firebase Realtime Database (REST over one
 * JSON tree) and Firebase Storage, the YouTube Data API v3 (search, videos), the Facebook Graph API
 * (video node, user picture), timezonedb.com (get-time-zone) and the picture pages the relax tab reads. It serves
 * them all on http://127.0.0.1:8765/, seeded from stubs/server/seed.json.
 */
public class LocalServer {
    public static final int PORT = 8765;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static HttpServer server;
    private static JsonObject tree = new JsonObject();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static long pushCount;

    /** Starts the server once per JVM; does nothing if the port is already served. */
    public static synchronized void ensureStarted() {
        if (server != null) return;
        try {
            seed();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", LocalServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "local-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so the server's own thread is a daemon too.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (BindException e) {
            // served already, by another class loader of this JVM or another process
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Puts the tree and the stored files back to the seed, through the server that holds them. */
    public static void reset() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + "__reset").openConnection();
            c.setRequestMethod("POST");
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void seed() throws IOException {
        tree = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        files.clear();
        // Chat messages are seeded relative to now: "time" is minutes ago, the day key follows.
        JsonObject chat = tree.getAsJsonObject("CHAT");
        JsonElement ago = chat == null ? null : chat.remove("@ago");
        if (ago == null) return;
        for (JsonElement e : ago.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            long time = System.currentTimeMillis() - m.get("time").getAsLong() * 60000;
            m.addProperty("time", String.valueOf(time));
            String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date(time));
            set(("CHAT/" + day + "/DATA/" + pushId(time)).split("/"), m);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String[] type = {"application/json; charset=utf-8"};
        int status = 200;
        Object out;
        try {
            synchronized (LocalServer.class) {
                String method = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
                out = answer(method != null ? method : ex.getRequestMethod(), path,
                        query(ex.getRequestURI().getRawQuery()), body,
                        ex.getRequestHeaders().getFirst("Content-Type"), type);
            }
            if (out == null) {
                status = 404;
                out = error("Not found: " + path);
            }
        } catch (Exception e) {
            status = 400;
            out = error(e.toString());
        }
        byte[] bytes = out instanceof byte[] ? (byte[]) out
                : (out instanceof JsonElement ? out.toString() : (String) out).getBytes(StandardCharsets.UTF_8);
        String contentType = status == 200 ? type[0] : "application/json; charset=utf-8";
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // The answer to one request (byte[], String or JSON), null for 404; type[0] is its content type
    private static Object answer(String method, String path, Map<String, String> q, byte[] body,
                                 String bodyType, String[] type) throws IOException {
        if (path.equals("/__reset")) {
            seed();
            return JsonNull.INSTANCE;
        }
        if (path.startsWith("/storage/")) {
            String name = path.substring("/storage/".length());
            if (method.equals("GET")) {
                type[0] = URLConnection.guessContentTypeFromName(name);
                Path file = Paths.get("stubs/server/storage", name);
                if (files.containsKey(name)) return files.get(name);
                return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            }
            files.put(name, body);
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("size", body.length);
            o.addProperty("contentType", bodyType);
            o.addProperty("downloadUrl", BASE + "storage/" + name);
            return o;
        }
        if (path.equals("/youtube/v3/search")) return search(q);
        if (path.equals("/youtube/v3/videos")) return videos(q);
        if (path.startsWith("/graph/") && path.endsWith("/picture")) {
            // A user's picture: the stored file the node names, else the default one, as the Graph API gives a user who has none
            JsonElement picture = get(new String[]{"graph", path.split("/")[2], "picture"});
            // The picture's bytes are served directly, whereas the Graph API by default answers a
            // picture request with a redirect to the image.
            return answer("GET", "/storage/" + (picture == null ? "img/avatar-default.png" : picture.getAsString()), q, body, bodyType, type);
        }
        if (path.startsWith("/graph/")) return graph(path.substring("/graph/".length()), q);
        if (path.equals("/timezonedb/v2/get-time-zone")) return time(q);
        if (path.startsWith("/pages/") && path.endsWith(".html")) {
            type[0] = "text/html; charset=utf-8";
            JsonElement page = get(keys(path.substring(0, path.length() - 5)));
            return page == null ? null : page.getAsString();
        }
        if (path.endsWith(".json")) return firebase(method, keys(path.substring(0, path.length() - 5)), body);
        return null;
    }

    // Firebase REST: GET reads, PUT writes, PATCH merges children, POST adds a push id, DELETE removes
    private static JsonElement firebase(String method, String[] keys, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonElement value = text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
        switch (method) {
            case "GET":
                JsonElement node = get(keys);
                return node == null ? JsonNull.INSTANCE : node;
            case "PUT":
                set(keys, value);
                return value;
            case "PATCH":
                for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                    set(concat(keys, keys(e.getKey())), e.getValue());
                }
                return value;
            case "POST":
                String id = pushId(System.currentTimeMillis());
                set(concat(keys, new String[]{id}), value);
                JsonObject name = new JsonObject();
                name.addProperty("name", id);
                return name;
            case "DELETE":
                set(keys, JsonNull.INSTANCE);
                return JsonNull.INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Only video titles are matched: every query word must appear in the lower-cased title with
     * accents removed, and hits keep the stored order with no cap on maxResults, whereas the
     * YouTube Data API ranks results by relevance and caps maxResults at 50.
     */
    private static JsonObject search(Map<String, String> q) {
        String[] words = normalize(q.getOrDefault("q", "")).trim().split("\\s+");
        int max = Integer.parseInt(q.getOrDefault("maxResults", "5"));
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> e : videoNodes().entrySet()) {
            JsonObject snippet = e.getValue().getAsJsonObject().getAsJsonObject("snippet");
            String title = normalize(snippet.get("title").getAsString());
            boolean match = true;
            for (String w : words) match &= title.contains(w);
            if (match && items.size() < max) {
                JsonObject id = new JsonObject();
                id.addProperty("kind", "youtube#video");
                id.addProperty("videoId", e.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#searchResult");
                item.add("id", id);
                item.add("snippet", snippet);
                items.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("kind", "youtube#searchListResponse");
        o.add("items", items);
        return o;
    }

    /**
     * Each stored video node is returned whole whatever the part parameter asks for, whereas the
     * YouTube Data API includes only the named parts.
     */
    private static JsonObject videos(Map<String, String> q) {
        JsonArray items = new JsonArray();
        for (String id : q.getOrDefault("id", "").split(",")) {
            JsonElement video = videoNodes().get(id.trim());
            if (video != null) {
                JsonObject item = video.getAsJsonObject().deepCopy();
                item.addProperty("kind", "youtube#video");
                item.addProperty("id", id.trim());
                items.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("kind", "youtube#videoListResponse");
        o.add("items", items);
        return o;
    }

    private static JsonObject videoNodes() {
        JsonElement node = get(new String[]{"youtube"});
        return node == null ? new JsonObject() : node.getAsJsonObject();
    }

    // The Graph node with the fields asked for (all when none are named), always with its id
    private static JsonObject graph(String id, Map<String, String> q) {
        JsonElement node = get(new String[]{"graph", id});
        if (node == null) return null;
        Set<String> fields = new HashSet<>();
        // A nested field such as picture{url} or picture.type(large) keeps only its top-level name
        // and gets the stored value as it stands, whereas the Graph API would apply the nesting
        // and modifiers.
        for (String f : q.getOrDefault("fields", "").split(",")) fields.add(f.split("[.{(]")[0].trim());
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        for (Map.Entry<String, JsonElement> e : node.getAsJsonObject().entrySet()) {
            if (!q.containsKey("fields") || fields.contains(e.getKey())) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    // timezonedb: timestamp is the local time of the zone given as epoch seconds
    private static JsonObject time(Map<String, String> q) {
        JsonObject o = new JsonObject();
        ZoneId zone;
        try {
            zone = ZoneId.of(q.getOrDefault("zone", ""));
        } catch (Exception e) {
            o.addProperty("status", "FAILED");
            o.addProperty("message", "Record not found.");
            return o;
        }
        Instant now = Instant.now();
        int offset = zone.getRules().getOffset(now).getTotalSeconds();
        long timestamp = now.getEpochSecond() + offset;
        o.addProperty("status", "OK");
        o.addProperty("message", "");
        o.addProperty("zoneName", zone.getId());
        o.addProperty("gmtOffset", offset);
        o.addProperty("dst", zone.getRules().isDaylightSavings(now) ? "1" : "0");
        o.addProperty("timestamp", timestamp);
        o.addProperty("formatted", LocalDateTime.ofEpochSecond(timestamp, 0, ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return o;
    }

    private static JsonElement get(String[] keys) {
        JsonElement node = tree;
        for (String k : keys) {
            node = child(node, k);
            if (node == null || node.isJsonNull()) return null;
        }
        return node;
    }

    private static void set(String[] keys, JsonElement value) {
        boolean remove = value == null || value.isJsonNull();
        if (keys.length == 0) {
            // A primitive or array written at the root becomes an empty object here, whereas
            // Firebase would keep that value at the root.
            tree = remove || !value.isJsonObject() ? new JsonObject() : value.getAsJsonObject();
            return;
        }
        JsonElement node = tree;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = child(node, keys[i]);
            if (next == null || !(next.isJsonObject() || next.isJsonArray())) {
                if (remove) return;
                next = new JsonObject();
                put(node, keys[i], next);
            }
            node = next;
        }
        put(node, keys[keys.length - 1], remove ? null : value);
    }

    private static JsonElement child(JsonElement node, String key) {
        if (node.isJsonObject()) return node.getAsJsonObject().get(key);
        int i = index(node, key);
        return i < 0 ? null : node.getAsJsonArray().get(i);
    }

    private static void put(JsonElement node, String key, JsonElement value) {
        if (node.isJsonObject()) {
            if (value == null) node.getAsJsonObject().remove(key);
            else node.getAsJsonObject().add(key, value);
        } else if (index(node, key) >= 0) {
            // Deleting an array element leaves a JSON null in its slot, so the array keeps its
            // length, whereas Firebase drops the child, since it stores arrays as objects keyed by
            // index.
            node.getAsJsonArray().set(index(node, key), value == null ? JsonNull.INSTANCE : value);
        }
    }

    private static int index(JsonElement node, String key) {
        if (!node.isJsonArray() || !key.matches("\\d{1,9}")) return -1;
        int i = Integer.parseInt(key);
        return i < node.getAsJsonArray().size() ? i : -1;
    }

    // 8 characters of time then 12 of a counter, so ids sort by creation time
    private static String pushId(long time) {
        char[] c = new char[20];
        long n = pushCount++;
        for (int i = 7; i >= 0; i--, time >>>= 6) c[i] = PUSH_CHARS.charAt((int) (time & 63));
        for (int i = 19; i >= 8; i--, n >>>= 6) c[i] = PUSH_CHARS.charAt((int) (n & 63));
        return new String(c);
    }

    private static String[] keys(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    private static String[] concat(String[] a, String[] b) {
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static String normalize(String s) {
        return Normalizer.normalize(s.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd');
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }
}
