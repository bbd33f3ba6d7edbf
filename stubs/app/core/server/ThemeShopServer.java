// Stand-in for the theme shop's JSON server (outside the app): serves the files of a folder
// (themes.json, wallpapers.json) over HTTP on 127.0.0.1, on a port chosen when it starts.
package app.core.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ThemeShopServer {

    private final HttpServer server;

    public ThemeShopServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
            boolean found = file.isFile() && file.getParentFile().equals(folder);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type",
                    found ? "application/json; charset=utf-8" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The link of a file of the folder. */
    public String link(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves the folder given as the first argument until stopped, and prints the links. */
    public static void main(String[] args) throws IOException {
        ThemeShopServer server = new ThemeShopServer(new File(args[0]).getAbsoluteFile());
        System.out.println("themes_json_link " + server.link("themes.json"));
        System.out.println("wallpapers_json_link " + server.link("wallpapers.json"));
    }
}
