/*
 * Sends the SDK's HTTP requests over HttpURLConnection: form-encoded POSTs that carry a SIGN
 * header and a fixed set of device and SDK headers, a bearer-token GET, and thin wrappers that
 * pass other requests to HttpRequestHelper. The blocking methods return the response body as a
 * string and throw when the status is 300 or more. post runs the same kind of POST on a worker
 * thread and reports through an LVCallback on the UI thread: status 1 with the body, or 0 with an
 * error message. Each connection this class opens itself goes through openConnection, which
 * applies the proxy fields when both are set. Most entry points first check connectivity, show a
 * localized toast when offline, and return an empty string or a 0 callback.
 */
package com.fenlevo.neosdk.base.http;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import app.account.LanguageHelper;
import app.account.AppConfig;

public class HttpResult {

    /**
     * Used only as the Accept-Charset header value; response bodies are decoded by
     * InputStreamReader with the platform default charset.
     */
    private String charset = "utf-8";

    /**
     * Connect timeout in milliseconds for post and msGet; the dataPost overload with a timeout
     * uses its argument instead.
     */
    private Integer Timeout = 5000;

    /**
     * Read timeout in milliseconds, paired with Timeout in post and msGet.
     */
    private Integer socketTimeout = 8000;

    /**
     * openConnection uses an HTTP proxy only when both proxyHost and proxyPort are non-null; if
     * either is null the connection is direct.
     */
    private String proxyHost = null;

    private Integer proxyPort = null;

    public HttpResult() {

    }

    private String buildGetUrl(String uri, Map<String, Object> params) {
        if (params == null || params.size() == 0) {
            return uri;
        }

        int count = 0;
        StringBuffer sb = new StringBuffer();
        sb.append(uri);
        for (String key : params.keySet()) {
            if (count == 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            Object value = params.get(key);

            sb.append(key).append("=").append(value);

            count++;
        }

        return sb.toString();
    }

    /**
     * Posts a CallbackRunnable through NeoManager's context so the callback runs on the UI thread,
     * even when call is reached from post's worker thread.
     */
    private void call(final LVCallback t, final int status, final String str) {
        NeoManager.getInstance().getContext().runOnUiThread(new CallbackRunnable(t, status, str));
    }

    /**
     * Delegates the whole request to HttpRequestHelper.postForm; gameId is not forwarded, and
     * there is no connectivity check here.
     */
    public String dataPost(String url, Map params, String gameId, String sign) throws Exception {
        return HttpRequestHelper.postForm(url, params, sign);
    }

    /**
     * Blocking POST that sends params as a form body, using the given timeout for both connecting
     * and reading. It returns the concatenated body lines, and throws on a status of 300 or more
     * or on any I/O error.
     */
    public String dataPost(String url, Map params, String gameId, String sign, int timeout) throws Exception {
        // When offline it returns "", the same value an empty response body would give, so callers
        // cannot tell the two apart by the result.
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_poor_network"));
            return "";
        }

        // params must be non-null, because toString is called on it here.
        NeoLog.i("dataPost", "url:" + url + " , params:" + params.toString(), "");
        StringBuffer param = new StringBuffer();
        int i = 0;
        // Builds the body as key=value pairs; a null value becomes an empty string. For example,
        // {a=1, b=null} gives "a=1&b=". Keys must be Strings or the cast throws.
        for (Object keyObject : params.keySet()) {
            String key = (String) keyObject;
            String value = "";
            if (params.get(key) != null) {
                value += params.get(key);
            }
            param.append(key).append("=").append(value);
            // A separator is added after every pair except the last, so the body never ends with
            // "&".
            if (i < params.keySet().size() - 1) {
                param.append("&");
            }
            i++;
        }

        NeoLog.i("dataPost", "url post:" + url + "?" + param.toString(), "");

        URL postUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) openConnection(postUrl);

        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Accept-Charset", charset);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        NeoLog.i("dataPost", "setRequestProperty SIGN:", sign);
        // SIGN is set directly rather than through setHeader, so an exception here is not caught
        // and leaves dataPost.
        connection.setRequestProperty("SIGN", sign);
        // The gameId header comes from NeoData, not from the gameId argument.
        setHeader(connection, "gameId", NeoData.getInstance().getGameId());
        setHeader(connection, "opId", NeoData.getInstance().getOpId());
        setHeader(connection, "deviceId", NeoUtils.getDEVICE_ID(NeoManager.getInstance().getContext()));
        setHeader(connection, "LANG", LanguageHelper.getLanguage(NeoManager.getInstance().getContext()));
        setHeader(connection, "sdkVersion", NeoData.getInstance().getSdkVersion());
        setHeader(connection, "GAMEVERSION", AppConfig.getInstance().gameVersion);
        setHeader(connection, "machineModel", NeoUtils.getDeviceName());
        setHeader(connection, "sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
        setHeader(connection, "common", NeoUtils.getCommon());
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);

