/*
 * Blocking HTTP helpers that send a string map as URL-encoded parameters and return the response
 * body as one string, or null on a non-200 status or any exception. GET puts the parameters in the
 * query string; POST writes them as a form body and saves diagnostic records through
 * CrashSPManager for several failure cases. For HTTPS both first install a process-wide default
 * TLS socket factory built with the platform's default trust material. Network I/O runs on the
 * calling thread, so these methods must not be called on the Android main thread.
 */
package com.taldalia.game.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.taldalia.crash.CrashHandler;
import com.taldalia.crash.CrashSPManager;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * 网络请求调用方法
 *
 */
public class LeLanHttpUtils {

    /**
     * get请求方式
     */
    public static String LeLanHttpGet(String url, Map<String, String> param) {
        LeLanLog.d("LeLanHttpUtils LeLanHttpGet");

        String result = null;
        String urlNameString = null;
        String params = "";

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new java.security.SecureRandom());
            sc.getSocketFactory();
            if (param != null) {
                params = urlParamsFormat(param, "UTF-8");
            }

            // The ? is appended even when params is empty; with a map {a=1, b=x y}, url X becomes
            // X?a=1&b=x+y, pair order following the map's iteration.
            urlNameString = url + "?" + params;
            URL realUrl = new URL(urlNameString);
            if (realUrl.getProtocol().toUpperCase().equals("HTTPS")) {
                // Replaces the JVM-wide default SSL socket factory, which affects every later
                // HttpsURLConnection in the process, not only this one.
                trustAllHost();
            }
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setConnectTimeout(5000);
            // Connect waits up to 5 s and each read up to 20 s; a timeout raises an exception that
            // the catch below turns into a null result.
            connection.setReadTimeout(20 * 1000);
            // Like the POST, only a 200 reply gives a body; any other status returns null.
            if (connection.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder body = new StringBuilder();
                // readLine strips line terminators and nothing is added back, so a multi-line body
                // comes back joined into one line.
                for (String line; (line = reader.readLine()) != null; ) {
                    body.append(line);
                }
                reader.close();
                result = body.toString();
            }
            connection.disconnect();

        } catch (Exception e) {
            // Malformed URLs, I/O errors and timeouts all end here, leaving result null unless the
            // body was already read.
            LeLanLog.e("LeLanHttpUtils catch Exception e=" + e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * When param is null the body is empty, and the param.toString() calls in the
     * failure-recording blocks throw inside their own try blocks, so no record is saved.
     */
    public static String LeLanHttpPost(String url, Map<String, String> param) {

        String result = null;
        HttpURLConnection conn = null;
        InputStreamReader in = null;

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new java.security.SecureRandom());
            // With null managers, init uses the platform's default key and trust managers; this
            // factory is then set on the HTTPS connection below.
            SSLSocketFactory ssf = sc.getSocketFactory();

            String params = "";

            if (param != null) {
                LeLanLog.e( "params=" + param.toString());
                params = urlParamsFormat(param, "UTF-8");
            }

            URL realUrl = new URL(url);
            if (realUrl.getProtocol().toUpperCase().equals("HTTPS")) {

                // Sets the process-wide default factory as well, though this connection is given
                // its own factory from ssf right after.
                trustAllHost();
                HttpsURLConnection https = (HttpsURLConnection) realUrl
                        .openConnection();
                https.setSSLSocketFactory(ssf);
                conn = https;

            } else {
                conn = (HttpURLConnection) realUrl.openConnection();
            }

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            // Matches the body built by urlParamsFormat: URL-encoded key=value pairs joined by &.
            conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "utf-8");

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low byte of each char, which is enough because URLEncoder
            // output is ASCII.
            out.writeBytes(params);

            out.flush();
            out.close();

            // Reading the response code sends the request and waits for the reply, so the body is
            // written before this point.
            if (conn.getResponseCode() == 200) {

                // 获取响应的输入流对象
                in = new InputStreamReader(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(in);
                StringBuffer strBuffer = new StringBuffer();

                // 保存HTTP响应
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    strBuffer.append(line);
                }
                result = strBuffer.toString();

                LeLanLog.d("HttpPostResult = " + result);

                // 返回错误码时保存请求信息
                try {
                    // The body is also read as an Allbackinfo; codes 1000 to 1002 save the URL,
                    // params and body as a type-3 record when the SDK context is set, so 1001 is
                    // recorded and 1003 is not. A non-JSON body only prints a stack trace and
                    // leaves result unchanged.
                    Allbackinfo back_result = new Gson().fromJson(result,  Allbackinfo.class);
                    if (back_result.getCode() > 999 && back_result.getCode() < 1003) {
                        JSONObject jsonObject =  new JSONObject();
                        jsonObject.put("request_url", url);
                        jsonObject.put("request_param", param.toString());
                        jsonObject.put("request_back", result);

                        if (LeLanSDK.getInstance().getContext()!=null)
                            CrashSPManager.getInstance().saveCrashInfo(null, LeLanSDK.getInstance().getContext(), 3, jsonObject, "psdk");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // Non-200 replies are stored as type-2 records, except for monitorUrl, using
                // CrashHandler's context rather than the SDK's.
                if (!url.equals(ApiUrls.monitorUrl)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("request_url", url);
                        jsonObject.put("request_reponseCode", conn.getResponseCode());
                        jsonObject.put("request_param", param.toString());
                        jsonObject.put("request_back", conn.getResponseMessage());
                        if (CrashHandler.getmContext()!=null)
                            CrashSPManager.getInstance().saveCrashInfo(null, CrashHandler.getmContext(), 2, jsonObject, "psdk");
                    } catch (Exception e) {
                    }
                }
                // Logged for every non-200 reply, monitorUrl included.
                Log.e("LeLanSDK", "post connection failed. code:" + conn.getResponseCode() + ";url:" + url);
            }

        } catch (Exception e) {

            // Exceptions are recorded unless the URL is monitorUrl or the exception text names
            // UnknownHostException or SocketTimeoutException, so offline and timeout failures are
            // not stored; matching is on the text, so a wrapped cause with either name also
            // counts.
            if (!url.equals(ApiUrls.monitorUrl)&&!TextUtils.isEmpty(e.toString())&&!e.toString().contains("UnknownHostException")&&!e.toString().contains("SocketTimeoutException")) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("request_url", url);
                    jsonObject.put("request_param", param.toString());
                    jsonObject.put("request_exection", e.toString());
                    if (CrashHandler.getmContext()!=null)
                        CrashSPManager.getInstance().saveCrashInfo(null, CrashHandler.getmContext(), 2, jsonObject, "psdk");
                } catch (Exception jsonexception) {
                }
            }

            // Makes the method return null for any exception caught here, whatever result held
            // before.
            result = null;
            Log.e("LeLanSDK", "httpPost Exception ====" + e);
            e.printStackTrace();
        } finally {

            // conn and in are released here whatever the outcome; the output stream was already
            // closed after writing.
            if (conn != null) {
                conn.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Every check is delegated to the platform default verifier captured when the class loads, so
     * hostnames are verified as usual.
     */
    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        private final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public final boolean verify(String hostname, SSLSession session) {
            return platformVerifier.verify(hostname, session);
        }
    };

    /**
     * Builds a TLS context with default key and trust managers and makes it the process-wide
     * default socket factory, leaving certificate checks to the platform; any failure is only
     * printed.
     */
    private static void trustAllHost() {
        // 使用系统默认的证书校验
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String NAME_VALUE_SEPARATOR = "=";
    private static final String PARAMETER_SEPARATOR = "&";

    /**
     * 将map型转为请求参数型
     */
    public static String urlParamsFormat(Map<String, String> data, String encode) {
        try {
            StringBuilder paramString = new StringBuilder();

            for (String key : data.keySet()) {
                String value = data.get(key);
                if (TextUtils.isEmpty(key)||value==null)
                    continue;
                String encodeName = URLEncoder.encode(key, encode);
                String encodeValue = URLEncoder.encode(value, encode);
                // The & goes before each pair after the first, so skipped entries never leave
                // stray separators.
                if (paramString.length() > 0) {
                    paramString.append(PARAMETER_SEPARATOR);
                }
                paramString.append(encodeName).append(NAME_VALUE_SEPARATOR)
                        .append(encodeValue);
            }

            return paramString.toString();
        } catch (UnsupportedEncodingException e) {
            // 编码不支持时原样抛出，不声明受检异常
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
