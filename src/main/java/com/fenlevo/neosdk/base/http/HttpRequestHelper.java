/*
 * Sends the SDK's HTTP traffic through one shared OkHttp client that is built once in the static
 * block. It offers blocking form POSTs (postForm, postWithDeviceHeaders), a blocking GET (get2),
 * an enqueued form POST (postAsync) and a two-step file upload. Header sets come from
 * buildCommonHeaders, buildSignedHeaders or an inline copy, and each field goes through
 * addHeaderSafely. The User-Agent is always passed through escapeHeaderValue. Uploads run
 * uploadFileToS3, then uploadFileInBackground on a worker thread, then reportUploadedFile; their
 * outcome is stored in the shared UdpCache fields cacheFlag, cacheTime and lastUpdateTime, which
 * hold the next upload back for 1800 units of NeoUtils.getTimes(false).
 */
package com.fenlevo.neosdk.base.http;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.FoolToolInstances;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.contract.udp.UdpUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.account.SignatureUtils;
import app.account.StringBuilders;
import app.account.TimeoutInterceptor;
import app.account.ErrorLogger;
import app.account.InitResponseCallback;
import app.account.LanguageHelper;
import app.account.RouterDns;
import app.account.NeoRetryInterceptor;
import app.account.UdpCache;
import app.account.AppConfig;
import app.account.ResultCallback4;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpRequestHelper {
    /**
     * Value sent as the Accept-Charset header by buildCommonHeaders and buildSignedHeaders; it is
     * public and mutable, so a change affects every later request built with those headers.
     */
    public static String acceptCharset;

    /**
     * The single client shared by every request here, so its DNS, interceptors and timeouts apply
     * to all of them.
     */
    public static volatile OkHttpClient httpClient;
    /**
     * Cache for the escaped agent, used only by postAsync; an empty string means it has not been
     * computed yet.
     */
    public static volatile String userAgent = "";

    static {
        // Forwards each logger line to NeoLog.http; at BODY level OkHttp logs request and response
        // headers and bodies, so SIGN, sign2 and form values reach that log.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public final void log(String str) {
                NeoLog.http(str);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order added: logging, then TimeoutInterceptor, then
        // NeoRetryInterceptor. Connect and write time out after 5 seconds and read after 8, and
        // host names are resolved by RouterDns.
        httpClient = new OkHttpClient.Builder().dns(new RouterDns()).addInterceptor(logging).addInterceptor(new TimeoutInterceptor()).addInterceptor(new NeoRetryInterceptor()).connectTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).readTimeout(8, TimeUnit.SECONDS).build();
        acceptCharset = "utf-8";
    }

    /**
     * Blocking form POST with signed headers; on Android it must run off the main thread. It
     * returns the body text even for non-2xx codes, and returns "" when offline or when any
     * exception occurs. params must not be null, since params.toString() is called first.
     */
    public static String postForm(String realUrl, Map params, String sign) {
        NeoLog.i("doPost", StringBuilders.concat("realUrl:", realUrl, " , params:").append(params.toString()).toString(), "");
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_poor_network"));
            return "";
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        // A null value is sent as an empty field; any other value goes through append, so Integer
        // 5 becomes "5".
        for (String key : (Set<String>) params.keySet()) {
            formBuilder.add(key, params.get(key) != null ? StringBuilders.newBuilder("").append(params.get(key)).toString() : "");
        }
        // Builds the header set carrying SIGN and sign2 from the given sign.
        Headers headers = buildSignedHeaders(sign);
        // The builder's User-Agent is replaced with the escaped WebView default agent on every
        // call. This is not cached, unlike postAsync.
        Request request = new Request.Builder().url(realUrl).headers(headers).removeHeader("User-Agent").addHeader("User-Agent", escapeHeaderValue(WebSettings.getDefaultUserAgent(ContextUtil.context))).post(formBuilder.build()).build();
        try {
            Response response = httpClient.newCall(request).execute();
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Blocking form POST with the unsigned device headers and no Accept-Charset or Content-Type
     * entries; FormBody supplies its own content type. A null params map sends an empty form.
     * Failures return "", except for the time URL.
     */
    public static String postWithDeviceHeaders(String realUrl, Map params) throws Exception {
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_poor_network"));
            return "";
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (String key : (Set<String>) params.keySet()) {
                builder.add(key, params.get(key) != null ? StringBuilders.newBuilder("").append(params.get(key)).toString() : "");
            }
        }
        Request.Builder requestBuilder = new Request.Builder().url(realUrl);
        Headers.Builder headersBuilder = new Headers.Builder();
        addHeaderSafely(headersBuilder, "gameId", NeoData.getInstance().getGameId());
        addHeaderSafely(headersBuilder, "opId", NeoData.getInstance().getOpId());
        addHeaderSafely(headersBuilder, "deviceId", NeoUtils.getDEVICE_ID(NeoManager.getInstance().getContext()));
        addHeaderSafely(headersBuilder, "LANG", LanguageHelper.getLanguage(NeoManager.getInstance().getContext()));
        addHeaderSafely(headersBuilder, "sdkVersion", NeoData.getInstance().getSdkVersion());
        addHeaderSafely(headersBuilder, "GAMEVERSION", AppConfig.getInstance().getGameVersion());
        addHeaderSafely(headersBuilder, "machineModel", NeoUtils.getDeviceName());
        addHeaderSafely(headersBuilder, "sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
        addHeaderSafely(headersBuilder, "common", NeoUtils.getCommon());
        addHeaderSafely(headersBuilder, "sdkVersionTime", NeoData.getInstance().getSdkVersionTime());
        addHeaderSafely(headersBuilder, "newSDKResourceVersion", NeoData.getInstance().getNewSDKResourceVersion());
        addHeaderSafely(headersBuilder, "requestId", UdpUtil.udpInterface.getRequestId());
        // The WebView default agent is read and escaped again on each call, as in postForm.
        Request request = requestBuilder.headers(headersBuilder.build()).removeHeader("User-Agent").addHeader("User-Agent", escapeHeaderValue(WebSettings.getDefaultUserAgent(ContextUtil.context))).post(builder.build()).build();
        String responseString = "";
        try {
            Response response = httpClient.newCall(request).execute();
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            // the time request reports its failure to the caller
            if (request.url().toString().equals(NeoUrl.getTimeUrl())) {
                throw new IOException(e);
            }
            return responseString;
        }
    }

    /**
     * Appends params as a query string without URL-encoding. For example, base "/p" with {a=1,
     * b=x} gives "/p?a=1&b=x", with the pairs in the map's iteration order. A null value prints as
     * "null". A url that already has a "?" gets a second one.
     */
    public static String appendQueryParams(String url, Map<String, Object> params) {
        if (params == null || params.size() == 0) {
            return url;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        // Counts the pairs already written, so only the first pair is preceded by "?" and each
        // later pair by "&".
        int start = 0;
        for (String key : params.keySet()) {
            if (start == 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(key).append("=").append(params.get(key));
            start++;
        }
        return sb.toString();
    }

    /**
     * Unsigned header set used by get2; it has the same fields as buildSignedHeaders, minus SIGN
     * and sign2.
     */
    public static Headers buildCommonHeaders() {
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Accept-Charset", acceptCharset);
        headersBuilder.add("Content-Type", "application/x-www-form-urlencoded");
        addHeaderSafely(headersBuilder, "gameId", NeoData.getInstance().getGameId());
        addHeaderSafely(headersBuilder, "opId", NeoData.getInstance().getOpId());
        addHeaderSafely(headersBuilder, "deviceId", NeoUtils.getDEVICE_ID(NeoManager.getInstance().getContext()));
        addHeaderSafely(headersBuilder, "LANG", LanguageHelper.getLanguage(NeoManager.getInstance().getContext()));
        addHeaderSafely(headersBuilder, "sdkVersion", NeoData.getInstance().getSdkVersion());
        addHeaderSafely(headersBuilder, "GAMEVERSION", AppConfig.getInstance().getGameVersion());
        addHeaderSafely(headersBuilder, "machineModel", NeoUtils.getDeviceName());
        addHeaderSafely(headersBuilder, "sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
        addHeaderSafely(headersBuilder, "common", NeoUtils.getCommon());
        addHeaderSafely(headersBuilder, "sdkVersionTime", NeoData.getInstance().getSdkVersionTime());
        addHeaderSafely(headersBuilder, "newSDKResourceVersion", NeoData.getInstance().getNewSDKResourceVersion());
        addHeaderSafely(headersBuilder, "requestId", UdpUtil.udpInterface.getRequestId());
        return headersBuilder.build();
    }

    /**
     * Blocking GET. Unlike the POST helpers, it throws on a non-2xx code and lets IO exceptions
     * from execute propagate; only the offline case returns "".
     */
    public static String get2(String url, Map<String, Object> params) throws Exception {
        String realUrl;
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_poor_network"));
            return "";
        }
        String realUrl2 = appendQueryParams(url, params);
        // Both branches use the same URL; the null check only keeps params.toString() from failing
        // while logging.
        if (params != null) {
            NeoLog.i("doGet", StringBuilders.concat("realUrl:", realUrl2, " , params:").append(params.toString()).toString(), "");
            realUrl = realUrl2;
        } else {
            realUrl = realUrl2;
        }
        Headers headers = buildCommonHeaders();
        Request request = new Request.Builder().get().headers(headers).removeHeader("User-Agent").addHeader("User-Agent", escapeHeaderValue(WebSettings.getDefaultUserAgent(ContextUtil.context))).url(realUrl).build();
        Response response = httpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            NeoLog.e("doGet", StringBuilders.newBuilder("HTTP Request is not success, Response code is ").append(response.code()).toString(), "");
            throw new Exception(StringBuilders.newBuilder("HTTP Request is not success, Response code is ").append(response.code()).toString());
        }
        return response.body().string();
    }

    /**
     * Enqueued form POST whose result reaches callback through InitResponseCallback. When offline,
     * it shows the toast and returns without ever calling callback.
     */
    public static void postAsync(String realUrl, Map paramsMap, String sign, ResultCallback4<String> callback) {
        NeoLog.i("doPost", StringBuilders.concat("realUrl:", realUrl, " , params:").append(paramsMap.toString()).toString(), "");
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_poor_network"));
            return;
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : (Set<String>) paramsMap.keySet()) {
            String value = paramsMap.get(key) != null ? StringBuilders.newBuilder("").append(paramsMap.get(key)).toString() : "";
            formBuilder.add(key, value);
        }
        Headers headers = buildSignedHeaders(sign);
        Request.Builder requestBuilder = new Request.Builder().url(realUrl).headers(headers).removeHeader("User-Agent");
        String agent;
        // The agent is computed on first use and reused afterwards; it is stored already escaped,
        // so later calls skip escaping.
        if (!TextUtils.isEmpty(userAgent)) {
            agent = userAgent;
        } else {
            // WebSettings.getDefaultUserAgent exists from API 17; below that, or if it throws, the
            // JVM http.agent property is used instead.
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(ContextUtil.context);
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }
            userAgent = escapeHeaderValue(userAgent);
            agent = userAgent;
        }
        Request request = requestBuilder.addHeader("User-Agent", agent).post(formBuilder.build()).build();
        httpClient.newCall(request).enqueue(new InitResponseCallback(callback));
    }

    /** Escapes the characters that are not allowed in a header value, such as a device's agent. */
    private static String escapeHeaderValue(String value) {
        StringBuffer sb = new StringBuffer();
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            if (c <= 31 || c >= 127) {
                sb.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns "" for null or empty input and for any exception. Otherwise it form-encodes with
     * UTF-8, so "a b.log" becomes "a+b.log".
     */
    public static String urlEncode(String s) {
        if (s == null || s.equals("")) {
            return "";
        }
        try {
            // Encodes with the platform default charset and decodes as UTF-8; on Android the
            // default is UTF-8, so the string comes back unchanged.
            String s2 = new String(s.getBytes(), "UTF-8");
            return URLEncoder.encode(s2, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Throttles uploads and then hands the work to a worker thread. When isS3 is true it compares
     * with UdpCache.cacheTime, otherwise with lastUpdateTime. A gap under 1800 clears cacheFlag
     * and stops. For example, with cacheTime 1000, now 2500 gives 1500 and is refused, while now
     * 2800 passes.
     */
    public static void uploadFileToS3(final File file, final boolean isS3) {
        NeoLog.log("upload", "postFileToS3 file");
        try {
            long now = NeoUtils.getTimes(false);
            if (isS3) {
                if (now - UdpCache.cacheTime < 1800) {
                    NeoLog.e("postFileToS3 file limit! plz late");
                    UdpCache.cacheFlag = false;
                    return;
                }
            } else if (now - UdpCache.lastUpdateTime < 1800) {
                NeoLog.e("postFileToS3 file limit! plz late");
                UdpCache.cacheFlag = false;
                return;
            }
            // Only scheduling is inside the try; exceptions thrown later on the worker thread are
            // not caught here.
            ThreadUtil.runInSubThread(new Runnable() {
                @Override
                public final void run() {
                    HttpRequestHelper.uploadFileInBackground(isS3, file);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the upload request on the worker thread and enqueues it. The metadata (timestamp,
     * type 1 and a path of android/<gameId>/ ending in default or game) is serialized to JSON and
     * encrypted with the secret and iv. sign is NeoUtils.getRSA over iv + secret with the public
     * key. CR and LF are stripped from each of these strings before use.
     */
    private static void uploadFileInBackground(final boolean finalIsS, final File finalFile) {
        HashMap<String, Object> commonDataMap = new HashMap<>();
        commonDataMap.put("timestamp", NeoUtils.getTimes(false));
        commonDataMap.put("type", 1);
        if (finalIsS) {
            commonDataMap.put("path", StringBuilders.newBuilder("android/").append(NeoData.getInstance().getGameId()).append("/").append("default").toString());
        } else {
            commonDataMap.put("path", StringBuilders.newBuilder("android/").append(NeoData.getInstance().getGameId()).append("/").append("game").toString());
        }
        String dataString = NeoUtils.getJson(commonDataMap);
        String secret_key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
        String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
        String data = NeoUtils.getData(dataString, secret_key, iv).replaceAll("\r\n|\r|\n", "");
        String sign = null;
        try {
            sign = NeoUtils.getRSA(iv + secret_key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file part is named files[] and carries the URL-encoded file name; the identifiers,
        // sign and encrypted data go in plain form parts beside it.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("files[]", urlEncode(finalFile.getName()), RequestBody.create(MediaType.parse("multipart/form-data"), finalFile.getAbsoluteFile())).addFormDataPart("gameId", NeoData.getInstance().getGameId()).addFormDataPart("opId", NeoData.getInstance().getOpId()).addFormDataPart("sdkVersion", NeoData.getInstance().getSdkVersion()).addFormDataPart("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion()).addFormDataPart("sign", sign).addFormDataPart("data", data).build();
        Request request = new Request.Builder().url(NeoUrl.uploadS3()).post(requestBody).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override // okhttp3.Callback
            public void onFailure(Call call, IOException e2) {
                UdpCache.cacheFlag = false;
            }

            @Override // okhttp3.Callback
            public void onResponse(Call call, Response response) throws IOException {
                // On code 0, the first pic_url entry is saved under the preference for this upload
                // type, the local file is deleted, the log file is also deleted when finalIsS is
                // true, and then the URL is reported. Any other code or parse error clears
                // cacheFlag; parse errors are also sent to ErrorLogger.
                String responseString = response.body().string();
                try {
                    JSONObject jo = new JSONObject(responseString);
                    int code = jo.getInt("code");
                    if (code == 0) {
                        JSONObject data2 = jo.getJSONObject("data");
                        JSONArray jsonArray = data2.getJSONArray("pic_url");
                        String responseUrl = jsonArray.getString(0);
                        if (finalIsS) {
                            NeoPreferencesUtils.saveS3FilePath(responseUrl);
                        } else {
                            NeoPreferencesUtils.saveGameFileUrl(responseUrl);
                        }
                        // The saved URL is cleared only after reportUploadedFile gets code 0, so
                        // if the report fails it stays in preferences even though the file is
                        // gone.
                        finalFile.delete();
                        if (finalIsS) {
                            HttpRequestHelper.deleteUploadedLogFile();
                        }
                        // Exceptions thrown by reportUploadedFile before its own try, such as
                        // Integer.valueOf on a non-numeric id, are caught by the catch below.
                        HttpRequestHelper.reportUploadedFile(responseUrl, finalIsS);
                    } else {
                        NeoLog.e("postFileToS3 file  http error! code=" + code);
                        UdpCache.cacheFlag = false;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    UdpCache.cacheFlag = false;
                    ErrorLogger.logException(e2, StringBuilders.newBuilder("postFileToS3 file  http error! exception:"));
                }
            }
        });
    }

    /**
     * Reports an uploaded file URL together with identity and signature hashes. The fields are
     * encrypted into the data part, and sign travels in the SIGN header via buildSignedHeaders
     * rather than as a form part. Success sets the throttle time used by uploadFileToS3.
     */
    public static void reportUploadedFile(String url, final boolean isS3) {
        HashMap<String, Object> commonDataMap = new HashMap<>();
        long ts = NeoUtils.getTimes(false);
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        // Integer.valueOf throws NumberFormatException if opId or gameId is not numeric; this line
        // sits outside the try, so the exception reaches the caller.
        commonDataMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
        commonDataMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
        commonDataMap.put("hashValue", SignatureUtils.getSignatureHash(ContextUtil.context));
        commonDataMap.put("md5Value", SignatureUtils.getSignMd5(ContextUtil.context));
        commonDataMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
        commonDataMap.put("fileUrl", url);
        // When there is no login info or its account is empty, the last saved login account is
        // sent instead.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAccount())) {
            commonDataMap.put("account", NeoPreferencesUtils.getLastLoginAccount());
        } else {
            commonDataMap.put("account", userInfo.getAccount());
        }
        commonDataMap.put("timestamp", Long.valueOf(ts));
        String dataString = NeoUtils.getJson(commonDataMap);
        String secret_key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
        String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
        String data = NeoUtils.getData(dataString, secret_key, iv).replaceAll("\r\n|\r|\n", "");
        try {
            String sign = NeoUtils.getRSA(iv + secret_key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("opId", NeoData.getInstance().getOpId()).addFormDataPart("gameId", NeoData.getInstance().getGameId()).addFormDataPart("data", data).addFormDataPart("sdkVersion", NeoData.getInstance().getSdkVersion()).addFormDataPart("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion()).build();
            Request request = new Request.Builder().url(NeoUrl.uploadFile()).headers(buildSignedHeaders(sign)).post(requestBody).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override // okhttp3.Callback
                public void onFailure(Call call, IOException e2) {
                    // On network failure, cacheFlag is cleared only for the isS3 case; response
                    // errors below clear it only for the other case.
                    if (isS3) {
                        UdpCache.cacheFlag = false;
                    }
                    NeoLog.d("upload file success");
                }

                @Override // okhttp3.Callback
                public void onResponse(Call call, Response response) throws IOException {
                    String responseString = response.body().string();
                    try {
                        JSONObject jo = new JSONObject(responseString);
                        int code = jo.getInt("code");
                        if (code == 0) {
                            // For isS3, the saved path is cleared and cacheTime is set, which
                            // starts the 1800 wait; cacheFlag is not touched here.
                            if (isS3) {
                                NeoPreferencesUtils.saveS3FilePath("");
                                UdpCache.cacheTime = NeoUtils.getTimes(false);
                            } else {
                                // For the game upload, cacheFlag is cleared, the saved URL is
                                // emptied and lastUpdateTime starts the next wait.
                                UdpCache.cacheFlag = false;
                                NeoPreferencesUtils.saveGameFileUrl("");
                                UdpCache.lastUpdateTime = NeoUtils.getTimes(false);
                            }
                        } else if (!isS3) {
                            UdpCache.cacheFlag = false;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        if (!isS3) {
                            UdpCache.cacheFlag = false;
                        }
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
            // getRSA, the request build or enqueue failed; only the game upload clears cacheFlag
            // here.
            if (!isS3) {
                UdpCache.cacheFlag = false;
            }
        }
    }

    public static void deleteUploadedLogFile() {
        UdpUtil.udpInterface.deleteLogFile();
    }

    /**
     * Adds a header without ever letting a bad value stop the request: OkHttp throws on a null or
     * invalid value, and the catch then adds the key with an empty value. The key is therefore
     * always present, and a null gameId is sent as "gameId: ".
     */
    public static void addHeaderSafely(Headers.Builder builder, String key, String value) {
        try {
            NeoLog.logOne(key, value);
            builder.add(key, value);
        } catch (Exception e2) {
            builder.add(key, "");
            NeoLog.e("initHeader", "setRequestProperty " + key + " Exception", "");
        }
    }

    /**
     * Header set for signed calls: charset, form content type, SIGN, the same device fields as
     * buildCommonHeaders, and sign2 derived from sign.
     */
    public static Headers buildSignedHeaders(String sign) {
        Headers.Builder builder = new Headers.Builder();
        builder.add("Accept-Charset", acceptCharset);
        builder.add("Content-Type", "application/x-www-form-urlencoded");
        NeoLog.i("initHeader", "setRequestProperty SIGN:", sign);
        // Added directly rather than through addHeaderSafely, so a null or invalid sign throws out
        // of this method.
        builder.add("SIGN", sign);
        addHeaderSafely(builder, "gameId", NeoData.getInstance().getGameId());
        addHeaderSafely(builder, "opId", NeoData.getInstance().getOpId());
        addHeaderSafely(builder, "deviceId", NeoUtils.getDEVICE_ID(NeoManager.getInstance().getContext()));
        addHeaderSafely(builder, "LANG", LanguageHelper.getLanguage(NeoManager.getInstance().getContext()));
        addHeaderSafely(builder, "sdkVersion", NeoData.getInstance().getSdkVersion());
        addHeaderSafely(builder, "GAMEVERSION", AppConfig.getInstance().getGameVersion());
        addHeaderSafely(builder, "machinleModel", NeoUtils.getDeviceName());
        addHeaderSafely(builder, "sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
        addHeaderSafely(builder, "common", NeoUtils.getCommon());
        addHeaderSafely(builder, "sdkVersionTime", NeoData.getInstance().getSdkVersionTime());
        addHeaderSafely(builder, "newSDKResourceVersion", NeoData.getInstance().getNewSDKResourceVersion());
        addHeaderSafely(builder, "requestId", UdpUtil.udpInterface.getRequestId());
        // sign2 is the fooMethod result Base64-decoded with the default flags and read as UTF-8.
        // It is left out when there is no context and sent empty when any step throws, including
        // an add that rejects the decoded text.
        try {
            if (ContextUtil.context != null) {
                String signTemp = FoolToolInstances.fooTool.fooMethod(sign, ContextUtil.context);
                String sign2 = new String(Base64.decode(signTemp.getBytes(StandardCharsets.UTF_8), 0), "UTF-8");
                builder.add("sign2", sign2);
            }
        } catch (Exception e2) {
            builder.add("sign2", "");
        }
        return builder.build();
    }
}
