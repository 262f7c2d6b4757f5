// Stand-in launcher, not served: starts the trail club API and DarkSky stand-ins on loopback ports
// and points the app's two base URL settings at them.
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StubServers {
    public final TrailClubServer trailClub;
    public final DarkSkyServer darkSky;

    private StubServers(TrailClubServer trailClub, DarkSkyServer darkSky) {
        this.trailClub = trailClub;
        this.darkSky = darkSky;
    }

    /** Starts both stand-ins and sets dorba.trails.url and dorba.darksky.url to their base URLs. */
    public static StubServers start() throws IOException {
        StubServers servers = new StubServers(TrailClubServer.start(), DarkSkyServer.start());
        System.setProperty("dorba.trails.url", servers.trailClub.url());
        System.setProperty("dorba.darksky.url", servers.darkSky.url());
        return servers;
    }

    /** An HTTP server on a free loopback port, started, handing every request to handler. */
    static HttpServer serve(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    static JsonObject readJson(String path) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
