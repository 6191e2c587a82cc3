/*
 * Serves JSON and PNG answers on the loopback interface. start() must run first: it loads the
 * catalogue and binds a free port, and every image and next-page link is built from the base URL
 * that start() sets. Each request path selects one builder. Feed, search and tracks share the word
 * filter in matching() and the window in videoItems().
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's API server, written from this app's requests: a small HTTP server on
 * loopback answering from its own catalogue (catalogue.json next to this file, or /apistub/ on the
 * class path). Answers are computed from each request:
 * feed?page=N (the feed's JSON: results and nextPageUrl), search?q=&order=&maxResults=&pageToken=
 * &videoCategoryId= (the YouTube Data API's search form), suggest?q= ([q, [titles]]), tracks?q=,
 * channels, settings (the remote settings) and thumb/ID.png (a plain one-colour PNG).
 */
public class ApiStubServer implements HttpHandler {
    public static final int FEED_PAGE = 5;
    public HttpServer server;
    public JsonObject catalogue;
    public String base;

    public String start() throws IOException {
        File file = new File("stubs/apistub/catalogue.json");
        InputStream in = file.exists() ? new FileInputStream(file) : ApiStubServer.class.getResourceAsStream("/apistub/catalogue.json");
        try {
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] body;
        if (path.equals("feed")) {
            body = feed(Integer.parseInt(q.getOrDefault("page", "1"))).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("search")) {
            body = search(q).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("suggest")) {
            body = suggest(q.getOrDefault("q", "")).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("tracks")) {
            JsonObject answer = new JsonObject();
            answer.add("results", videoItems(matching("tracks", q.getOrDefault("q", "")), 0, Integer.MAX_VALUE));
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("channels")) {
            body = channels().toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("settings")) {
            body = catalogue.get("settings").toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("thumb/") && path.endsWith(".png")) {
            type = "image/png";
            body = png(path.hashCode() & 0xFFFFFF);
        } else {
            code = 404;
            body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static Map<String, String> params(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /**
     * Items of a catalogue list whose title, author or description holds every word of the query.
     */
    public List<JsonObject> matching(String list, String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : catalogue.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            String text = (str(item, "title") + " " + str(item, "user") + " " + str(item, "description")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Feed items from offset, at most count, with the image as this server's thumbnail URL.
     */
    public JsonArray videoItems(List<JsonObject> items, int offset, int count) {
        JsonArray results = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + count; i++) {
            JsonObject item = items.get(i).deepCopy();
            item.addProperty("image", base + "thumb/" + str(item, "id") + ".png");
            item.remove("music");
            results.add(item);
        }
        return results;
    }

    public JsonObject feed(int page) {
        List<JsonObject> videos = matching("videos", "");
        JsonObject answer = new JsonObject();
        answer.add("results", videoItems(videos, (page - 1) * FEED_PAGE, FEED_PAGE));
        if (page * FEED_PAGE < videos.size()) {
            answer.addProperty("nextPageUrl", base + "feed?page=" + (page + 1));
        }
        return answer;
    }

    /**
     * Relevance keeps the catalogue's order; date and viewCount sort newest or most viewed first.
     * videoCategoryId=10 keeps music only. The page token is the offset of the next page.
     */
    public JsonObject search(Map<String, String> q) {
        List<JsonObject> found = matching("videos", q.getOrDefault("q", ""));
        if ("10".equals(q.get("videoCategoryId"))) {
            found.removeIf(item -> !item.get("music").getAsBoolean());
        }
        String order = q.getOrDefault("order", "relevance");
        if (order.equals("date")) {
            found.sort(Comparator.comparing((JsonObject item) -> str(item, "date")).reversed());
        } else if (order.equals("viewCount")) {
            found.sort(Comparator.comparingLong((JsonObject item) -> item.get("view").getAsLong()).reversed());
        }
        int offset = Integer.parseInt(q.getOrDefault("pageToken", "0"));
        // Unlike the YouTube Data API, which answers a maxResults outside 0 to 50 with an error,
        // this server takes any value.
        int max = Integer.parseInt(q.getOrDefault("maxResults", "5"));
        JsonArray items = new JsonArray();
        for (JsonElement element : videoItems(found, offset, max)) {
            JsonObject video = element.getAsJsonObject();
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", str(video, "id"));
            JsonObject medium = new JsonObject();
            medium.addProperty("url", str(video, "image"));
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("medium", medium);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("publishedAt", str(video, "date"));
            snippet.addProperty("title", str(video, "title"));
            snippet.addProperty("description", str(video, "description"));
            snippet.addProperty("channelTitle", str(video, "user"));
            snippet.add("thumbnails", thumbnails);
            JsonObject item = new JsonObject();
            // Unlike the YouTube Data API, the items and response carry no etag, and the snippet
            // lacks fields such as channelId.
            item.addProperty("kind", "youtube#searchResult");
            item.add("id", id);
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        // Here totalResults is the exact match count, whereas the YouTube Data API gives only an
        // approximation.
        pageInfo.addProperty("totalResults", found.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#searchListResponse");
        if (offset + max < found.size()) {
            answer.addProperty("nextPageToken", String.valueOf(offset + max));
        }
        answer.add("pageInfo", pageInfo);
        answer.add("items", items);
        return answer;
    }

    /**
     * Lower-case video and track titles with a word starting with the prefix, at most eight.
     */
    public JsonArray suggest(String prefix) {
        String p = prefix.toLowerCase(Locale.ROOT).trim();
        JsonArray titles = new JsonArray();
        for (String list : new String[]{"videos", "tracks"}) {
            for (JsonElement element : catalogue.getAsJsonArray(list)) {
                String title = str(element.getAsJsonObject(), "title").toLowerCase(Locale.ROOT);
                if (!p.isEmpty() && (" " + title).contains(" " + p) && titles.size() < 8) {
                    titles.add(title);
                }
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(prefix);
        answer.add(titles);
        return answer;
    }

    public JsonObject channels() {
        JsonArray results = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject().deepCopy();
            channel.addProperty("image", base + "thumb/" + str(channel, "id") + ".png");
            results.add(channel);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    public static String str(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsString() : "";
    }

    /**
     * A 16x9 PNG of one colour.
     */
    public static byte[] png(int rgb) throws IOException {
        int width = 16;
        int height = 9;
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * (1 + width * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        deflater.write(raw);
        deflater.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    public static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