        OutputStream in = null;
        OutputStreamWriter out = null;
        InputStream result = null;
        BufferedReader bwr = null;
        InputStreamReader streamReader = null;
        StringBuffer resultStr = new StringBuffer();
        // getOutputStream opens the connection and sends the body; getResponseCode then waits for
        // the server's reply.
        try {
            in = connection.getOutputStream();
            out = new OutputStreamWriter(in);
            out.write(param.toString());
            out.flush();

            // Only codes below 300 count as success; any other code is logged and thrown as an
            // Exception with the code in its message.
            if (connection.getResponseCode() < 300) {
                result = connection.getInputStream();
                streamReader = new InputStreamReader(result);
                bwr = new BufferedReader(streamReader);
                String line;
                // readLine drops line terminators, so a multi-line body comes back joined with no
                // newlines.
                while ((line = bwr.readLine()) != null) {
                    resultStr.append(line);
                }
            } else {
                NeoLog.e("dataPost", "HTTP Request is not success, Response code is " + connection.getResponseCode(), "");
                throw new Exception("HTTP Request is not success, Response code is " + connection.getResponseCode());
            }
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (bwr != null) {
                bwr.close();
            }
            if (streamReader != null) {
                streamReader.close();
            }
            if (result != null) {
                result.close();
            }
            connection.disconnect();
        }

