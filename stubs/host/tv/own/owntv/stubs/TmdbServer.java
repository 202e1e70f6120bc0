// Stand-in for TMDB's API (v3) on 127.0.0.1, answering from tmdb.json: authentication, search/multi, and movie and tv
// details by id. A request with api_key must carry a key of the data set (else 401). One without is the app's default
// worker's: counted in the data set's quota windows, whose counts go back in X-Quota-Used, and refused (429) past a limit.
package tv.own.owntv.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static tv.own.owntv.stubs.StandInServers.send;

/**
 * A request with a key is checked against api_keys, and one without a key is counted against the
 * quota before the path is routed. search/multi looks only at movies and series and sends a bare
 * results array, where TMDB also returns people along with the page, total_pages and total_results
 * fields.
 */
public final class TmdbServer implements AutoCloseable {
    private static final Pattern DETAILS = Pattern.compile("/3/(movie|tv)/(\\d+)");

    public final HttpServer server;
    private final JSONObject data;
    private final List<Long> workerRequests = new ArrayList<>();

    public TmdbServer(File dir, int port) throws IOException, JSONException {
        data = new JSONObject(Files.readString(new File(dir, "tmdb.json").toPath()));
        server = StandInServers.start(port, this::handle);
    }

    /** Args: data folder (stubs/host/data), port (0 or none: any free port). */
    public static void main(String[] args) throws Exception {
        TmdbServer s = new TmdbServer(new File(args.length > 0 ? args[0] : "stubs/host/data"), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("TMDB: " + s.url() + "  (API key " + s.data.getJSONArray("api_keys").getString(0) + ")");
        Thread.currentThread().join();
    }

    public String url() {
        return StandInServers.url(server);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange x, Map<String, String> q) throws IOException, JSONException {
        String key = q.get("api_key"), refused = key == null ? countWorkerRequest(x) : null, path = x.getRequestURI().getPath();
        Matcher details = DETAILS.matcher(path);
        JSONObject found = details.matches() ? find(details.group(1), Long.parseLong(details.group(2))) : null;
        if (key != null && !data.getJSONArray("api_keys").toString().contains(JSONObject.quote(key))) {
            send(x, 401, error(7, "Invalid API key: You must be granted a valid key."));
        } else if (refused != null) {
            send(x, 429, error(25, refused));
        } else if (path.equals("/3/authentication")) {
            send(x, 200, new JSONObject().put("success", true).put("status_code", 1).put("status_message", "Success."));
        } else if (path.equals("/3/search/multi")) {
            send(x, 200, search(q.getOrDefault("query", "")));
        } else if (found != null) {
            // A details answer is the whole stored record, credits included, whatever the query
            // asks, whereas TMDB adds credits only when append_to_response names them.
            send(x, 200, found);
        } else {
            send(x, 404, error(34, "The resource you requested could not be found."));
        }
    }

    /** Counts a keyless request in each quota window; returns why it is refused when a window is full (then it is not counted). */
    private synchronized String countWorkerRequest(HttpExchange x) throws JSONException {
        long now = System.currentTimeMillis();
        JSONArray windows = data.getJSONArray("quota");
        int[] used = new int[windows.length()];
        String refused = null;
        for (int w = 0; w < used.length; w++) {
            for (long at : workerRequests) {
                used[w] += now - at < windows.getJSONObject(w).getLong("seconds") * 1000 ? 1 : 0;
            }
            int limit = windows.getJSONObject(w).getInt("limit");
            if (refused == null && used[w] >= limit) {
                refused = "Your request count (" + (used[w] + 1) + ") is over the allowed limit of " + limit + ".";
            }
        }
        if (refused == null) {
            workerRequests.add(now);
            Arrays.setAll(used, w -> used[w] + 1);
        }
        x.getResponseHeaders().set("X-Quota-Used", Arrays.stream(used).mapToObj(String::valueOf).collect(Collectors.joining(",")));
        return refused;
    }

    /** Movies and series whose title contains the query (any case), most popular first. */
    private JSONObject search(String query) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (String type : new String[]{"movie", "tv"}) {
            JSONArray items = data.getJSONArray(type);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String title = item.optString(type.equals("movie") ? "title" : "name");
                if (!query.isBlank() && title.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT))) {
                    JSONObject result = new JSONObject(item.toString()).put("media_type", type);
                    result.remove("credits");
                    found.add(result);
                }
            }
        }
        found.sort((a, b) -> Double.compare(b.optDouble("popularity"), a.optDouble("popularity")));
        return new JSONObject().put("results", new JSONArray(found));
    }

    private JSONObject find(String type, long id) throws JSONException {
        JSONArray items = data.getJSONArray(type);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getLong("id") == id) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("success", false).put("status_code", code).put("status_message", message);
    }
}
