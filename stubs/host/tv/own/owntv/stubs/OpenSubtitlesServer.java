// Stand-in for an OpenSubtitles-style REST API on 127.0.0.1, answering from opensubtitles.json (API keys, accounts):
// POST /login {username, password} opens a session (token), GET /infos/user describes its account, DELETE /logout ends it.
package tv.own.owntv.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static tv.own.owntv.stubs.StandInServers.send;

/**
 * Keeps login sessions in memory, keyed by a random UUID token, and checks each request's Api-Key
 * header against api_keys before it routes on method and path.
 */
public final class OpenSubtitlesServer implements AutoCloseable {
    public final HttpServer server;
    final JSONObject data;
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();

    public OpenSubtitlesServer(File dir, int port) throws IOException, JSONException {
        data = new JSONObject(Files.readString(new File(dir, "opensubtitles.json").toPath()));
        server = StandInServers.start(port, (x, q) -> handle(x));
    }

    public String url() {
        return StandInServers.url(server);
    }

    private void handle(HttpExchange x) throws Exception {
        String route = x.getRequestMethod() + " " + x.getRequestURI().getPath();
        if (!data.getJSONArray("api_keys").toString().contains(JSONObject.quote(x.getRequestHeaders().getFirst("Api-Key")))) {
            send(x, 403, new JSONObject().put("message", "unknown api key"));
            return;
        }
        if (route.equals("POST /login")) {
            JSONObject login = new JSONObject(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONArray users = data.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.getString("username").equals(login.optString("username")) && user.getString("password").equals(login.optString("password"))) {
                    String token = UUID.randomUUID().toString();
                    sessions.put(token, user);
                    // Login answers with the token alone, while the OpenSubtitles REST API also
                    // sends the user record and a base URL beside it.
                    send(x, 200, new JSONObject().put("token", token));
                    return;
                }
            }
            send(x, 401, new JSONObject().put("message", "wrong username or password"));
            return;
        }
        String auth = x.getRequestHeaders().getFirst("Authorization");
        JSONObject user = auth == null ? null : sessions.get(auth.replaceFirst("^Bearer ", ""));
        if (user == null) {
            send(x, 401, new JSONObject().put("message", "not logged in"));
        } else if (route.equals("GET /infos/user")) {
            int allowed = user.getInt("allowed_downloads"), used = user.getInt("downloads_count");
            send(x, 200, new JSONObject().put("data", new JSONObject().put("username", user.getString("username")).put("level", user.getString("level"))
                    .put("allowed_downloads", allowed).put("downloads_count", used).put("remaining_downloads", allowed - used)));
        } else if (route.equals("DELETE /logout")) {
            sessions.remove(auth.replaceFirst("^Bearer ", ""));
            send(x, 200, new JSONObject().put("message", "logged out"));
        } else {
            send(x, 404, new JSONObject().put("message", "not found"));
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
