/*
 * Stands in for the promo server behind PKTech_Const.HOST_URL (not to be had): a small HTTP server
 * on 127.0.0.1 serving the files of a data folder (by default stubs/promo/data: apps.json, the list
 * of promoted apps, and their placeholder icons). Anything that is not a file there gives 404.
 */
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class PromoServer {
    /** The data folder, relative to the project folder. */
    public static final File DATA = new File("stubs/promo/data");

    private final HttpServer server;

    private PromoServer(HttpServer server) {
        this.server = server;
    }

    /** Serves dir on 127.0.0.1:port (0 = any free port). */
    public static PromoServer start(int port, File dir) throws IOException {
        final File root = dir.getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
                File file = new File(root, path).getCanonicalFile();
                boolean inside = file.getPath().startsWith(root.getPath() + File.separator);
                if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                String name = file.getName();
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                        : name.endsWith(".png") ? "image/png" : "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return new PromoServer(server);
    }

    /** The address to set as PKTech_Const.HOST_URL, e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
