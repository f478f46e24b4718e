/*
 * Stand-in for the CRM server, which can't be had here. It answers the app's two calls,
 * getCountryList and getStateList, with {"status":"1","data":[...]} built from countries.csv and
 * states.csv beside it; a non-empty country_id parameter keeps only the rows of that country.
 *
 * Start from the project's root: java stubs/CrmServer.java 8080
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class CrmServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", CrmServer::handle);
        server.start();
        System.out.println("CRM stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String countryId = parameter(exchange.getRequestURI().getRawQuery(), "country_id");
        String body;
        int code = 200;
        if (path.endsWith("/getCountryList")) {
            body = envelope("countries.csv", countryId);
        } else if (path.endsWith("/getStateList")) {
            body = envelope("states.csv", countryId);
        } else {
            code = 404;
            body = "{\"status\":\"0\",\"message\":\"unknown call\"}";
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(name)) {
                    return parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
                }
            }
        }
        return "";
    }

    /** Turns the rows of a data file into JSON objects keyed by its header. */
    private static String envelope(String file, String countryId) throws IOException {
        List<String> lines = Files.readAllLines(Path.of("stubs", file), StandardCharsets.UTF_8);
        String[] header = lines.get(0).split(",");
        int countryColumn = List.of(header).indexOf("country_id");
        StringBuilder data = new StringBuilder();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split(",", -1);
            if (line.isBlank() || (!countryId.isEmpty() && !values[countryColumn].equals(countryId))) {
                continue;
            }
            data.append(data.length() == 0 ? "{" : ",{");
            for (int i = 0; i < header.length; i++) {
                data.append(i == 0 ? "" : ",").append(quote(header[i])).append(':').append(quote(values[i]));
            }
            data.append('}');
        }
        return "{\"status\":\"1\",\"data\":[" + data + "]}";
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
