// Stand-in for the trail club web API (base path /services/): serves trails.php, trails.php?t=ID
// and trailList.php from the data file stubs/servers/trail-club.json.
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * Answers trails.php, filtered by the t query value when given, and trailList.php, which groups
 * lite copies of the stored trails by matching trailCategory; both use the JSON read once at
 * start, and any other path gets 404.
 */
public class TrailClubServer {
    private final HttpServer server;
    private final JsonObject data;

    private TrailClubServer() throws IOException {
        data = StubServers.readJson("stubs/servers/trail-club.json");
        server = StubServers.serve(this::handle);
    }

    public static TrailClubServer start() throws IOException {
        return new TrailClubServer();
    }

    /** The base URL, ending in /services/. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/services/trails.php")) {
            StubServers.send(exchange, 200, new Gson().toJson(trails(queryValue(exchange, "t"))));
        } else if (path.equals("/services/trailList.php")) {
            StubServers.send(exchange, 200, new Gson().toJson(categories()));
        } else {
            StubServers.send(exchange, 404, "{}");
        }
    }

    // {"trails":[{"trail":{...}}, ...]}, only the trail with the given id when id is not null.
    private JsonObject trails(String id) {
        JsonArray list = new JsonArray();
        for (JsonElement trail : data.getAsJsonArray("trails")) {
            if (id == null || trail.getAsJsonObject().get("trailId").getAsString().equals(id)) {
                JsonObject wrapper = new JsonObject();
                wrapper.add("trail", trail);
                list.add(wrapper);
            }
        }
        JsonObject root = new JsonObject();
        root.add("trails", list);
        return root;
    }

    // {"categories":[{"category":{"trailCatId":1,"name":"...","trails":[[{lite trail}, ...]]}}, ...]}
    private JsonObject categories() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray lites = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("trails")) {
                JsonObject trail = t.getAsJsonObject();
                if (trail.get("trailCategory").equals(category.get("trailCatId"))) {
                    JsonObject lite = new JsonObject();
                    lite.add("trailId", trail.get("trailId"));
                    lite.add("trailName", trail.get("trailName"));
                    lite.add("currentStatus", trail.get("currentStatus"));
                    lite.add("trailCategory", trail.get("trailCategory"));
                    lites.add(lite);
                }
            }
            JsonArray trails = new JsonArray();
            trails.add(lites);
            JsonObject model = new JsonObject();
            model.add("trailCatId", category.get("trailCatId"));
            model.add("name", category.get("name"));
            model.add("trails", trails);
            JsonObject wrapper = new JsonObject();
            wrapper.add("category", model);
            list.add(wrapper);
        }
        JsonObject root = new JsonObject();
        root.add("categories", list);
        return root;
    }

    private static String queryValue(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }
}
