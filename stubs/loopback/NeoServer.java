/*
 * Stand-in for the Neo SDK's game servers (serverUrl, apiBaseUrl, mslBaseUrl, supportUrl, customUrl
 * commonUrl and fixedHostUrl of the Neo config asset fenlevo/NeoData all point here). It unwraps each request's
 * AES key with the private half of the config's RSA key, decrypts the body and answers encrypted
 * the same way, from what it is sent and what it keeps.
 */
package loopback;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class NeoServer {
    public static final int PORT = 18460;
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgRCBuVZIXaOZiby87mM0f7dtDDU8tvjLE6OLp+ADAGhDiMVjPIMS3oO20pnwmJwl+z6Hx1h7vbbfEWv6qkdj0xJAeFli3lKabpWiZXCII+LQFHR49r9DAN9T8qFiI34ywTOP7d6WnGPpoONpnd4zd0Dhl97lLJae/Bk2kXEW9VEp6yWu/QWYpAEJUINjRLOonwMt+JY1AXiYSQqpiRUmhrz3ODoMbB5gUAlJEfdQ1EBstIHffci+5dMeCjfSRepOQ3Ul4sI8P81I5NNo63IsyOz93cJfdKFyIKpMR1WqMQw0Usbhj1qfPt19PklXNj4bFHEwicg4GM6SSf3QZkSfCqGHH2WBLGMuNFXKi/py9JXTVWu4dvneENRlXhVDImAcf8XHtoTOusYxWAfi3QuoyABMVoSV2Obs8vC9gqptMWn40xL+y5Qt0TQvklcJQZzStCbXsUV3JxLQ+ScfGBh0CatbGx6C8gfH7ONAvZjKUW3896sIt0NtaIddlYnOvzezDpRgl/2HRBuF9ITLPHPRQ1octEF7fAFJIrlBte8hM/38ZHMd4V2ktSI2uLkC04pFuQuWk/9xIVPMx00Q54TiYiVYjHRviSl5JRcXHLgaT58eJi50+UzRbmEQVNG1wN9EhDL2rPYBlcGYbAufi9sBiKpBZ1yhvGaNhsSovkM63HWMpKRySfaxo0cviQs9OM3B/H2yn1ho3FOtg4HSVSw3BhKVMCJoCGTgB4qoAjMrKFaPVA+eG1jHpaYYOQhpANWx3twttdnWKtsIk4XkK+c2Udcf1J+pJe4O8c5238=";
    /** The games this server knows (opId:gameId). */
    public static final Set<String> games = new HashSet<>(java.util.Collections.singleton("1:1"));
    /** Game versions under review (check-status answers status 0 for them). */
    public static final Set<String> reviewVersions = new HashSet<>();
    /** Devices in whitelist mode (init answers client_log 1 for them). */
    public static final Set<String> whitelist = new HashSet<>();
    /** Each request as received: path, then its form fields with data decrypted. */
    public static final List<String> received = new CopyOnWriteArrayList<>();
    public static long maintainUntil;
    /** Accounts signed up (account to password). */
    public static final Map<String, String> accounts = new HashMap<>();
    /** Access tokens handed out at login; a request with any other token gets 118 (logged out). */
    public static final Set<String> tokens = new HashSet<>();
    /** The last code sent to each account (forgot-password-send-code), then its reset token once the code is right. */
    public static final Map<String, String> codes = new HashMap<>();
    /** The game's servers as /v3/servers/list answers them, each with every column. */
    public static final List<JSONObject> servers = new ArrayList<>();
    /** Each account's servers, as add-my-servers and del-my-server keep them (account to server ids). */
    public static final Map<String, List<String>> myServers = new HashMap<>();
    /** Each account's VIP level (0 when none is set). */
    public static final Map<String, Integer> vipLevels = new HashMap<>();
    /** Gift codes this game hands out, each with the accounts that took it. */
    public static final Map<String, Set<String>> giftCodes = new HashMap<>();
    /** Resource files published for hot update (asset path to content), served under /hot/. */
    public static final Map<String, String> hotFiles = new HashMap<>();
    /** The resource version init hands out for the whole-package hot update; 0 keeps it off. */
    public static int hotZipVersion;
    /** Sensitive-word lists published (languageSensitive.txt, commonSensitive.txt to content), served as /slan/MD5.txt. */
    public static final Map<String, String> sensitiveLists = new HashMap<>();
    /** Devices whose SDK logs are collected (init turns the UDP switch on, udp-methods enables the SDK log upload). */
    public static final Set<String> logDevices = new HashSet<>();
    /** Invite programme: each role's invite code, the code each account entered, the rewards claimed. */
    public static final Map<String, String> inviteCodes = new HashMap<>();
    public static final Map<String, String> invitedWith = new HashMap<>();
    public static final Set<String> inviteClaims = new HashSet<>();
    /** The game's common JSON the static host serves (the config's fixedHostUrl), empty for none. */
    public static String commonJson = "";
    /** The notice the notice URL serves and init carries, empty for none. */
    public static String notice = "";
    /** Whether binding an e-mail or phone earns a reward, and the rewards claimed (account:email / account:mobile). */
    public static boolean bindReward;
    public static final Set<String> rewarded = new HashSet<>();
    /** The page check-update names for after each login (topicPage.login); empty shows none. */
    public static String loginPage = "";
    // thirdlogin: the login kinds init switches on, in login_sort's order; third accounts (kind:id) to their Neo account
    public static String logins = "facebook,google,discord,microsoft,amazon,vk";
    public static final Map<String, String> thirdAccounts = new HashMap<>();
    /** The accounts bound to Google Play Games for PC. */
    public static final Set<String> playGames = new HashSet<>();
    // thirdlogin: the codes Discord's sign-in page handed out, to their Discord user (the server trades them with Discord)
    public static final Map<String, String> discordCodes = new HashMap<>();

    // usercenter: each account's system notices (a test posts them: id, title, content, create_time,
    // deep_link_url; is_reade "1" once read), its bound e-mail and phone
    public static final Map<String, List<JSONObject>> messages = new HashMap<>();
    public static final Map<String, String> emails = new HashMap<>();
    public static final Map<String, String> phones = new HashMap<>();
    // the delete-account questionnaire's reasons (id, option, title, subtitle) and each account's deletion
    // request (its application number), gone when cancelled
    public static final List<JSONObject> delReasons = new ArrayList<>();
    public static final Map<String, String> deletions = new HashMap<>();
    // the authenticator secret handed to each account for binding
    public static final Map<String, String> mfaSecrets = new HashMap<>();
    // the kinds (1 e-mail, 2 phone) each account has switched on for login
    public static final Map<String, Set<Integer>> secureLogins = new HashMap<>();
    // loginotp: the accounts with an authenticator bound, and the logins waiting for their second step
    public static final Set<String> mfaBound = new HashSet<>();
    public static final Map<String, JSONObject> secondSteps = new HashMap<>();
    // the sign-in kinds the game offers for binding (name, showName, userType, isBind)
    public static final List<JSONObject> bindChannels = new ArrayList<>();
    // /usercenter


    static {
        servers.add(new JSONObject(Map.of("server_id", "1", "server_name", "S1", "status", 1, "first_opentime", 0, "utc_identifier", "8")));
        servers.add(new JSONObject(Map.of("server_id", "2", "server_name", "S2", "status", 1, "first_opentime", 0, "utc_identifier", "1")));
    }
    private static ServerSocket server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        // A plain socket server: the JDK's HttpServer refuses request lines java.net.URI can't parse,
        // and the server-list query carries its columns joined by an unescaped '|'.
        ServerSocket listening = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        server = listening;
        Thread accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    new Thread(() -> handle(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "NeoServer");
        accept.setDaemon(true);
        accept.start();
    }

    /** An account the back office registers (the start's way to one: sign-up's password rule refuses every password). */
    public static void account(String name, String password) {
        synchronized (accounts) {
            accounts.put(name, password);
        }
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    private static void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String target = line(in).split(" ")[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                headers.put(h.substring(0, h.indexOf(':')).trim().toUpperCase(), h.substring(h.indexOf(':') + 1).trim());
            }
            // The body is read only by its Content-Length header, so a request sent with
            // Transfer-Encoding: chunked and no length arrives here with an empty body, unlike an
            // HTTP/1.1 server, which must accept chunked request bodies.
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("CONTENT-LENGTH", "0")));
            if (path.startsWith("/img/") || path.startsWith("/zip/")) {
                // the pictures it hands out (the avatar): the app's own placeholder art; the hot update's
                // whole package (/zip/VERSION/fenlevo.neo): the published hot files, zipped
                received.add(path + " {}");
                java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(zipped)) {
                    for (Map.Entry<String, String> f : hotFiles.entrySet()) {
                        zip.putNextEntry(new java.util.zip.ZipEntry(f.getKey()));
                        zip.write(f.getValue().getBytes(StandardCharsets.UTF_8));
                    }
                }
                byte[] file = path.startsWith("/zip/") ? zipped.toByteArray()
                        : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/fenlevo/img", path.substring(5)));
                s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + file.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                s.getOutputStream().write(file);
                return;
            }
            String answer;
            try {
                Map<String, String> form = parse(q < 0 ? null : target.substring(q + 1));
                form.putAll(headers.getOrDefault("CONTENT-TYPE", "").startsWith("multipart/")
                        ? parts(new String(body, StandardCharsets.ISO_8859_1)) : parse(new String(body, StandardCharsets.UTF_8)));
                String sign = headers.get("SIGN");
                String key = null;
                JSONObject data = new JSONObject();
                if (sign != null && form.containsKey("data")) {
                    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    PrivateKey pk = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
                    rsa.init(Cipher.DECRYPT_MODE, pk);
                    key = new String(rsa.doFinal(Base64.getMimeDecoder().decode(sign)), StandardCharsets.UTF_8);
                    // Some posts send their Base64 without URL-encoding it: a '+' arrives as a space.
                    data = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(form.get("data").replace(' ', '+'))), StandardCharsets.UTF_8));
                    form.put("data", data.toString());
                }
                synchronized (received) {
                    received.add(path + " " + new JSONObject(form));
                }
                answer = answer(path, form, data, key, s.getInetAddress().getHostAddress());
            } catch (Exception e) {
                e.printStackTrace();
                answer = new JSONObject().put("code", 500).put("msg", String.valueOf(e)).put("data", "[]").toString();
            }
            byte[] b = answer.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + b.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(b);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A multipart form's fields; a file part gives its file's name. */
    private static Map<String, String> parts(String body) {
        Map<String, String> m = new HashMap<>();
        for (String part : body.split("\r\n--")) {
            java.util.regex.Matcher h = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            int start = part.indexOf("\r\n\r\n");
            if (h.find() && start > 0) {
                m.put(h.group(1), h.group(3) != null ? h.group(3) : part.substring(start + 4));
            }
        }
        return m;
    }

    /** One header line, without its line end. */
    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static String answer(String path, Map<String, String> form, JSONObject data, String key, String ip) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        if (path.startsWith("/hot/")) {
            return hotFiles.get(path.substring("/hot/".length()));
        }
        if (path.startsWith("/static/accounts/games/")) {
            return commonJson;
        }
        if (path.startsWith("/slan/")) {
            for (String words : sensitiveLists.values()) {
                if (path.equals("/slan/" + md5(words) + ".txt")) {
                    return words;
                }
            }
        }
        switch (path) {
            case "/v3/sdk/get-timestamp":
                return String.valueOf(now);
            case "/v3/sdk/get-client-ip":
                return new JSONObject().put("code", 0).put("data", new JSONObject().put("client_ip", ip).put("type", ip.contains(":") ? 6 : 4).put("utcIdentifier", "0").toString()).toString();
            case "/payment/gateway/index":
                return gateway(form);
            case "/dns-query":
                InetAddress host = InetAddress.getByName(form.get("name").replaceAll(":\\d+$", ""));
                return new JSONObject().put("Status", 0).put("Answer", new org.json.JSONArray().put(new JSONObject()
                        .put("type", host.getAddress().length == 4 ? 1 : 28).put("data", host.getHostAddress()).put("TTL", 60))).toString();
            case "/client/check-status":
                return ok(new JSONObject().put("status", reviewVersions.contains(form.get("version")) ? 0 : 1));
            case "/notice":
                return notice;
            case "/uploadObjForSDK":
                // the upload host (the config's fixedHostUrl): answers the address of the file it was sent
                return ok(new JSONObject().put("pic_url", new org.json.JSONArray().put("http://127.0.0.1:" + PORT + "/logs/" + form.get("files[]"))));
            case "/v3/servers/list":
                if (!known(form.get("opId"), form.get("gameId"))) {
                    return new JSONObject().put("code", 110).put("msg", "game not found").put("data", "[]").toString();
                }
                org.json.JSONArray list = new org.json.JSONArray();
                synchronized (servers) {
                    for (JSONObject server : servers) {
                        String utc = form.getOrDefault("utcIdentifier", "");
                        if ((form.getOrDefault("serverId", "").isEmpty() || form.get("serverId").equals(server.optString("server_id")))
                                && (utc.isEmpty() || utc.equals("all") || utc.equals(server.optString("utc_identifier")))) {
                            JSONObject row = new JSONObject();
                            for (String column : form.getOrDefault("columns", "").split("\\|")) {
                                row.putOpt(column, server.opt(column));
                            }
                            list.put(row);
                        }
                    }
                }
                return new JSONObject().put("code", 0).put("msg", "ok").put("game_status", maintainUntil > now ? 0 : 1).put("data", list).toString();
            default:
                break;
        }
        if (key == null) {
            return new JSONObject().put("code", 404).put("msg", "unknown " + path).put("data", "[]").toString();
        }
        if (!known(data.optString("opId"), data.optString("gameId"))) {
            return new JSONObject().put("code", 110).put("msg", "game not found").put("data", "[]").toString();
        }
        String token = data.optString("token");
        if (!token.isEmpty() && !path.contains("/sign-") && !path.endsWith("/login-common") && !tokens.contains(token)) {
            return new JSONObject().put("code", 118).put("msg", "login expired").put("data", "[]").toString();
        }
        String paid = pay(path, data, key);
        if (paid != null) {
            return paid;
        }
        // phonelogin: a phone signs in (type 12) with the code last sent to its number, its account being the
        // dialing code and the number; the dialing codes the phone views offer; a resend's image code; a bound
        // phone swapped for a new one with the code sent to the new number
        if (path.startsWith("/v3/sdk/sign-") && data.optInt("type") == 12) {
            String number = data.optString("account").substring(Math.min(data.optString("bindValue").length(), data.optString("account").length()));
            if (!data.optString("code").equals(codes.get(number))) {
                return new JSONObject().put("code", 131).put("type", 1).put("msg", "wrong code").put("data", "[]").toString();
            }
        }
        if (path.equals("/v3/sdk/get-new-mobile-list")) {
            return sealed(key, new JSONObject().put("default", new JSONObject().put("name", "China").put("code", "86").put("countryCode", "CN").toString())
                    .put("list", new org.json.JSONArray().put(new JSONObject().put("name", "China").put("code", "86").put("countryCode", "CN"))
                            .put(new JSONObject().put("name", "United Kingdom").put("code", "44").put("countryCode", "GB"))).toString());
        }
        if (path.equals("/v3/sdk/send-message")) {
            synchronized (accounts) {
                // a number asking again while its code stands first passes an image code (kept under img:NUMBER)
                String mobile = data.optString("mobile");
                if (codes.containsKey(mobile) && !data.optString("code").equals(codes.get("img:" + mobile))) {
                    codes.put("img:" + mobile, String.format("%04d", new java.util.Random().nextInt(10000)));
                    return new JSONObject().put("code", 127).put("type", 1).put("msg", "enter the image code")
                            .put("data", new JSONObject().put("codeUrl", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNISEgAAAJEASHhGUI0AAAAAElFTkSuQmCC")).toString();
                }
                codes.remove("img:" + mobile);
            }
        }
        if (path.equals("/v3/sdk/update-mobile")) {
            synchronized (accounts) {
                if (!data.optString("oldMobile").equals(phones.get(data.optString("account")))) {
                    return new JSONObject().put("code", 132).put("type", 1).put("msg", "not the bound phone").put("data", "[]").toString();
                }
                if (data.optString("code").isEmpty() || !data.optString("code").equals(codes.get(data.optString("mobile")))) {
                    return new JSONObject().put("code", 131).put("type", 1).put("msg", "wrong code").put("data", "[]").toString();
                }
                codes.remove(data.optString("mobile"));
                phones.put(data.optString("account"), data.optString("mobile"));
            }
            return sealed(key, new JSONObject().put("mobile", data.optString("mobile")).toString());
        }
        // /phonelogin
        JSONObject out = new JSONObject();
        switch (path) {
            case "/v3/sdk/check-update":
                out.put("status", 0).put("url", "").put("topicPage", new JSONObject().put("login", loginPage));
                break;
            case "/v3/sdk/get-game-info":
                out.put("status", maintainUntil > now ? 0 : 1).put("maintain_time", maintainUntil);
                break;
            case "/v3/sdk/init":
                out.put("open_hotupdate", hotZipVersion > 0 ? 1 : 0).put("sdkHotUpdateCdn", "http://127.0.0.1:" + PORT + "/zip/;").put("sdkHotUpdateResourceVersion", hotZipVersion).put("notice_url", "http://127.0.0.1:" + PORT + "/notice").put("is_translator_open", "1").put("is_recharge_open", "1").put("client_log", whitelist.contains(data.optString("deviceId")) ? "1,0,0" : "0,0,0")
                        .put("add_my_server_rule", "").put("paymentwall", paymentwall).put("default_pay", "1").put("neo_coin_switch", neoCoinSwitch).put("paymentwall_buff", "")
                        .put("mobileLogin", "0").put("is_reg_open", "1").put("status", "1").put("maintain_time", maintainUntil).put("gameVersion", data.optString("gameVersion"))
                        .put("deviceId", data.optString("deviceId")).put("udpSwitch", logDevices.contains(data.optString("deviceId")) ? "1" : "0");
                org.json.JSONArray sort = new org.json.JSONArray();
                for (String kind : logins.split(",")) {
                    out.put(kind, "1");
                    sort.put(new JSONObject().put("name", kind));
                }
                out.put("login_sort", sort.toString());
                if (!notice.isEmpty()) {
                    out.put("ext", new JSONObject().put("neo_notice", notice).toString());
                }
                break;
            case "/v3/sdk/sign-up":
            case "/v3/sdk/sign-in":
            case "/v3/sdk/fast-login":
                String account = data.optString("account");
                boolean up = path.endsWith("up");
                synchronized (accounts) {
                    if (data.optInt("type") == 0 && (up ? accounts.containsKey(account) : !data.optString("password").equals(accounts.get(account)))) {
                        return new JSONObject().put("code", up ? 120 : 121).put("msg", up ? "account exists" : "wrong account or password").put("data", "[]").toString();
                    }
                    if (up || data.optInt("type") != 0) {
                        accounts.putIfAbsent(account, data.optString("password"));
                    }
                }
                out.put("account", account).put("userName", account).put("type", String.valueOf(data.optInt("type")))
                        .put("accessToken", Integer.toHexString((account + key).hashCode())).putOpt("applicationNo", deletions.get(account));
                if (!secureLogins.getOrDefault(account, Set.of()).isEmpty() || mfaBound.contains(account)) {
                    // a secure login answers a second step; the account is handed out once its code is checked
                    String step = java.util.UUID.randomUUID().toString();
                    secondSteps.put(step, out);
                    return sealed(key, new JSONObject().put("googleToken", step).put("userName", account)
                            .put("secureEmail", emails.getOrDefault(account, "")).put("secureMobile", phones.getOrDefault(account, "")).toString());
                }
                tokens.add(out.getString("accessToken"));
                break;
            case "/v3/sdk/send-message-by-verify-login":
            case "/v3/sdk/login-verify-google-authorize":
                JSONObject step = secondSteps.get(data.optString("googleToken"));
                if (step == null) {
                    return new JSONObject().put("code", 118).put("type", 1).put("repeat", 0).put("msg", "login again").put("data", "[]").toString();
                }
                String stepOwner = step.getString("account");
                String sentTo = "2".equals(data.optString("verifyType")) ? emails.get(stepOwner) : phones.get(stepOwner);
                if (path.endsWith("send-message-by-verify-login")) {
                    codes.put(sentTo, String.format("%06d", new java.util.Random().nextInt(1000000)));
                    break;
                }
                String expected = "3".equals(data.optString("verifyType")) ? (mfaBound.contains(stepOwner) ? totp(mfaSecrets.get(stepOwner), now, data.optString("authCode")) : null) : codes.get(sentTo);
                if (expected == null || !expected.equals(data.optString("authCode"))) {
                    return new JSONObject().put("code", 131).put("type", 1).put("repeat", 0).put("msg", "wrong code").put("data", "[]").toString();
                }
                secondSteps.remove(data.optString("googleToken"));
                tokens.add(step.getString("accessToken"));
                return sealed(key, step.toString());
            case "/v3/sdk/forgot-password-send-code":
            case "/v3/sdk/forgot-password-verify-code":
                // the login e-mail's own account (emailTypes 1), or every account whose secure e-mail (2) or phone (3) it is
                String asked = data.has("mobile") ? data.optString("mobile") : data.optString("username");
                List<String> owners = new ArrayList<>();
                synchronized (accounts) {
                    for (String a : accounts.keySet()) {
                        if (data.optInt("emailTypes") == 1 ? a.equals(asked) : asked.equals((data.optInt("emailTypes") == 2 ? emails : phones).get(a))) {
                            owners.add(a);
                        }
                    }
                    if (owners.isEmpty()) {
                        return new JSONObject().put("code", 122).put("type", 1).put("msg", "account not found").put("data", "[]").toString();
                    }
                    if (path.endsWith("send-code")) {
                        codes.put(asked, String.format("%06d", new java.util.Random().nextInt(1000000)));
                        break;
                    }
                    if (!data.optString("code").equals(codes.get(asked))) {
                        return new JSONObject().put("code", 121).put("type", 1).put("msg", "wrong code").put("data", "[]").toString();
                    }
                    org.json.JSONArray roles = new org.json.JSONArray();
                    for (String a : owners) {
                        // the right code becomes each account's reset token
                        codes.put(a, java.util.UUID.randomUUID().toString());
                        roles.put(new JSONObject().put("name", a).put("account", a).put("code", codes.get(a)).toString());
                    }
                    out.put("accountList", new JSONObject(roles.getString(0))).put("serverList", roles);
                }
                break;
            case "/v3/sdk/forgot-password-reset":
                String owner = data.optString("account");
                synchronized (accounts) {
                    if (!data.optString("code").equals(codes.get(owner)) || !data.optString("newpwd").equals(data.optString("newpwd1"))) {
                        return new JSONObject().put("code", 121).put("type", 1).put("msg", "wrong code").put("data", "[]").toString();
                    }
                    accounts.put(owner, data.optString("newpwd"));
                    codes.remove(owner);
                }
                break;
            case "/v3/servers/my-servers":
                org.json.JSONArray mine = new org.json.JSONArray();
                synchronized (servers) {
                    for (JSONObject server : servers) {
                        if (myServers.getOrDefault(data.optString("account"), new ArrayList<>()).contains(server.optString("server_id"))) {
                            mine.put(server);
                        }
                    }
                }
                return sealed(key, mine.toString());
            case "/v3/servers/add-my-servers":
            case "/v3/servers/del-my-server":
                synchronized (servers) {
                    List<String> ids = myServers.computeIfAbsent(data.optString("account"), a -> new ArrayList<>());
                    ids.remove(data.optString("serverId"));
                    if (path.endsWith("add-my-servers")) {
                        ids.add(0, data.optString("serverId"));
                    }
                }
                break;
            case "/v3/sdk/user-level":
                int level = vipLevels.getOrDefault(data.optString("account"), 0);
                out.put("level", level).put("isVip", level > 0 ? 1 : 0).put("isContactWay", 1).put("isQuestionnaire", 0);
                break;
            case "/v3/gift":
                synchronized (giftCodes) {
                    Set<String> took = giftCodes.get(data.optString("code"));
                    if (took == null || !took.add(data.optString("account"))) {
                        return new JSONObject().put("code", took == null ? 141 : 128).put("type", 1)
                                .put("msg", took == null ? "gift code not found" : "gift code already used").put("data", "[]").toString();
                    }
                }
                break;
            case "/v3/sdk/upload-log":
                break;
            case "/v3/sdk/udp-methods":
                out.put("online_time_int", 60).put("send_time_int", 60).put("method_content", new JSONObject().put("blackList", new org.json.JSONArray())
                        .put(data.optString("gameId") + "_enable_sdk_log", logDevices.contains(data.optString("deviceId")) ? "1" : "0").toString());
                break;
            case "/v3/sdk/get-contact":
                out.put("message", "Support for " + data.optString("account") + ", role " + data.optString("roleId") + " on server " + data.optString("serverId"));
                break;
            case "/v3/sdk/get-sensitive-info":
                if (sensitiveLists.size() < 2) {
                    return new JSONObject().put("code", 140).put("type", 0).put("msg", "no word lists published").put("data", "[]").toString();
                }
                for (String list : new String[]{"languageSensitive.txt", "commonSensitive.txt"}) {
                    String words = sensitiveLists.get(list);
                    out.put(list.startsWith("common") ? "commonMd5Key" : "md5Key", md5(words))
                            .put(list.startsWith("common") ? "commonCdnUrl" : "cdnUrl", "http://127.0.0.1:" + PORT + "/slan/" + md5(words) + ".txt");
                }
                out.put("replaceWords", "***");
                break;
            case "/v3/sdk/check-hot-update":
                org.json.JSONArray files = new org.json.JSONArray();
                for (Map.Entry<String, String> f : hotFiles.entrySet()) {
                    files.put(new JSONObject().put("filePath", "assets/" + f.getKey()).put("cdnUrl", "http://127.0.0.1:" + PORT + "/hot/" + f.getKey())
                            .put("md5", md5(f.getValue())));
                }
                out.put("versionMd5", Integer.toHexString(hotFiles.hashCode())).put("file", files);
                break;
            // thirdlogin: a third account signs in as the Neo account it is bound to, else as a new one of its own
            case "/v3/sdk/login-common":
                String neo;
                synchronized (thirdAccounts) {
                    neo = thirdAccounts.computeIfAbsent(data.optInt("type") + ":" + data.optString("account"), k -> data.optString("account"));
                }
                out.put("account", neo).put("userName", neo).put("type", String.valueOf(data.optInt("type")))
                        .put("accessToken", Integer.toHexString((neo + key).hashCode()));
                tokens.add(out.getString("accessToken"));
                break;
            case "/v3/sdk/get-discord-user":
                String user = discordCodes.remove(data.optString("code"));
                if (user == null) {
                    return new JSONObject().put("code", 124).put("type", 1).put("msg", "invalid discord code").put("data", "[]").toString();
                }
                // DiscordSignInTask reads this answer's data as it is, not sealed
                return ok(new JSONObject().put("username", user).put("refreshToken", Integer.toHexString((user + key).hashCode())));
            case "/v3/sdk/bind-play-game":
                synchronized (playGames) {
                    playGames.add(data.optString("account"));
                }
                break;
            case "/v3/sdk/new-bind-third":
                synchronized (thirdAccounts) {
                    if (thirdAccounts.putIfAbsent(data.optInt("userType") + ":" + data.optString("username"), data.optString("account")) != null) {
                        return new JSONObject().put("code", 123).put("type", 1).put("repeat", 1).put("msg", "already bound").put("data", "[]").toString();
                    }
                }
                break;
            case "/v3/inviter/download":
            case "/v3/inviter/list":
            case "/v3/inviter/add-data":
            case "/v3/inviter/charge":
                synchronized (inviteCodes) {
                    String ownCode = inviteCodes.computeIfAbsent(data.optString("roleId"), r -> "NEO" + (1000 + inviteCodes.size()));
                    String player = data.optString("account");
                    String refused = null;
                    if (path.endsWith("download")) {
                        out.put("inviteCode", ownCode).put("url", "http://127.0.0.1:" + PORT + "/invite?code=" + ownCode);
                    } else if (path.endsWith("list")) {
                        org.json.JSONArray list = new org.json.JSONArray();
                        invitedWith.forEach((who, code) -> {
                            if (code.equals(ownCode)) {
                                list.put(who);
                            }
                        });
                        out.put("list", list);
                    } else if (path.endsWith("add-data")) {
                        String code = data.optString("inviteCode");
                        refused = !inviteCodes.containsValue(code) || code.equals(ownCode) ? "invalid invite code"
                                : invitedWith.putIfAbsent(player, code) != null ? "already invited" : null;
                    } else {
                        boolean earned = data.optInt("type") == 1 ? invitedWith.containsValue(ownCode) : invitedWith.containsKey(player);
                        refused = !earned ? "nothing to claim" : !inviteClaims.add(player + ":" + data.optInt("type") + ":" + data.optString("claimId")) ? "already claimed" : null;
                    }
                    if (refused != null) {
                        return new JSONObject().put("code", 130).put("type", 0).put("msg", refused).put("data", "[]").toString();
                    }
                }
                break;
            // usercenter:
            case "/v3/sdk/get-user-detail-info":
                out.put("userType", data.optString("userType")).put("gravatar", "http://127.0.0.1:" + PORT + "/img/userIcon-48.png");
                break;
            case "/v3/sdk/get-user-info":
                out.put("account", data.optString("account")).put("userName", data.optString("username"))
                        .put("secureEmail", emails.getOrDefault(data.optString("account"), "")).put("phoneNumber", phones.getOrDefault(data.optString("account"), ""))
                        .put("lastLoginIp", ip).put("lastLoginTime", now).put("lastLoginCountry", "");
                break;
            case "/v3/sdk/show-safety-score":
                boolean email = emails.containsKey(data.optString("account"));
                boolean phone = phones.containsKey(data.optString("account"));
                out.put("scoreTotal", 40 + (email ? 30 : 0) + (phone ? 30 : 0)).put("list", new org.json.JSONArray()
                        .put(new JSONObject().put("title", "Password").put("score", 40).put("finish", 1).put("type", 0))
                        .put(new JSONObject().put("title", "E-mail").put("score", 30).put("finish", email ? 1 : 0).put("type", 1))
                        .put(new JSONObject().put("title", "Phone").put("score", 30).put("finish", phone ? 1 : 0).put("type", 2)));
                break;
            case "/v3/sdk/get-bind-info":
                String bound = emails.getOrDefault(data.optString("account"), "");
                out.put("bindEmail", bound).put("isBind", bound.isEmpty() ? 0 : 1).put("isFetch", 1).put("isOpen", 1)
                        .put("bindMobile", phones.getOrDefault(data.optString("account"), ""))
                        .put("isEmailReward", bindReward && !rewarded.contains(data.optString("account") + ":email") ? 0 : 1)
                        .put("isMobileReward", bindReward && !rewarded.contains(data.optString("account") + ":mobile") ? 0 : 1);
                break;
            case "/v3/sdk/bind-exchange":
            case "/v3/sdk/bind-mobile-exchange":
                // the bind reward, once per account and kind, to the role named
                if (!rewarded.add(data.optString("account") + (path.contains("mobile") ? ":mobile" : ":email"))) {
                    return new JSONObject().put("code", 139).put("type", 1).put("repeat", 0).put("msg", "reward claimed").put("data", "[]").toString();
                }
                out.put("roleId", data.optString("roleId"));
                break;
            case "/v3/sdk/send-code":
                synchronized (accounts) {
                    codes.put(data.optString("secureEmail"), String.format("%06d", new java.util.Random().nextInt(1000000)));
                }
                break;
            case "/v3/sdk/send-message":
                synchronized (accounts) {
                    codes.put(data.optString("mobile"), String.format("%06d", new java.util.Random().nextInt(1000000)));
                }
                break;
            case "/v3/sdk/bind-mobile":
                synchronized (accounts) {
                    if (data.optString("code").isEmpty() || !data.optString("code").equals(codes.get(data.optString("mobile")))) {
                        return new JSONObject().put("code", 131).put("type", 1).put("msg", "wrong code").put("data", "[]").toString();
                    }
                    codes.remove(data.optString("mobile"));
                    phones.put(data.optString("account"), data.optString("mobile"));
                }
                out.put("bind_mobile", data.optString("mobile"));
                break;
            case "/v3/sdk/bind-email":
                synchronized (accounts) {
                    if (data.optString("code").isEmpty() || !data.optString("code").equals(codes.get(data.optString("secureEmail")))) {
                        return new JSONObject().put("code", 131).put("type", 1).put("msg", "wrong code").put("data", "[]").toString();
                    }
                    codes.remove(data.optString("secureEmail"));
                    emails.put(data.optString("account"), data.optString("secureEmail"));
                }
                out.put("bind_email", data.optString("secureEmail"));
                break;
            case "/v3/sdk/check-user-google-authorize":
                out.put("available", mfaBound.contains(data.optString("account")) ? 2 : !emails.containsKey(data.optString("account")) ? 0 : 1);
                break;
            case "/v3/sdk/unbind-google-authorize":
                String unbinding = data.optString("account");
                if ("0".equals(data.optString("unbindCheckType")) ? !data.optString("authCode").equals(totp(mfaSecrets.get(unbinding), now, data.optString("authCode")))
                        : !data.optString("password").equals(accounts.get(unbinding))) {
                    return new JSONObject().put("code", 131).put("type", 1).put("repeat", 0).put("msg", "wrong code").put("data", "[]").toString();
                }
                mfaBound.remove(unbinding);
                break;
            case "/v3/sdk/reset-password":
                synchronized (accounts) {
                    if (!data.optString("oldPwd").equals(accounts.get(data.optString("account")))) {
                        return new JSONObject().put("code", 121).put("type", 1).put("repeat", 0).put("msg", "wrong password").put("data", "[]").toString();
                    }
                    accounts.put(data.optString("account"), data.optString("newPwd"));
                }
                break;
            case "/v3/sdk/del-user-questionnaire":
                return sealed(key, new org.json.JSONArray(delReasons).toString());
            case "/v3/sdk/del-user-check":
                boolean password = !accounts.getOrDefault(data.optString("account"), "").isEmpty();
                out.put("passwordStatus", password ? 1 : 0).put("loginStatus", 1).put("deviceStatus", 1).put("newAccount", 0)
                        .put("status", deletions.containsKey(data.optString("account")) ? 0 : 1).put("needPassword", password ? 1 : 0);
                break;
            case "/v3/sdk/del-user-commit":
                deletions.put(data.optString("account"), "D" + Math.abs((data.optString("account") + now).hashCode()));
                out.put("applicationNo", deletions.get(data.optString("account"))).put("dayNum", 7).put("csEmail", "");
                break;
            case "/v3/sdk/del-user-cancel":
                deletions.remove(data.optString("account"));
                break;
            case "/v3/sdk/get-user-google-authorize":
                StringBuilder secret = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    secret.append(BASE32.charAt(new java.util.Random().nextInt(32)));
                }
                mfaSecrets.put(data.optString("account"), secret.toString());
                out.put("name", data.optString("account")).put("secret", secret)
                        .put("imgContent", URLEncoder.encode("otpauth://totp/Neo:" + data.optString("account") + "?secret=" + secret, "UTF-8"));
                break;
            case "/v3/sdk/set-secure-login-name":
            case "/v3/sdk/check-secure-setting":
                Set<Integer> on = secureLogins.computeIfAbsent(data.optString("account"), a -> new HashSet<>());
                if (path.endsWith("set-secure-login-name")) {
                    if (data.optInt("switchStatus") == 1) {
                        on.add(data.optInt("switchType"));
                    } else {
                        on.remove(data.optInt("switchType"));
                    }
                }
                out.put("secureEmail", emails.getOrDefault(data.optString("account"), "")).put("emailSwitchStatus", on.contains(1) ? 1 : 0)
                        .put("emailCanOn", 1).put("emailCanOff", 1).put("secureMobile", phones.getOrDefault(data.optString("account"), ""))
                        .put("mobileSwitchStatus", on.contains(2) ? 1 : 0).put("mobileCanOn", 1).put("mobileCanOff", 1).put("sameMobile", 0).put("userTypeString", "");
                break;
            case "/v3/sdk/get-account-bind-list":
                return sealed(key, new org.json.JSONArray(bindChannels).toString());
            case "/v3/sdk/bind-google-authorize":
                String pending = mfaSecrets.get(data.optString("account"));
                if (pending == null || !data.optString("authCode").equals(totp(pending, now, data.optString("authCode")))) {
                    return new JSONObject().put("code", 131).put("type", 1).put("repeat", 0).put("msg", "wrong code").put("data", "[]").toString();
                }
                mfaBound.add(data.optString("account"));
                out.put("authName", data.optString("authName"));
                break;
            case "/v3/sdk/get-user-game-info":
                out.put("recentPlayList", new org.json.JSONArray()).put("recommendList", new org.json.JSONArray());
                break;
            case "/v3/sdk/get-device-history":
                out.put("page", data.optInt("page")).put("total", 1).put("list", new org.json.JSONArray().put(new JSONObject()
                        .put("typeName", data.optString("deviceId")).put("lastLoginIp", ip).put("lastLoginLocal", "").put("lastLoginTime", String.valueOf(now))));
                break;
            case "/v3/sdk/get-notify-message-list":
            case "/v3/sdk/update-message-list":
            case "/v3/sdk/del-message":
                synchronized (messages) {
                    List<JSONObject> inbox = messages.computeIfAbsent(data.optString("account"), a -> new ArrayList<>());
                    if (path.endsWith("del-message") || path.endsWith("update-message-list") && data.optInt("type") == 3) {
                        inbox.removeIf(m -> path.endsWith("update-message-list") || m.optString("id").equals(data.optString("msgId")));
                    } else if (path.endsWith("update-message-list")) {
                        for (JSONObject m : inbox) {
                            if (m.optString("id").equals(data.optString("msgId"))) {
                                m.put("is_reade", "1");
                            }
                        }
                    }
                    int page = Math.max(1, data.optInt("page", 1));
                    int size = Math.max(1, data.optInt("pageSize", 10));
                    org.json.JSONArray rows = new org.json.JSONArray();
                    inbox.stream().skip((long) (page - 1) * size).limit(size).forEach(rows::put);
                    long unread = inbox.stream().filter(m -> !"1".equals(m.optString("is_reade"))).count();
                    out.put("page", page).put("total", inbox.size()).put("list", rows).put("msgCount", unread)
                            .put("ext", new JSONObject().put("messageList", new JSONObject().put("isRed", unread > 0 ? 1 : 0).put("message", unread)).toString());
                }
                break;
            // /usercenter
            case "/translator/v3":
                // No dictionary here: the text comes back as it was sent.
                return sealed(key, new String(Base64.getUrlDecoder().decode(form.getOrDefault("text", "").trim()), StandardCharsets.UTF_8));
            default:
                return new JSONObject().put("code", 404).put("msg", "unknown " + path).put("data", "[]").toString();
        }
        return sealed(key, out.toString());
    }

    // pay: the products (id to price in cents), each account's NeoB coins (in cents), the orders made (id to its
    // fields and status: created, cancelled, paid), the pay switches init and common answer
    public static final Map<String, Long> products = new java.util.LinkedHashMap<>();
    public static final Map<String, Long> coins = new HashMap<>();
    public static final Map<String, JSONObject> orders = new java.util.LinkedHashMap<>();
    public static String paymentwall = "0";
    public static String neoCoinSwitch = "0";

    /** The start's set-up: a product sold at a price in cents, the pay switches init and common answer. */
    public static void sell(String productId, long cents) {
        products.put(productId, cents);
    }

    public static void payChannels(String paymentwall, String neoCoinSwitch) {
        NeoServer.paymentwall = paymentwall;
        NeoServer.neoCoinSwitch = neoCoinSwitch;
    }

    /** The start's set-up of the back office: the notice (its JSON), a gift code the game hands out, the published JSON. */
    public static void notice(String json) {
        notice = json;
    }

    public static void giftCode(String code) {
        synchronized (giftCodes) {
            giftCodes.put(code, new HashSet<>());
        }
    }

    public static void commonJson(String json) {
        commonJson = json;
    }

    /** The web pay page of a known order, else nothing. */
    private static String gateway(Map<String, String> form) {
        return orders.containsKey(form.get("order_id")) ? "http://127.0.0.1:" + PORT + "/pay/web?order_id=" + form.get("order_id") : "";
    }

    /** The product, order, notify and coin endpoints; null for any other path. */
    private static String pay(String path, JSONObject data, String key) throws Exception {
        String account = data.optString("account");
        JSONObject order = orders.get(data.optString("orderId"));
        synchronized (orders) {
            switch (path) {
                case "/v3/product/get-products":
                    return sealed(key, new org.json.JSONArray(products.keySet()).toString());
                case "/v3/product/product-list-by-location":
                    org.json.JSONArray list = new org.json.JSONArray();
                    for (Map.Entry<String, Long> p : products.entrySet()) {
                        list.put(new JSONObject().put("productId", p.getKey()).put("priceCurrencyCode", "USD")
                                .put("price", String.format("%.2f", p.getValue() / 100.0)).put("priceAmountMicros", String.valueOf(p.getValue() * 10000)).put("title", p.getKey()));
                    }
                    return sealed(key, list.toString());
                case "/v3/product/product-list":
                    if (products.isEmpty()) {
                        return new JSONObject().put("code", 147).put("type", 1).put("msg", "no products on sale").put("data", "[]").toString();
                    }
                    org.json.JSONArray plain = new org.json.JSONArray();
                    for (Map.Entry<String, Long> p : products.entrySet()) {
                        plain.put(new JSONObject().put("product_id", p.getKey()).put("price", p.getValue() / 100.0));
                    }
                    return new JSONObject().put("code", 0).put("msg", "ok").put("data", plain).toString();
                case "/v3/order/create-order":
                    if (!products.containsKey(data.optString("productId"))) {
                        return new JSONObject().put("code", 116).put("type", 1).put("msg", "product not found").put("data", "[]").toString();
                    }
                    String orderId = "NEO" + (1000 + orders.size());
                    orders.put(orderId, new JSONObject(data.toString()).put("status", "created").put("time", System.currentTimeMillis() / 1000));
                    return sealed(key, new JSONObject().put("orderId", orderId).toString());
                case "/v3/order/cancel-order":
                case "/v3/order/google-notify":
                case "/v3/sdk/deduction-neo-coin":
                    if (order == null || !order.getString("account").equals(account)) {
                        return new JSONObject().put("code", 117).put("type", 1).put("msg", "order not found").put("data", "[]").toString();
                    }
                    if (path.endsWith("cancel-order")) {
                        order.put("status", "cancelled");
                    } else if (order.getString("status").equals("paid")) {
                        return new JSONObject().put("code", 128).put("type", 0).put("msg", "order already paid").put("data", "[]").toString();
                    } else if (path.endsWith("google-notify")) {
                        if (!new JSONObject(data.optString("purchaseData")).optString("productId").equals(order.getString("productId"))) {
                            return new JSONObject().put("code", 129).put("type", 1).put("msg", "purchase does not match the order").put("data", "[]").toString();
                        }
                        order.put("status", "paid");
                    } else {
                        long price = products.get(order.getString("productId")) * Math.max(1, order.optInt("quantity", 1));
                        if (coins.getOrDefault(account, 0L) < price) {
                            return new JSONObject().put("code", 778).put("type", 0).put("msg", "balance too low").put("data", "[]").toString();
                        }
                        coins.put(account, coins.get(account) - price);
                        order.put("status", "paid").put("coins", price).put("coinsLeft", coins.get(account));
                    }
                    return sealed(key, new JSONObject().put("orderId", data.optString("orderId")).toString());
                case "/v3/sdk/get-neo-coin-balance":
                    return sealed(key, new JSONObject().put("NeoCoinBalance", coins.getOrDefault(account, 0L)).toString());
                case "/v3/sdk/get-order-status":
                    org.json.JSONArray states = new org.json.JSONArray().put(new JSONObject().put("statusId", "-100").put("statusName", "All"));
                    for (String state : new String[]{"created", "paid", "cancelled"}) {
                        states.put(new JSONObject().put("statusId", state).put("statusName", Character.toUpperCase(state.charAt(0)) + state.substring(1)));
                    }
                    return sealed(key, states.toString());
                case "/v3/sdk/get-neo-coin-order-flog":
                    // type 1: the coins each NeoB payment took; type 2: the account's orders
                    org.json.JSONArray rows = new org.json.JSONArray();
                    for (Map.Entry<String, JSONObject> o : orders.entrySet()) {
                        JSONObject row = o.getValue();
                        long time = row.getLong("time");
                        if (row.getString("account").equals(account) && (data.optInt("type") == 2 || row.has("coins"))
                                && ("-100".equals(data.optString("orderStatus")) || row.getString("status").equals(data.optString("orderStatus")))
                                && time >= data.optLong("startTime") && time <= data.optLong("endTime")) {
                            rows.put(new JSONObject().put("gameId", row.optString("gameId")).put("icon", "").put("date", String.valueOf(time)).put("type", "2")
                                    .put("title", data.optInt("type") == 2 ? row.getString("productId") : String.valueOf(row.getLong("coins")))
                                    .put("balance", String.valueOf(row.optLong("coinsLeft")))
                                    .put("subData", new org.json.JSONArray().put(new JSONObject().put("key", "orderId").put("value", o.getKey()).put("copy", true))
                                            .put(new JSONObject().put("key", "status").put("value", row.getString("status")).put("copy", false))));
                        }
                    }
                    int page = Math.max(1, data.optInt("page", 1));
                    int size = Math.max(1, data.optInt("pageSize", 10));
                    org.json.JSONArray pageRows = new org.json.JSONArray();
                    for (int i = (page - 1) * size; i < Math.min(rows.length(), page * size); i++) {
                        pageRows.put(rows.get(i));
                    }
                    return sealed(key, new JSONObject().put("list", pageRows).put("page", page).put("total", rows.length()).toString());
                case "/v3/sdk/common":
                    return sealed(key, new JSONObject().put("paymentwall", paymentwall).put("default_pay", "1").put("paymentwall_buff", "")
                            .put("is_recharge_open", 1).put("neo_coin_switch", neoCoinSwitch).toString());
                default:
                    return null;
            }
        }
    }

    // usercenter: the authenticator code (RFC 6238: 30 s steps, 6 digits) of a Base32 secret at a time in seconds
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /** The code an authenticator shows at that time, or the step before's when given is that: a code typed as its step ends still counts. */
    static String totp(String secret, long seconds, String given) throws Exception {
        String previous = totp(secret, seconds - 30);
        return previous.equals(given) ? previous : totp(secret, seconds);
    }

    public static String totp(String secret, long seconds) throws Exception {
        java.io.ByteArrayOutputStream key = new java.io.ByteArrayOutputStream();
        int bits = 0;
        int value = 0;
        for (char c : secret.toCharArray()) {
            value = value << 5 | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                key.write(value >> (bits -= 8) & 0xff);
            }
        }
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.toByteArray(), "HmacSHA1"));
        byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(seconds / 30).array());
        int o = h[h.length - 1] & 0xf;
        return String.format("%06d", ((h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | h[o + 3] & 0xff) % 1000000);
    }
    // /usercenter

    /** A game the server knows; a request whose opId key is left blank is tied to its game by gameId. */
    private static boolean known(String opId, String gameId) {
        return games.contains(opId + ":" + gameId) || (opId == null || opId.isEmpty()) && games.stream().anyMatch(g -> g.endsWith(":" + gameId));
    }

    /** A success answer whose data is encrypted with the request's key. */
    private static String sealed(String key, String plain) throws Exception {
        String enc = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("code", 0).put("type", 0).put("msg", "ok").put("data", enc).toString();
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString();
    }

    /** The key string is the iv (16 chars) followed by the secret (16 chars). */
    private static byte[] aes(int mode, String key, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.substring(16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        return c.doFinal(in);
    }

    private static Map<String, String> parse(String s) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }
}
