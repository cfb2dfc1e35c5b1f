package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torrino.zhuanzhuan.utils.AES256Encryption;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's API server: a JDK HTTP server on 127.0.0.1 that answers HttpService's four
 * calls from a JSON data file (comics with their sections, videos with the episodes of each player
 * group and each episode's sources or direct url), and serves the files of the media folder beside
 * it, answering a byte range with just those bytes. Lists are paged by page and limit, with the
 * whole count; an episode page holds at most PAGE_MAX. Media urls are made absolute to this server
 * and AES-encrypted as the app expects; an unknown id answers an error.
 */
public class ApiServer {
    public static final int PAGE_MAX = 50;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final JsonObject data;
    private final File mediaDir;
    private final HttpServer server;
    /**
     * The Referer header of the latest media request, "" when it had none.
     */
    public volatile String lastMediaReferer;

    public ApiServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        mediaDir = new File(dataFile.getParentFile(), "media");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> {
            try {
                answer(exchange, api(exchange.getRequestURI().getPath(), query(exchange), "http://127.0.0.1:" + port));
            } catch (RuntimeException e) {
                answer(exchange, error(400, "bad request: " + e.getMessage()));
            }
        });
        server.createContext("/media/", this::media);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject api(String path, Map<String, String> q, String base) {
        switch (path) {
            case "/api/comic/detail": {
                JsonObject comic = find(data.getAsJsonArray("comics"), "comic_id", q.get("comic_id"));
                if (comic == null) return error(404, "漫画不存在");
                JsonObject copy = comic.deepCopy();
                copy.remove("sections");
                absolute(copy, "comic_pic", base);
                return ok(copy);
            }
            case "/api/comic/section": {
                JsonObject comic = find(data.getAsJsonArray("comics"), "comic_id", q.get("comic_id"));
                if (comic == null) return error(404, "漫画不存在");
                JsonObject page = page(comic.getAsJsonArray("sections"), q, Integer.MAX_VALUE);
                for (JsonElement section : page.getAsJsonArray("list")) absolute(section.getAsJsonObject(), "chapter_pic", base);
                return ok(page);
            }
            case "/api/vod/episodes": {
                JsonArray episodes = episodes(q.get("vod_id"), q.get("code"));
                if (episodes == null) return error(404, "播放组不存在");
                JsonObject page = page(episodes, q, PAGE_MAX);
                for (JsonElement episode : page.getAsJsonArray("list")) {
                    JsonObject e = episode.getAsJsonObject();
                    e.remove("sources");
                    e.remove("url");
                    e.addProperty("video_id", q.get("vod_id"));
                    e.addProperty("plyer", q.get("code"));
                }
                return ok(page);
            }
            case "/api/vod/sources": {
                JsonArray episodes = episodes(q.get("vod_id"), q.get("player"));
                JsonObject episode = episodes == null ? null : find(episodes, "ju_id", q.get("ju_id"));
                if (episode == null) return error(404, "剧集不存在");
                JsonArray sources = new JsonArray();
                if (episode.has("sources")) {
                    for (JsonElement source : episode.getAsJsonArray("sources")) {
                        JsonObject s = source.getAsJsonObject().deepCopy();
                        s.addProperty("url", encrypt(base + s.get("url").getAsString()));
                        sources.add(s);
                    }
                }
                JsonObject answer = ok(sources);
                if (episode.has("url")) answer.addProperty("url", encrypt(base + episode.get("url").getAsString()));
                return answer;
            }
            default:
                return error(404, "no such call: " + path);
        }
    }

    private JsonArray episodes(String vodId, String code) {
        JsonObject video = find(data.getAsJsonArray("videos"), "vod_id", vodId);
        if (video == null || code == null || !video.getAsJsonObject("episodes").has(code)) return null;
        return video.getAsJsonObject("episodes").getAsJsonArray(code);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) return item.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject page(JsonArray all, Map<String, String> q, int max) {
        int limit = Math.min(Integer.parseInt(q.get("limit")), max);
        int from = (Integer.parseInt(q.get("page")) - 1) * limit;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + limit, all.size()); i++) list.add(all.get(i).deepCopy());
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("count", all.size());
        return page;
    }

    private static void absolute(JsonObject item, String key, String base) {
        if (item.has(key) && item.get(key).getAsString().startsWith("/")) item.addProperty(key, base + item.get(key).getAsString());
    }

    private static String encrypt(String url) {
        try {
            return Base64.getEncoder().encodeToString(AES256Encryption.cipher(Cipher.ENCRYPT_MODE).doFinal(url.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject root = error(200, "success");
        root.add("data", data);
        return root;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("msg", msg);
        return root;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private void answer(HttpExchange exchange, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange exchange) throws IOException {
        String referer = exchange.getRequestHeaders().getFirst("Referer");
        lastMediaReferer = referer == null ? "" : referer;
        File file = new File(mediaDir, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range);
        if (!m.matches()) {
            send(exchange, 200, bytes);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
        if (from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(exchange, 416, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        send(exchange, 206, Arrays.copyOfRange(bytes, from, to + 1));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
