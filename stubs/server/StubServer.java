// Stand-in for the catalogue server and the weather service the app reaches over HTTP (theme and
// wallpaper store, the other catalogues, weather): serves the files kept under stubs/data by request
// path on 127.0.0.1, on a free port (a request with a query string: the file named after the query in
// the folder of the path, when there is one), and points the app's base-URL settings (system properties catalogue.url,
// weather.url) at itself.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StubServer {
    private static String sUrl;

    /** Starts the server once (data folder: system property stub.data, default stubs/data); returns its base URL. */
    public static synchronized String start() throws IOException {
        if (sUrl != null) return sUrl;
        Path root = Paths.get(System.getProperty("stub.data", "stubs/data")).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1), query = exchange.getRequestURI().getRawQuery();
            Path file = root.resolve(path).normalize(), byQuery = root.resolve(path + "/" + query).normalize();
            if (query != null && Files.isRegularFile(byQuery)) file = byQuery;
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        sUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("catalogue.url", sUrl);
        System.setProperty("weather.url", sUrl);
        return sUrl;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("catalogue.url=" + start());
    }
}
