/*
 * Sends one blocking HTTP request per call through a shared instance and returns the reply body as
 * UTF-8 text. A JSON body turns the call into a POST. Any status other than 200 becomes an
 * exception, which the task classes report to their callbacks.
 */
package com.sy.perfermence.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts JSON to the profiler's server and gives back the reply's text. */
public class HttpManager {
    private static final HttpManager instance = new HttpManager();

    public interface Callback {
        void onSuccess(String response);

        void onFailure(String response);
    }

    public static HttpManager getInstance() {
        return instance;
    }

    /** A null body makes a GET. */
    public String request(String url, String jsonBody) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each to connect and to wait for data; a timeout reaches the caller as an
        // exception.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (jsonBody != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream before asking for the status finishes sending the body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        // Only 200 counts as success, so 201 or 204 also throw.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + code);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
