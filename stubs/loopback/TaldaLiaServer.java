/*
 * Stand-in for the framework's own server (TALDALIA_SERVER_URL): a loopback HTTP server that
 * issues tokens to channel logins, order ids to paying users and takes activation reports,
 * checking each request's sign with the app key it holds. What it was sent is kept in received.
 */
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class TaldaLiaServer {
    public static final int PORT = 18801;
    /** The app this server serves, as its back office registered it. */
    static final String APP_ID = "1001";
    static final String APP_KEY = "tl-app-key-1001";

    public static final List<String> received = new CopyOnWriteArrayList<>();
    static final Map<String, Integer> users = new HashMap<>();
    static int orders;
    static HttpServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", TaldaLiaServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void handle(HttpExchange exchange) throws java.io.IOException {
        try {
            respond(exchange);
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
    }

    static void respond(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String query = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        Map<String, String> p = Http.parse(query);
        received.add(path + "?" + query);
        String reply;
        try {
            if (path.endsWith("/user/getToken")) {
                reply = getToken(p);
            } else if (path.endsWith("/pay/getOrderID")) {
                reply = getOrder(p);
            } else if (path.endsWith("/upload/active")) {
                reply = active(p);
            } else if (path.endsWith("/pay/uc/getPaySign")) {
                reply = state(true, new JSONObject().put("sign", Http.hex("MD5", sorted(p) + APP_KEY)).put("order_id", "TL" + (++orders)));
            } else if (path.endsWith("/pay/samsung/getLoginSign")) {
                reply = state(true, new JSONObject(p).put("sign", Http.hex("MD5", sorted(p) + APP_KEY)));
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
        } catch (Exception e) {
            reply = "{\"state\":0,\"data\":{\"extension\":\"" + e + "\"}}";
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static synchronized String getToken(Map<String, String> p) throws Exception {
        String sign = Http.hex("MD5", "appID=" + p.get("appID") + "channelID=" + p.get("channelID") + "extension="
                + p.get("extension") + APP_KEY);
        if (!APP_ID.equals(p.get("appID")) || !sign.equals(p.get("sign"))) {
            return fail("sign error");
        }
        JSONObject login = new JSONObject(p.get("extension"));
        String account = login.optString("account");
        if (account.isEmpty() || login.optString("tick").isEmpty()) {
            return fail("channel login missing");
        }
        boolean first = !users.containsKey(account);
        if (first) {
            users.put(account, users.size() + 1);
        }
        int userID = users.get(account);
        return state(true, new JSONObject().put("uID", p.get("channelID") + "_" + account).put("userID", userID)
                .put("sdkUserID", account).put("username", "tl" + userID).put("sdkUserName", login.optString("account_name"))
                .put("token", UUID.randomUUID().toString()).put("extension", "").put("timestamp", login.optString("ts"))
                .put("isFirstLogin", first ? 1 : 0));
    }

    static synchronized String getOrder(Map<String, String> p) throws Exception {
        if (!users.containsValue(toInt(p.get("userID")))) {
            return fail("user not logged in");
        }
        if (toInt(p.get("money")) <= 0) {
            return fail("money must be above 0");
        }
        if (!"md5".equals(p.get("signType"))) {
            return fail("sign type not supported");
        }
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"userID", "productID", "productName", "productDesc", "money", "roleID", "roleName",
                "roleLevel", "serverID", "serverName", "extension"}) {
            sb.append(k).append('=').append(p.get(k) == null ? "" : p.get(k)).append('&');
        }
        sb.setLength(sb.length() - 1);
        if (p.get("notifyUrl") != null && !p.get("notifyUrl").isEmpty()) {
            sb.append("&notifyUrl=").append(p.get("notifyUrl"));
        }
        sb.append("&appID=").append(p.get("appID")).append("&channelID=").append(p.get("channelID"));
        if (!Http.hex("MD5", URLEncoder.encode(sb.toString(), "UTF-8")).equals(p.get("sign"))) {
            return fail("sign error");
        }
        return state(true, new JSONObject().put("orderID", "TL" + (++orders)).put("extension", p.get("extension")));
    }

    static String active(Map<String, String> p) throws Exception {
        Map<String, String> signed = new TreeMap<>(p);
        String sign = signed.remove("sign");
        signed.remove("ad_param");
        boolean ok = APP_ID.equals(p.get("appID")) && Http.hex("SHA-1", sorted(signed) + APP_KEY).equals(sign);
        return new JSONObject().put("code", ok ? 1 : 0).put("message", ok ? "activated" : "sign error")
                .put("data", new JSONObject().put("ad_click_time", ok ? System.currentTimeMillis() / 1000 : 0)).toString();
    }

    /** key=value pairs in key order, each part percent-encoded as the SDK signs them. */
    static String sorted(Map<String, String> p) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        return sb.toString();
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20").replace("%7E", "~");
    }

    static String state(boolean ok, JSONObject data) throws Exception {
        return new JSONObject().put("state", ok ? 1 : 0).put("data", data).toString();
    }

    static String fail(String why) throws Exception {
        return state(false, new JSONObject().put("extension", why));
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }
}
