/*
 * Stand-in for the APM profiler's server (performance/init, check_switch, extend and the
 * collect/performance_data.gif pixel) on 127.0.0.1:PORT; SYProfiler.setDomainName points the
 * profiler at it. Sessions, extend data and reports are kept in memory; `collecting` is the
 * server's switch: off, it answers 7001.
 */
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProfilerServer {
    public static final int PORT = 18470;
    public static volatile boolean collecting = true;
    public static final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    public static final Map<String, String> extendData = new ConcurrentHashMap<>();
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", ProfilerServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) {
        JSONObject reply = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!collecting) {
                reply.put("code", 7001);
            } else if (path.endsWith("/performance/init")) {
                String id = "s" + (sessions.size() + 1);
                sessions.put(id, new JSONObject(body).getJSONObject("baseData"));
                reply.put("code", 0).put("data", new JSONObject().put("session_id", id).put("min_duration", 0)
                        .put("max_duration", 3600).put("switch_request_timer", 5).put("server_time", String.valueOf(System.currentTimeMillis())));
            } else if (path.endsWith("/performance/check_switch")) {
                reply.put("code", 0);
            } else if (path.endsWith("/performance/extend")) {
                JSONObject sent = new JSONObject(body);
                String id = sent.optString("sessionId");
                reply.put("code", sessions.containsKey(id) && extendData.put(id, sent.getString("extendData")) == null ? 7002 : 1);
            } else if (path.endsWith("/collect/performance_data.gif")) {
                String query = exchange.getRequestURI().getRawQuery();
                JSONObject data = new JSONObject(URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8"));
                boolean known = sessions.containsKey(data.optString("sessionId"));
                if (known) {
                    reports.add(data);
                }
                reply.put("code", known ? 0 : 1);
            } else {
                reply.put("code", 404);
            }
        } catch (Exception e) {
            try {
                reply.put("code", 400).put("msg", e.toString());
            } catch (Exception ignored) {
                // nothing to add
            }
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            out.write(bytes);
        } catch (Exception e) {
            exchange.close();
        }
    }
}
