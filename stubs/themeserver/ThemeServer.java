package themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement of the theme server, which can't be had: a small HTTP server on this machine's
 * loopback, on the JDK's com.sun.net.httpserver.
 * <p/>
 * The catalogue is a JSON array of themes with the fields the app reads. GET /tlist?102=OFFSET
 * answers the page of PAGE_SIZE themes from OFFSET as {resCode: 0, data, offset, count, total,
 * hasMore}; an offset outside the catalogue answers resCode 1. Any other path is a file under the
 * catalogue's folder, such as its images.
 * <p/>
 * Start: mvn -q compile exec:java -Dexec.args="8080 stubs/themeserver/catalogue.json"
 */
public class ThemeServer {

    static final int PAGE_SIZE = 2;

    private final HttpServer server;
    private final JSONArray themes;
    private final File folder;

    public ThemeServer(int port, File catalogue) throws IOException, JSONException {
        themes = new JSONArray(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8));
        folder = catalogue.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(folder, path);
                if ("/tlist".equals(path)) {
                    send(exchange, 200, page(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
                } else if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            }
        });
    }

    private String page(String query) {
        int offset = 0;
        for (String param : query == null ? new String[0] : query.split("&")) {
            String[] pair = param.split("=", 2);
            if (pair[0].equals("102") && pair.length == 2) {
                offset = Integer.parseInt(pair[1]);
            }
        }
        try {
            JSONObject page = new JSONObject();
            if (offset < 0 || (offset > 0 && offset >= themes.length())) {
                return page.put("resCode", 1).put("msg", "no page at offset " + offset).toString();
            }
            JSONArray data = new JSONArray();
            for (int i = offset; i < Math.min(offset + PAGE_SIZE, themes.length()); i++) {
                data.put(themes.get(i));
            }
            return page.put("resCode", 0).put("data", data).put("offset", offset).put("count", data.length())
                    .put("total", themes.length()).put("hasMore", offset + data.length() < themes.length() ? 1 : 0)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ThemeServer server = new ThemeServer(Integer.parseInt(args[0]), new File(args[1]));
        server.start();
        System.out.println("Theme server at http://localhost:" + server.getPort() + "/");
    }
}
