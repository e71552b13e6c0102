/*
 * Stand-in for the app's wallpaper server (not to be had here): serves a folder of this machine's
 * disk over HTTP, on the loopback address and port that BuildConfig names.
 *   GET <baseUrl>?fname=F    {"images":[{"name":N,"path":floderurl + F + "/" + N}, ...]}, one entry
 *                            per item of folder F, by name
 *   GET <floderurl><path>    the file itself
 * A folder or file that isn't there is answered 404.
 */
package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import talredex.com.cutebt21wallpapers.BuildConfig;

public class WallpaperServer {
    /** The sample folder shipped beside this file, from the project root. */
    public static final File SAMPLE = new File("stubs/server/sample");

    private final HttpServer server;
    private final File root;

    public WallpaperServer(File root) throws IOException {
        this.root = root;
        URI base = URI.create(BuildConfig.baseUrl);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), base.getPort()), 0);
        server.createContext(base.getPath(), this::list);
        server.createContext(URI.create(BuildConfig.floderurl).getPath(), this::file);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String folder = query != null && query.startsWith("fname=") ? query.substring("fname=".length()) : "";
        String[] names = new File(root, folder).list();
        if (folder.isEmpty() || names == null) {
            send(exchange, 404, "no such folder".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Arrays.sort(names);
        StringBuilder json = new StringBuilder("{\"images\":[");
        for (int i = 0; i < names.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"name\":").append(quote(names[i]))
                    .append(",\"path\":").append(quote(BuildConfig.floderurl + folder + "/" + names[i])).append("}");
        }
        send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        File file = new File(root, path);
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "no such file".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
