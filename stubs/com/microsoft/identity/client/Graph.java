/*
 * Stand-in for Microsoft Graph's /me (Microsoft can't be reached from here): answers the profile of
 * the account the MSAL stand-in signed in, for the token it handed out; other https addresses go
 * out as before.
 */
package com.microsoft.identity.client;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Graph {
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static boolean served;

    static synchronized void serve() {
        if (served) {
            return;
        }
        served = true;
        try {
            // a URL made before the factory keeps the JDK's own https handler for the other addresses
            URL https = new URL("https://graph.microsoft.com/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return u.getHost().equals("graph.microsoft.com") ? new Me(u) : new URL(https, u.toExternalForm()).openConnection();
                }
            });
        } catch (Error | IOException e) {
            // another factory is in place: Graph stays out of reach
        }
    }

    static final class Me extends HttpURLConnection {
        private byte[] body;

        Me(URL url) {
            super(url);
        }

        @Override
        public int getResponseCode() {
            if (body == null) {
                String user = tokens.get(String.valueOf(getRequestProperty("Authorization")).replace("Bearer ", ""));
                responseCode = user != null && url.getPath().equals("/v1.0/me") ? 200 : 401;
                body = (user == null ? "{\"error\":{\"code\":\"InvalidAuthenticationToken\"}}"
                        : "{\"id\":\"" + Integer.toHexString(user.hashCode()) + "\",\"userPrincipalName\":\"" + user + "\"}")
                        .getBytes(StandardCharsets.UTF_8);
            }
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (getResponseCode() != 200) {
                throw new IOException("Server returned HTTP response code: " + responseCode);
            }
            return new ByteArrayInputStream(body);
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
