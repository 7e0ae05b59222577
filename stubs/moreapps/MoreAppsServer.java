// Stand-in for the more-apps server that MoreApp.loadData posts to: a JDK HTTP server on this
// machine that answers from apps.json and serves the placeholder images beside it.
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class MoreAppsServer {

    private final HttpServer server;
    private final String key;
    private final JSONArray apps;
    private final File images;

    /** Starts on a free port of 127.0.0.1, answering the entries of dir/apps.json to requests with this key. */
    public MoreAppsServer(File dir, String key) throws IOException, JSONException {
        this.key = key;
        apps = new JSONArray(new String(Files.readAllBytes(new File(dir, "apps.json").toPath()), StandardCharsets.UTF_8));
        images = new File(dir, "images");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apps", this::list);
        server.createContext("/images/", this::image);
        server.start();
    }

    /** The address that answers the list. */
    public String url() {
        return base() + "apps";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Answers {key, page, limit, subcat_id} with {"status":"1","data":[...]}: one page of at most
     * limit entries of that sub-category. Another key gets status "0" and no entries.
     */
    private void list(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONArray data = new JSONArray();
            boolean keyValid = key.equals(request.optString("key"));
            if (keyValid) {
                int limit = request.getInt("limit");
                int skip = (request.getInt("page") - 1) * limit;
                for (int i = 0; i < apps.length() && data.length() < limit; i++) {
                    JSONObject app = apps.getJSONObject(i);
                    if (app.getInt("subcat_id") != request.getInt("subcat_id") || skip-- > 0) {
                        continue;
                    }
                    data.put(new JSONObject()
                            .put("id", app.getInt("id"))
                            .put("category", app.getString("category"))
                            .put("image_path", base() + "images/" + app.getString("image"))
                            .put("description", app.getString("description")));
                }
            }
            JSONObject answer = new JSONObject().put("status", keyValid ? "1" : "0").put("data", data);
            send(exchange, 200, "application/json", answer.toString());
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", e.getMessage());
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(images, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
