/*
 * Stand-in for the LeLan account server (ApiUrls, base from meta-data LeLanServerUrl): a loopback
 * HTTP server that checks each request's sign with the app secret it holds, keeps accounts, SMS
 * codes, tokens, real names and online time in memory and answers from them. The pay and upload
 * hosts the code names (test-pay, upload-test) reach it through the proxy selector start() installs.
 * The pay page (pay/wap) makes orders; they count as paid only once a test puts them in paid.
 * download/ serves the update package (APK) from the start a Range asks for; *.gif takes the data reports
 * (the manifest's LeLanReportUrl points them here). What it was sent is kept in received.
 */
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class LeLanServer {
    public static final int PORT = 18830;
    static final String APP_ID = "ll2001";
    static final String APP_SECRET = "lelan-secret-2001";
    static final List<String> HOSTS = java.util.Arrays.asList("test-pay.sdkhost.example", "upload-test.sdkgame.example");

    public static final List<String> received = new CopyOnWriteArrayList<>();
    /** The back office's switches that sdk/init hands out. */
    public static final Map<String, String> settings = new HashMap<>();
    /** The SMS codes it sent, by phone number. */
    public static final Map<String, String> smsSent = new HashMap<>();
    /** Orders the pay provider reported paid. */
    public static final Set<String> paid = new HashSet<>();
    static final Map<String, Map<String, String>> accounts = new HashMap<>();
    static final Map<String, String> tokens = new HashMap<>();
    static final Set<String> expired = new HashSet<>();
    static final Map<String, Integer> durations = new HashMap<>();
    /** Orders the pay page made: account, product and amount. */
    static final Map<String, String> orders = new HashMap<>();
    /** The update package download/ serves. */
    public static final byte[] APK = new byte[200 * 1024];
    static HttpServer server;
    static ProxySelector defaultSelector;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i % 251);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", LeLanServer::handle);
        server.start();
        defaultSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return HOSTS.contains(uri.getHost()) ? Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress("127.0.0.1", PORT))) : defaultSelector.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, java.io.IOException e) {
            }
        });
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            ProxySelector.setDefault(defaultSelector);
        }
    }

    /** The back office sets one of the switches sdk/init hands out (the start's way to the settings). */
    public static synchronized void set(String key, String value) {
        settings.put(key, value);
    }

    /** The server ends the token's session, as it does after its lifetime. */
    public static synchronized void expire(String token) {
        expired.add(token);
    }

    static void handle(HttpExchange exchange) throws java.io.IOException {
        String reply;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String query = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            Map<String, String> p = Http.parse(query);
            if (path.startsWith("download/")) {
                download(exchange, path);
                return;
            }
            received.add(path + "?" + query);
            if (path.equals("sdk/upload")) {
                reply = result(new JSONObject(p.get("data")).length() > 0 && !p.get("dev_str").isEmpty() ? 1 : 0, "uploaded").toString();
            } else if (path.endsWith(".gif")) {
                // the data reports (sdk_event.gif, sdk_dashboard.gif): kept when they name the device
                reply = result(p.containsKey("dev_str") && p.containsKey("ts") ? 0 : 1, "recorded").toString();
            } else {
                reply = !signed(p) ? result(1000, "sign error").toString() : path.equals("pay/wap") ? payPage(p) : answer(path, p).toString();
            }
        } catch (Exception e) {
            reply = result(1000, e.toString()).toString();
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The game's new package that sdk/init's download_url names, from the start a Range asks for. */
    static void download(HttpExchange exchange, String path) throws java.io.IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        received.add(path + "?range=" + range);
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        if (from >= APK.length) {
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (APK.length - 1) + "/" + APK.length);
        exchange.sendResponseHeaders(range == null ? 200 : 206, APK.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(APK, from, APK.length - from);
        }
    }

    static synchronized JSONObject answer(String path, Map<String, String> p) throws Exception {
        String token = p.get("token");
        Map<String, String> user = tokens.containsKey(token) ? accounts.get(tokens.get(token)) : null;
        if (path.equals("sdk/init")) {
            JSONObject data = new JSONObject().put("maintain", "hidden").put("notice", "hidden").put("first_page", "account_login")
                    .put("is_force_up", "0").put("visitor_duration", "0").put("card_auth_name", "hidden")
                    .put("logo", "hidden").put("help", "display").put("user_protocol", "display").put("account_reg", "display");
            for (Map.Entry<String, String> e : settings.entrySet()) {
                data.put(e.getKey(), e.getValue());
            }
            return result(0, "ok").put("data", data);
        } else if (path.startsWith("sms/")) {
            String code = String.format("%06d", new Random().nextInt(1000000));
            smsSent.put(p.get("phone_number"), code);
            return result(0, "sent");
        } else if (path.equals("account/create")) {
            if (findByName(p.get("name")) != null) {
                return result(2001, "account exists");
            }
            create(p.get("name"), p.get("password"), "");
            return result(0, "ok").put("data", new JSONObject().put("captcha", ""));
        } else if (path.equals("account/login")) {
            Map<String, String> a = findByName(p.get("name"));
            if (a == null || !a.get("password").equals(p.get("password"))) {
                return result(2002, "wrong account or password");
            }
            return login(a, false);
        } else if (path.equals("account/phoneReg") || path.equals("account/phoneRegLogin")) {
            if (!smsOk(p)) {
                return result(2003, "wrong sms code");
            }
            Map<String, String> a = findByPhone(p.get("phone_number"));
            boolean reg = a == null;
            if (reg) {
                String pwd = p.containsKey("password") ? p.get("password") : String.format("%06d", new Random().nextInt(1000000));
                a = create(p.get("phone_number"), pwd, p.get("phone_number"));
            }
            return login(a, reg);
        } else if (path.equals("account/loginByToken")) {
            return user == null ? result(1006, "illegal token") : expired.contains(token) ? result(1003, "token expired") : login(user, false);
        } else if (path.equals("account/OneKeyLogin")) {
            String phone = p.get("accessCode");
            Map<String, String> a = findByPhone(phone);
            boolean reg = a == null;
            return login(reg ? create("ok" + phone, UUID.randomUUID().toString().substring(0, 6), phone) : a, reg);
        } else if (path.equals("account/resetPwd")) {
            Map<String, String> a = findByPhone(p.get("phone_number"));
            if (a == null || !smsOk(p)) {
                return result(2003, "wrong sms code");
            }
            a.put("password", p.get("password"));
            return result(0, "ok").put("data", new JSONObject().put("password", p.get("password")));
        } else if (path.equals("account/changePwdByName")) {
            Map<String, String> a = findByName(p.get("name"));
            if (a == null || !a.get("password").equals(p.get("old_password"))) {
                return result(2002, "wrong account or password");
            }
            if (!p.get("password").equals(p.get("password_confirm"))) {
                return result(1000, "passwords differ");
            }
            a.put("password", p.get("password"));
            return result(0, "ok").put("data", new JSONObject().put("password", p.get("password")));
        } else if (path.equals("token/refreshToken")) {
            if (user == null) {
                return result(1006, "illegal token");
            }
            tokens.remove(token);
            return result(0, "ok").put("data", new JSONObject().put("token", issue(user)));
        }
        if (user == null) {
            return result(1006, "illegal token");
        }
        if (expired.contains(token)) {
            return result(1003, "token expired");
        }
        int age = age(user.get("card_id"));
        if (path.equals("token/verifyToken") || path.equals("scan/verify") || path.equals("log/step")) {
            return result(0, "ok");
        } else if (path.equals("phone/bind")) {
            if (!smsOk(p)) {
                return result(2003, "wrong sms code");
            }
            user.put("phone_number", p.get("phone_number"));
            return result(0, "ok").put("data", new JSONObject().put("phone_number", p.get("phone_number")));
        } else if (path.equals("card/real")) {
            int cardAge = age(p.get("card_id"));
            if (cardAge < 0 || p.get("card_name").isEmpty()) {
                int left = Integer.parseInt(user.containsKey("tries") ? user.get("tries") : "3") - 1;
                user.put("tries", "" + left);
                return result(2210, "id card not verified").put("data", new JSONObject().put("surplus_cnt", left));
            }
            user.put("card_id", p.get("card_id"));
            user.put("card_name", p.get("card_name"));
            return result(0, "ok").put("data", new JSONObject().put("age", cardAge).put("is_real", true));
        } else if (path.equals("card/info") && age < 0) {
            return result(2211, "no real name");
        } else if (path.equals("card/info") || path.equals("card/getAge")) {
            return result(0, "ok").put("data", new JSONObject().put("age", Math.max(age, 0)).put("is_real", age >= 0)
                    .put("card_id", user.get("card_id")).put("card_name", user.get("card_name")));
        } else if (path.equals("notice/get")) {
            return result(0, "ok").put("data", new JSONObject().put("title", settings.get("notice_title"))
                    .put("content", settings.get("notice_content")).put("start_date", "").put("end_date", "").put("redirect_url", "").put("author", ""));
        } else if (path.equals("coupon/redDot")) {
            JSONObject data = new JSONObject();
            return result(0, "ok").put("data", settings.containsKey("coupon") ? data.put("coupon", new JSONObject().put("name", settings.get("coupon"))) : data);
        } else if (path.equals("account/getDuration") || path.equals("account/setDuration")) {
            String key = user.get("account_id") + "/" + p.get("type");
            int seconds = (durations.containsKey(key) ? durations.get(key) : 0)
                    + (path.equals("account/setDuration") ? Integer.parseInt(p.get("duration")) : 0);
            durations.put(key, seconds);
            // sent in seconds, the day's total answered in minutes
            return result(0, "ok").put("data", new JSONObject().put("num", seconds > 0 ? 1 : 0).put("duration", seconds / 60));
        } else if (path.equals("pay/init")) {
            return result(0, "ok").put("data", new JSONObject().put("pay_type", "1"));
        } else if (path.equals("pay/card/checkAdult")) {
            if (age < 0) {
                return result(2214, "please verify your real name");
            }
            return age < 18 && Double.parseDouble(p.get("amount")) > 50 ? result(2212, "minors may not pay that much") : result(0, "ok");
        } else if (path.equals("pay/query")) {
            return !orders.containsKey(p.get("order_id")) ? result(3002, "no such order")
                    : paid.contains(p.get("order_id")) ? result(0, "paid") : result(3001, "not paid");
        }
        return result(1000, "unknown action " + path);
    }

    /** The pay provider's page: it makes the order and hands its id to the app's androidjs bridge. */
    static synchronized String payPage(Map<String, String> p) {
        String order = "LL" + (100000 + orders.size() + 1);
        orders.put(order, p.get("account_id") + " " + p.get("product_id") + " " + p.get("amount"));
        return "<html><body>" + p.get("subject") + " " + p.get("amount") + "<script>androidjs.messages(JSON.stringify("
                + "{action:'OrderId',message:'" + order + "'}));</script></body></html>";
    }

    static Map<String, String> create(String name, String password, String phone) {
        Map<String, String> a = new HashMap<>();
        a.put("account_id", "" + (100000 + accounts.size() + 1));
        a.put("name", name);
        a.put("password", password);
        a.put("phone_number", phone);
        accounts.put(a.get("account_id"), a);
        return a;
    }

    static JSONObject login(Map<String, String> a, boolean reg) throws Exception {
        int age = age(a.get("card_id"));
        long ts = System.currentTimeMillis() / 1000;
        return result(0, "ok").put("data", new JSONObject().put("account_id", a.get("account_id")).put("name", a.get("name"))
                .put("phone_number", a.get("phone_number")).put("token", issue(a)).put("ts", "" + ts)
                .put("tick", Http.hex("MD5", a.get("account_id") + ts + APP_SECRET)).put("user_type", "1").put("is_real", age >= 0)
                .put("age", Math.max(age, 0)).put("is_reg_login", reg).put("is_card", age >= 0 ? 1 : 0)
                .put("bind_phone", settings.get("bind_phone")));
    }

    static String issue(Map<String, String> a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a.get("account_id"));
        return token;
    }

    static boolean smsOk(Map<String, String> p) {
        String code = smsSent.get(p.get("phone_number"));
        return code != null && code.equals(p.get("code"));
    }

    static Map<String, String> findByName(String name) {
        for (Map<String, String> a : accounts.values()) {
            if (a.get("name").equals(name)) {
                return a;
            }
        }
        return null;
    }

    static Map<String, String> findByPhone(String phone) {
        for (Map<String, String> a : accounts.values()) {
            if (a.get("phone_number").equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** Age from an 18-digit id card's birth date, or -1 when it is no such card. */
    static int age(String card) {
        if (card == null || !card.matches("\\d{17}[\\dX]")) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int born = Integer.parseInt(card.substring(6, 14));
        int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        return (today - born) / 10000;
    }

    static boolean signed(Map<String, String> p) throws Exception {
        Map<String, String> sorted = new TreeMap<>(p);
        String sign = sorted.remove("sign");
        if (!APP_ID.equals(p.get("app_id"))) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return Http.hex("MD5", sb.toString().replace("%2A", "*") + APP_SECRET).equals(sign);
    }

    static String encode(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8").replace("*", "%2A").replace("+", "%20").replace("%7E", "~");
    }

    static JSONObject result(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
