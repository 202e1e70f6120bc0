// Stand-ins for the servers the app talks to, on 127.0.0.1, each answering from the data set it is started with
// (panel.json and the .m3u files of one folder): an Xtream-style panel (player_api.php, xmltv.php, streams under
// a connection limit), a file server for the M3U playlist and its XMLTV guide, and a MAC portal (portal.php).
package tv.own.owntv.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServers implements AutoCloseable {
    private static final Pattern STREAM = Pattern.compile("/(live|movie|series)/([^/]+)/([^/]+)/(\\d+)\\.(\\w+)");
    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter PANEL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    public final HttpServer panel;
    public final HttpServer files;
    public final HttpServer portal;
    private final File dir;
    private final JSONObject data;
    private final JSONObject account;
    private final AtomicInteger active = new AtomicInteger();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public StandInServers(File dir, int panelPort, int filesPort, int portalPort) throws IOException, JSONException {
        this.dir = dir;
        data = new JSONObject(Files.readString(new File(dir, "panel.json").toPath()));
        account = data.getJSONObject("account");
        panel = start(panelPort, this::panel);
        files = start(filesPort, this::files);
        portal = start(portalPort, this::portal);
    }

    public static void main(String[] args) throws Exception {
        int[] ports = new int[3];
        for (int i = 0; i < 3; i++) {
            ports[i] = args.length > i + 1 ? Integer.parseInt(args[i + 1]) : 0;
        }
        StandInServers s = new StandInServers(new File(args.length > 0 ? args[0] : "stubs/host/data"), ports[0], ports[1], ports[2]);
        String user = s.account.getString("username"), pass = s.account.getString("password");
        System.out.println("Xtream panel: " + url(s.panel) + "  (user " + user + ", password " + pass + ")");
        System.out.println("M3U playlist: " + url(s.files) + "/playlist.m3u  XMLTV guide: " + url(s.files) + "/guide.xml");
        System.out.println("MAC portal:   " + url(s.portal) + "/portal.php  (MAC " + s.data.getJSONArray("portal_macs").join(", ").replace("\"", "") + ")");
        OpenSubtitlesServer subtitles = new OpenSubtitlesServer(s.dir, args.length > 4 ? Integer.parseInt(args[4]) : 0);
        JSONObject subtitlesUser = subtitles.data.getJSONArray("users").getJSONObject(0);
        System.out.println("OpenSubtitles API: " + subtitles.url() + "  (API key " + subtitles.data.getJSONArray("api_keys").getString(0)
                + ", user " + subtitlesUser.getString("username") + ", password " + subtitlesUser.getString("password") + ")");
        Thread.currentThread().join();
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        panel.stop(0);
        files.stop(0);
        portal.stop(0);
    }

    interface Handler {
        void handle(HttpExchange x, Map<String, String> q) throws Exception;
    }

    static HttpServer start(int port, Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", x -> {
            try {
                Map<String, String> q = new HashMap<>();
                String raw = x.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                handler.handle(x, q);
            } catch (IOException e) {
                // The client went away.
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                x.close();
            }
        });
        server.start();
        return server;
    }

    static void send(HttpExchange x, int code, JSONObject body) throws IOException {
        send(x, code, "application/json", body.toString());
    }

    private static void send(HttpExchange x, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            x.getResponseBody().write(bytes);
        }
    }

    // Xtream-style panel

    private void panel(HttpExchange x, Map<String, String> q) throws Exception {
        String path = x.getRequestURI().getPath();
        Matcher stream = STREAM.matcher(path);
        if (stream.matches()) {
            stream(x, stream, q.containsKey("seg"));
            return;
        }
        boolean known = account.getString("username").equals(q.get("username")) && account.getString("password").equals(q.get("password"));
        if (path.equals("/xmltv.php")) {
            send(x, known ? 200 : 401, "application/xml", known ? xmltv() : "");
            return;
        }
        if (!path.equals("/player_api.php")) {
            send(x, 404, "text/plain", "not found");
            return;
        }
        if (!known) {
            send(x, 200, "application/json", new JSONObject().put("user_info", new JSONObject().put("auth", 0)).toString());
            return;
        }
        String category = q.get("category_id");
        Object answer = switch (q.getOrDefault("action", "")) {
            // With no action the panel sends only user_info, with some of its numbers turned into
            // strings, whereas Xtream-style panels also send a server_info object in this answer.
            case "" -> new JSONObject().put("user_info", userInfo());
            case "get_live_categories" -> categories("live_categories");
            case "get_vod_categories" -> categories("vod_categories");
            case "get_series_categories" -> categories("series_categories");
            case "get_live_streams" -> items("live", "live_categories", category, q);
            case "get_vod_streams" -> items("vod", "vod_categories", category, q);
            case "get_series" -> items("series", "series_categories", category, q);
            case "get_series_info" -> seriesInfo(q.get("series_id"));
            default -> new JSONArray();
        };
        if (answer == null) {
            send(x, 500, "text/plain", "category " + category + " failed");
        } else {
            send(x, 200, "application/json", answer.toString());
        }
    }

    private String status() throws JSONException {
        long expiry = account.optLong("exp_date", 0);
        return expiry > 0 && expiry * 1000 < System.currentTimeMillis() ? "Expired" : account.getString("status");
    }

    private JSONObject userInfo() throws JSONException {
        JSONObject info = new JSONObject(account.toString());
        for (String key : new String[]{"exp_date", "is_trial", "created_at", "max_connections"}) {
            info.put(key, String.valueOf(info.get(key)));
        }
        return info.put("auth", 1).put("status", status()).put("active_cons", String.valueOf(active.get()));
    }

    private JSONArray categories(String key) throws JSONException {
        JSONArray all = data.getJSONArray(key), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            out.put(new JSONObject().put("category_id", c.getString("category_id")).put("category_name", c.getString("category_name")).put("parent_id", 0));
        }
        return out;
    }

    // A category marked "fail" answers every request for its items with an error. With "page" (from 1) the list is
    // cut into pages of "per_page" (default 20) items.
    private JSONArray items(String key, String categoriesKey, String category, Map<String, String> q) throws JSONException {
        JSONArray cats = data.getJSONArray(categoriesKey);
        for (int i = 0; i < cats.length(); i++) {
            if (cats.getJSONObject(i).getString("category_id").equals(category) && cats.getJSONObject(i).optBoolean("fail")) {
                return null;
            }
        }
        JSONArray all = data.getJSONArray(key), out = new JSONArray();
        int perPage = Integer.parseInt(q.getOrDefault("per_page", "20"));
        int first = q.containsKey("page") ? (Integer.parseInt(q.get("page")) - 1) * perPage : 0;
        int end = q.containsKey("page") ? first + perPage : Integer.MAX_VALUE;
        for (int i = 0, n = 0; i < all.length(); i++) {
            JSONObject item = new JSONObject(all.getJSONObject(i).toString());
            if ((category == null || category.equals(item.getString("category_id"))) && n++ >= first && n <= end) {
                item.remove("schedule");
                item.remove("episodes");
                out.put(item.put("num", i + 1));
            }
        }
        return out;
    }

    private JSONObject find(String key, String idKey, String id) throws JSONException {
        JSONArray all = data.getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(idKey).equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    // A series' episodes by season, as the import reads them.
    private JSONObject seriesInfo(String id) throws JSONException {
        JSONObject series = find("series", "series_id", id);
        return series == null ? new JSONObject() : new JSONObject().put("episodes", series.getJSONObject("episodes"));
    }

    private JSONObject episode(String id) throws JSONException {
        JSONArray series = data.getJSONArray("series");
        for (int s = 0; s < series.length(); s++) {
            JSONObject episodes = series.getJSONObject(s).getJSONObject("episodes");
            for (String season : (Iterable<String>) episodes::keys) {
                JSONArray list = episodes.getJSONArray(season);
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i).getString("id").equals(id)) {
                        return list.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }

    // Live streams send bytes for as long as the client reads, a movie or an episode its "size", an HLS segment
    // two seconds' worth; all at the data's "rate" (bytes per second). Past max_connections open streams the
    // panel refuses with 509.
    private void stream(HttpExchange x, Matcher m, boolean segment) throws Exception {
        String kind = m.group(1), id = m.group(4), ext = m.group(5);
        if (!m.group(2).equals(account.getString("username")) || !m.group(3).equals(account.getString("password"))) {
            send(x, 401, "text/plain", "unknown user");
            return;
        }
        JSONObject item = kind.equals("live") ? find("live", "stream_id", id) : kind.equals("movie") ? find("vod", "stream_id", id) : episode(id);
        if (item == null) {
            send(x, 404, "text/plain", "no such stream");
            return;
        }
        String format = ext.equals("m3u8") ? "m3u8" : "ts";
        if (!status().equals("Active") || kind.equals("live") && !account.getJSONArray("allowed_output_formats").toString().contains('"' + format + '"')) {
            send(x, 403, "text/plain", "not allowed");
            return;
        }
        int rate = data.optInt("rate", 65536);
        if (ext.equals("m3u8")) {
            long sequence = System.currentTimeMillis() / 2000;
            // The playlist is made on the fly: the media sequence comes from the clock in
            // two-second steps, and its three segment URLs point back at the .ts route with seg,
            // each capped at two seconds of bytes rather than real media.
            StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:" + sequence + "\n");
            for (long s = sequence; s < sequence + 3; s++) {
                list.append("#EXTINF:2.0,\n").append(id).append(".ts?seg=").append(s).append('\n');
            }
            send(x, 200, "application/vnd.apple.mpegurl", list.toString());
            return;
        }
        // With the default rate of 65536, a segment is 131072 bytes and a movie without size is
        // 262144 bytes. A live stream goes out with length 0, which HttpServer sends chunked, so
        // it only ends when the client stops reading.
        long length = segment ? 2L * rate : kind.equals("live") ? Long.MAX_VALUE : item.optLong("size", 262144);
        if (active.incrementAndGet() > account.getInt("max_connections")) {
            active.decrementAndGet();
            send(x, 509, "text/plain", "max connections reached");
            return;
        }
        try {
            // The body is a counting byte pattern seeded by the stream id and sent in tenths of
            // the rate every 100 ms. It holds no MPEG-TS packets, so a player that decodes it
            // finds no video.
            x.getResponseHeaders().set("Content-Type", "video/mp2t");
            x.sendResponseHeaders(200, length == Long.MAX_VALUE ? 0 : length);
            OutputStream out = x.getResponseBody();
            byte[] chunk = new byte[rate / 10];
            int seed = Integer.parseInt(id) * 31;
            for (long sent = 0; sent < length; sent += chunk.length) {
                int n = (int) Math.min(chunk.length, length - sent);
                for (int i = 0; i < n; i++) {
                    chunk[i] = (byte) (seed + sent + i);
                }
                out.write(chunk, 0, n);
                out.flush();
                Thread.sleep(100);
            }
        } finally {
            active.decrementAndGet();
        }
    }

    // The guide: each channel's "schedule" (start "HH:MM" and title, each show running until the next) laid over
    // yesterday, today and tomorrow (UTC).
    private String xmltv() throws JSONException {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stand-in\">\n");
        JSONArray live = data.getJSONArray("live");
        for (int i = 0; i < live.length(); i++) {
            JSONObject c = live.getJSONObject(i);
            b.append("<channel id=\"").append(escape(c.getString("epg_channel_id"))).append("\"><display-name>")
                    .append(escape(c.getString("name"))).append("</display-name></channel>\n");
        }
        long day0 = LocalDate.now(ZoneOffset.UTC).minusDays(1).toEpochDay() * 86400;
        for (int i = 0; i < live.length(); i++) {
            JSONObject c = live.getJSONObject(i);
            JSONArray schedule = c.getJSONArray("schedule");
            long[] starts = new long[3 * schedule.length() + 1];
            for (int k = 0; k < starts.length; k++) {
                String[] hm = schedule.getJSONArray(k % schedule.length()).getString(0).split(":");
                starts[k] = day0 + k / schedule.length() * 86400L + Integer.parseInt(hm[0]) * 3600L + Integer.parseInt(hm[1]) * 60L;
            }
            for (int k = 0; k + 1 < starts.length; k++) {
                b.append("<programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(starts[k])))
                        .append("\" stop=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(starts[k + 1])))
                        .append("\" channel=\"").append(escape(c.getString("epg_channel_id"))).append("\"><title>")
                        .append(escape(schedule.getJSONArray(k % schedule.length()).getString(1))).append("</title></programme>\n");
            }
        }
        return b.append("</tv>\n").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // M3U playlist and XMLTV file

    private void files(HttpExchange x, Map<String, String> q) throws Exception {
        String name = x.getRequestURI().getPath().substring(1);
        File file = new File(dir, name);
        if (name.equals("guide.xml")) {
            send(x, 200, "application/xml", xmltv());
        } else if (name.matches("[\\w.-]+\\.m3u8?") && file.isFile()) {
            // The playlist names the other servers as {panel} and {files}.
            send(x, 200, "audio/x-mpegurl", Files.readString(file.toPath()).replace("{panel}", url(panel)).replace("{files}", url(files)));
        } else {
            send(x, 404, "text/plain", "not found");
        }
    }

    // MAC portal: the box's MAC comes in the "mac" cookie; handshake gives a token that the other calls carry as
    // "Authorization: Bearer <token>".

    private void portal(HttpExchange x, Map<String, String> q) throws Exception {
        String cookies = String.valueOf(x.getRequestHeaders().getFirst("Cookie")), mac = null;
        for (String cookie : cookies.split(";\\s*")) {
            if (cookie.startsWith("mac=")) {
                mac = URLDecoder.decode(cookie.substring(4), StandardCharsets.UTF_8).toUpperCase();
            }
        }
        String auth = String.valueOf(x.getRequestHeaders().getFirst("Authorization"));
        String action = q.get("type") + "/" + q.get("action");
        String holder = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (mac == null || !x.getRequestURI().getPath().endsWith("/portal.php") || !data.getJSONArray("portal_macs").toString().contains('"' + mac + '"')
                || !action.equals("stb/handshake") && !mac.equals(holder)) {
            send(x, 401, "text/plain", "unauthorized");
            return;
        }
        Object js;
        switch (action) {
            case "stb/handshake" -> {
                String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                tokens.put(token, mac);
                js = new JSONObject().put("token", token);
            }
            case "stb/get_profile" -> js = new JSONObject().put("mac", mac).put("status", status().equals("Active") ? 0 : 1)
                    .put("expire_billing_date", PANEL_TIME.format(Instant.ofEpochSecond(account.optLong("exp_date"))));
            case "itv/get_genres" -> {
                JSONArray genres = new JSONArray(), cats = categories("live_categories");
                for (int i = 0; i < cats.length(); i++) {
                    genres.put(new JSONObject().put("id", cats.getJSONObject(i).getString("category_id")).put("title", cats.getJSONObject(i).getString("category_name")));
                }
                js = genres;
            }
            case "itv/get_all_channels" -> {
                JSONArray live = data.getJSONArray("live"), channels = new JSONArray();
                String base = url(panel) + "/live/" + account.getString("username") + "/" + account.getString("password") + "/";
                for (int i = 0; i < live.length(); i++) {
                    JSONObject c = live.getJSONObject(i);
                    channels.put(new JSONObject().put("id", c.getString("stream_id")).put("name", c.getString("name")).put("number", i + 1)
                            .put("tv_genre_id", c.getString("category_id")).put("xmltv_id", c.getString("epg_channel_id"))
                            .put("tv_archive", c.optInt("tv_archive")).put("tv_archive_duration", c.optInt("tv_archive_duration"))
                            .put("cmd", "ffmpeg " + base + c.getString("stream_id") + ".ts"));
                }
                js = new JSONObject().put("total_items", channels.length()).put("data", channels);
            }
            default -> {
                send(x, 404, "text/plain", "unknown action");
                return;
            }
        }
        send(x, 200, "application/json", new JSONObject().put("js", js).toString());
    }
}
