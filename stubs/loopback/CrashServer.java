/*
 * Stand-in for the crash monitor's server on 127.0.0.1:PORT (crash/report for crash logs,
 * crash/error for errors the game reports); SYMonitorCrash.setDomainName points the monitor at
 * it. What it is sent is kept in memory, by path.
 */
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashServer {
    public static final int PORT = 18471;
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> errors = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", CrashServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        int code = 0;
        try {
            JSONObject sent = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("/crash/report") && sent.has("crashInfo")) {
                reports.add(sent);
            } else if (path.equals("/crash/error") && sent.has("errorType")) {
                errors.add(sent);
            } else {
                code = 404;
            }
        } catch (Exception e) {
            code = 400;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] bytes = ("{\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            out.write(bytes);
        } catch (Exception e) {
            exchange.close();
        }
    }
}
