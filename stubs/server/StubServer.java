// Stand-in for the catalogue server the app reaches over HTTP (theme and wallpaper store and the
// other catalogues): serves the files kept under stubs/data by request path on 127.0.0.1, on a free
// port, and points the app's base-URL setting (system property catalogue.url) at itself.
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
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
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
        return sUrl;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("catalogue.url=" + start());
    }
}
