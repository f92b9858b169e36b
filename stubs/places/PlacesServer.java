package places;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Places nearby-search service, on 127.0.0.1. It answers
 * GET .../nearbysearch/json from the made-up places of a data file (places.json beside it) the way
 * the service does: the places within the radius (metres) of the location, of the type, with the
 * keyword in the name, nearest first, 20 a page, with next_page_token while more remain.
 */
public class PlacesServer {

    private static final int PAGE_SIZE = 20;

    private final HttpServer server;
    private final JsonArray places;
    /** Each page token gives the results of its search that are not sent yet. */
    private final Map<String, List<JsonObject>> pages = new ConcurrentHashMap<>();

    public PlacesServer(String dataFile) throws IOException {
        try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            places = JsonParser.parseReader(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/maps/api/place/nearbysearch/json", this::handle);
        server.start();
    }

    /** The base URL that the app's searches start from. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/place/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body = answer(query).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(Map<String, String> query) {
        // Any non-empty key is accepted here, whereas the real service answers REQUEST_DENIED for
        // a key it does not recognise.
        if (query.get("key") == null || query.get("key").isEmpty()) {
            return status("REQUEST_DENIED");
        }
        List<JsonObject> found;
        String token = query.get("pagetoken");
        // A page token works as soon as it is issued, while the real service answers
        // INVALID_REQUEST until the token becomes valid a short time later.
        if (token != null) {
            found = pages.get(token);
            if (found == null) {
                return status("INVALID_REQUEST");
            }
        } else {
            double lat;
            double lng;
            double radius;
            try {
                String[] location = query.get("location").split(",");
                lat = Double.parseDouble(location[0]);
                lng = Double.parseDouble(location[1]);
                radius = Double.parseDouble(query.get("radius"));
            } catch (RuntimeException e) {
                return status("INVALID_REQUEST");
            }
            found = search(lat, lng, radius, query.get("types"), query.get("keyword"));
        }
        JsonObject answer = status(found.isEmpty() ? "ZERO_RESULTS" : "OK");
        JsonArray results = new JsonArray();
        found.subList(0, Math.min(PAGE_SIZE, found.size())).forEach(results::add);
        answer.add("results", results);
        // Pages go on while results remain, with no cap like the real service's 60 results per
        // search.
        if (found.size() > PAGE_SIZE) {
            String next = UUID.randomUUID().toString();
            pages.put(next, found.subList(PAGE_SIZE, found.size()));
            answer.addProperty("next_page_token", next);
        }
        return answer;
    }

    private List<JsonObject> search(double lat, double lng, double radius, String type, String keyword) {
        Map<JsonObject, Double> distances = new IdentityHashMap<>();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            boolean ofType = type == null || place.getAsJsonArray("types").contains(new JsonPrimitive(type));
            // The keyword is matched only against the name, while the real service also matches it
            // against other content it holds for a place.
            boolean named = keyword == null || place.get("name").getAsString().toLowerCase(Locale.ROOT)
                    .contains(keyword.toLowerCase(Locale.ROOT));
            double distance = distance(lat, lng, place);
            if (ofType && named && distance <= radius) {
                distances.put(place, distance);
            }
        }
        List<JsonObject> found = new ArrayList<>(distances.keySet());
        found.sort(Comparator.comparingDouble(distances::get));
        return found;
    }

    /** Great-circle distance in metres from the point to the place. */
    private static double distance(double lat, double lng, JsonObject place) {
        JsonObject location = place.getAsJsonObject("geometry").getAsJsonObject("location");
        double dLat = Math.toRadians(location.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(location.get("lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(location.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("results", new JsonArray());
        return answer;
    }
}