        return resultStr.toString();
    }

    /**
     * Returns an unconnected URLConnection; callers cast it to HttpURLConnection, so the URL must
     * be http or https.
     */
    private URLConnection openConnection(URL url) throws IOException {
        URLConnection realUrl;
        if (proxyHost != null && proxyPort != null) {
            realUrl = url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
        } else {
            realUrl = url.openConnection();
        }
        return realUrl;
    }

    /**
     * Asynchronous form POST with the same headers as dataPost, using the Timeout and
     * socketTimeout fields. The outcome reaches t on the UI thread: 1 with the body on success, or
     * 0 with a message on failure.
     */
    public void post(final String url, final Map params, String gameId, String sign, final LVCallback t) {
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_poor_network"));
            // When offline no worker thread is started; the callback still arrives through the UI
            // thread with status 0.
            call(t, 0, "poor network connection");
            return;
        }

        NeoLog.i("post", "url:" + url + " , params:" + params, "");

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuffer param = new StringBuffer();
                    int i = 0;
                    // A null params map is allowed here and sends an empty body.
                    if (params != null) {
                        for (Object keyObject : params.keySet()) {
                            String key = (String) keyObject;
                            String value = "";
                            if (params.get(key) != null) {
                                value += params.get(key);

                            }
                            param.append(key).append("=").append(value);
                            if (i < params.keySet().size() - 1) {
                                param.append("&");

                            }
                            i++;
                        }

                        NeoLog.i("post", "url post:" + url + "?" + param.toString(), "");
                    }

                    URL postUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) openConnection(postUrl);

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Accept-Charset", charset);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    NeoLog.i("post", "setRequestProperty SIGN:", sign);
                    connection.setRequestProperty("SIGN", sign);
                    setHeader(connection, "gameId", NeoData.getInstance().getGameId());
                    setHeader(connection, "opId", NeoData.getInstance().getOpId());
                    setHeader(connection, "deviceId", NeoUtils.getDEVICE_ID(NeoManager.getInstance().getContext()));
                    setHeader(connection, "LANG", LanguageHelper.getLanguage(NeoManager.getInstance().getContext()));
                    setHeader(connection, "sdkVersion", NeoData.getInstance().getSdkVersion());
                    setHeader(connection, "GAMEVERSION", AppConfig.getInstance().gameVersion);
                    setHeader(connection, "machineModel", NeoUtils.getDeviceName());
                    setHeader(connection, "sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                    setHeader(connection, "common", NeoUtils.getCommon());
                    connection.setConnectTimeout(Timeout);
                    connection.setReadTimeout(socketTimeout);

                    OutputStream in = null;
                    OutputStreamWriter out = null;
                    InputStream result = null;
                    BufferedReader bwr = null;
                    InputStreamReader streamReader = null;
                    StringBuffer resultStr = new StringBuffer();
                    try {
                        in = connection.getOutputStream();
                        out = new OutputStreamWriter(in);
                        out.write(param.toString());
                        out.flush();

                        if (connection.getResponseCode() < 300) {
                            result = connection.getInputStream();
                            streamReader = new InputStreamReader(result);
                            bwr = new BufferedReader(streamReader);
                            String line;
                            while ((line = bwr.readLine()) != null) {
                                resultStr.append(line);
                            }

                            // On success the streams are closed and the connection dropped before
                            // the callback fires; the finally block then closes the same objects
                            // again.
                            if (out != null) {
                                out.close();
                            }
                            if (in != null) {
                                in.close();
                            }
                            if (bwr != null) {
                                bwr.close();
                            }
                            if (streamReader != null) {
                                streamReader.close();
                            }
                            if (result != null) {
                                result.close();
                            }
                            connection.disconnect();

                            // Status 1 carries the full response body.
                            call(t, 1, resultStr.toString());

                        } else {
                            NeoLog.e("post", "HTTP Request is not success, Response code is " + connection.getResponseCode(), "");
                            // The catch below rewraps this, so a 404 reaches the callback as "HTTP
                            // Request is not success, Exception  is HTTP Request is not success,
                            // Response code is 404".
                            throw new Exception("HTTP Request is not success, Response code is " + connection.getResponseCode());

                        }
                    } catch (Exception e) {

                        NeoLog.e("post", "HTTP Request is not success, Exception is " + connection.getResponseCode(), "");
                        throw new Exception("HTTP Request is not success, Exception  is " + e.getMessage());

                    } finally {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                        if (bwr != null) {
                            bwr.close();
                        }
                        if (streamReader != null) {
                            streamReader.close();
                        }
                        if (result != null) {
                            result.close();
                        }
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    NeoLog.i("post", "doPost Exception:", e.getLocalizedMessage());

                    call(t, 0, e.getLocalizedMessage());

                }

            }
        };

        // Returns at once; the request and its callback happen later on a background thread.
        ThreadUtil.runInSubThread(r);
    }

    /**
     * Sets one request header and logs the key with its value. If setting it throws, it retries
     * with an empty value; failures for the key "sign2" are not logged.
     */
    public static void setHeader(HttpURLConnection connection, String key, String value) {
        try {
            NeoLog.i("setHeader", "setRequestProperty " + key, value);
            connection.setRequestProperty(key, value);

        } catch (Exception e) {
            connection.setRequestProperty(key, "");
            if(!"sign2".equals(key))
                NeoLog.e("initHeader", "setRequestProperty " + key + " Exception", e.getMessage());

        }
    }

    /**
     * Delegates to HttpRequestHelper.postWithDeviceHeaders with no connectivity check or toast.
     */
    public String doPost(String url, Map params) throws Exception {
        return HttpRequestHelper.postWithDeviceHeaders(url, params);
    }

    /**
     * Checks connectivity, as dataPost does, then delegates to HttpRequestHelper.get2.
     */
    public String doGet(String url, Map<String, Object> params) throws Exception {
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_poor_network"));
            return "";
        }

        return HttpRequestHelper.get2(url, params);
    }

    /**
     * Blocking GET with a Bearer token and none of the SDK headers. It returns the concatenated
     * body, "" when offline, and throws on a status of 300 or more or on a read error.
     */
    public String msGet(String url, String token) throws Exception {
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_poor_network"));
            return "";
        }

        URL getUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) openConnection(getUrl);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setConnectTimeout(Timeout);
        connection.setReadTimeout(socketTimeout);

        // getResponseCode connects and sends the request. The status is checked before any
        // reading, so no body is read when the request fails.
        if (connection.getResponseCode() >= 300) {
            NeoLog.e("msGet", "HTTP Request is not success, Response code is " + connection.getResponseCode(), "");
            throw new Exception("HTTP Request is not success, Response code is " + connection.getResponseCode());
        }

        InputStream in = null;
        InputStreamReader streamReader = null;
        BufferedReader bwr = null;
        StringBuffer resultStr = new StringBuffer();
        try {
            in = connection.getInputStream();
            streamReader = new InputStreamReader(in);
            bwr = new BufferedReader(streamReader);
            String line;
            while ((line = bwr.readLine()) != null) {
                resultStr.append(line);
            }
        } catch (Exception e) {

            NeoLog.e("msGet", "HTTP Request is not success, Exception is " + connection.getResponseCode(), "");
            // Read errors are rewrapped with the original message appended after "Exception  is ".
            throw new Exception("HTTP Request is not success, Exception  is " + e.getMessage());

        } finally {
            if (bwr != null) {
                bwr.close();
            }
            if (streamReader != null) {
                streamReader.close();
            }
            if (in != null) {
                in.close();
            }
            // Readers are closed in reverse order of creation, and the connection is then
            // released.
            connection.disconnect();
        }

        return resultStr.toString();
    }
}
