// Stand-in for the DarkSky forecast API: GET /forecast/{key}/{latitude},{longitude} answers the
// forecast of the place in stubs/servers/darksky.json nearest to the requested point.
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * Serves every forecast path from the stored place nearest the requested point, rather than a
 * forecast computed for that point as DarkSky gives.
 */
public class DarkSkyServer {
    private final HttpServer server;
    private final JsonObject data;

    private DarkSkyServer() throws IOException {
        data = StubServers.readJson("stubs/servers/darksky.json");
        server = StubServers.serve(this::handle);
    }

    public static DarkSkyServer start() throws IOException {
        return new DarkSkyServer();
    }

    /** The base URL, ending in /. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The key segment and any query parameters are ignored here, whereas DarkSky rejects an
        // unknown key and honours parameters such as units and exclude.
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length != 4 || !parts[1].equals("forecast")) {
            StubServers.send(exchange, 404, "{}");
            return;
        }
        double[] point = parsePoint(parts[3]);
        if (point == null) {
            StubServers.send(exchange, 400, "{\"code\":400,\"error\":\"Poorly formatted request\"}");
            return;
        }
        JsonObject forecast = nearest(point[0], point[1]).deepCopy();
        forecast.remove("name");
        forecast.remove("lat");
        forecast.remove("lng");
        forecast.addProperty("latitude", point[0]);
        forecast.addProperty("longitude", point[1]);
        StubServers.send(exchange, 200, new Gson().toJson(forecast));
    }

    private JsonObject nearest(double latitude, double longitude) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            double dLat = place.get("lat").getAsDouble() - latitude;
            double dLng = place.get("lng").getAsDouble() - longitude;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    // "latitude,longitude" as two numbers, or null when malformed.
    private static double[] parsePoint(String text) {
        String[] coordinates = text.split(",", -1);
        // A third, time part, which DarkSky accepts, gives 400 here.
        if (coordinates.length != 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(coordinates[0]);
            double longitude = Double.parseDouble(coordinates[1]);
            // NaN and the infinities parse, but they are no place
            return Double.isFinite(latitude) && Double.isFinite(longitude) ? new double[] {latitude, longitude} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
