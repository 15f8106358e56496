// Stand-in for the remote repository API (not reachable here): serves a repository's metadata
// (/repos/<owner>/<repo>) and files (/repos/<owner>/<repo>/contents/<path>) from a folder
// <root>/<owner>/<repo>/ on 127.0.0.1. Requests go here when the system property
// "greenify.api.base" holds the address that start() returns.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class LocalRepoServer {

    public static final String PROPERTY = "greenify.api.base";

    /** Serves the folder on a free port and points the request code at it; returns the address. */
    public static String start(final File root) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/repos/", exchange -> serve(root, exchange));
        server.start();
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(PROPERTY, base);
        return base;
    }

    private static void serve(final File root, final HttpExchange exchange) throws IOException {
        final String[] parts = exchange.getRequestURI().getPath().substring("/repos/".length()).split("/", 4);
        final File repo = parts.length >= 2 ? new File(new File(root, parts[0]), parts[1]) : null;
        byte[] body = null;
        if (repo != null && repo.isDirectory()) {
            // The metadata holds only name, full_name and owner.login, far fewer fields than the
            // remote API returns.
            if (parts.length == 2) body = ("{\"name\":\"" + parts[1] + "\",\"full_name\":\"" + parts[0] + "/" + parts[1]
                    + "\",\"owner\":{\"login\":\"" + parts[0] + "\"}}").getBytes(StandardCharsets.UTF_8);
            else if (parts.length == 4 && "contents".equals(parts[2])) {
                final File file = new File(repo, parts[3]);
                if (file.isFile()) body = Files.readAllBytes(file.toPath());
            }
        }
        final int status = body == null ? 404 : 200;
        if (body == null) body = "{\"message\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    }

    public static void main(final String[] args) throws IOException {
        System.out.println(start(new File(args[0])));
    }
}
