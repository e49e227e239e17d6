/*
 * OkHttp interceptor that sends each request and, for most URLs, retries it up to maxRetries more
 * times. A missing or unsuccessful response is retried after its host is recorded as failing,
 * unless the status is 500. For a successful response with a JSON body: code 0 returns it, code
 * 104 refreshes the timestamp and returns it, and code 118 runs a logout check and returns it.
 * Otherwise only a "repeat" value of 1 causes a retry, after a three-second pause. Requests to the
 * log URL and the time URL skip the retry loop.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class NeoRetryInterceptor implements Interceptor {
    
    /**
     * Every loop pass that does not return advances the counter and sends one more request, so
     * with 2 a request goes out at most three times.
     */
    public int maxRetries = 2;    //最大重试次数
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    // Returns the body as text when its first bytes look like plain text, otherwise null
    public static String readBodyPreview(ResponseBody body) {
        // Buffers the whole body and decodes a clone, so the original bytes stay in the buffer for
        // whoever reads the response later. An empty declared length gives null. Any other
        // exception gives an empty string, which then fails JSON parsing, so the caller returns
        // the response.
        try {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException ex) {

                }
            }
            boolean isPlainText = false;
            try {
                Buffer buffer2 = new Buffer();
                long bufferSize = buffer.size();
                // At most 64 bytes are sampled and at most 16 code points checked. A control
                // character other than whitespace means binary and returns null. A truncated UTF-8
                // sequence throws EOFException, which leaves isPlainText false, so the method also
                // returns null.
                buffer.copyTo(buffer2, 0L, bufferSize < 64L ? bufferSize : 64L);
                for (int i = 0; i < 16 && !buffer2.exhausted(); ++i) {
                    final int codePoint = buffer2.readUtf8CodePoint();
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return null;
                    }
                }
                isPlainText = true;
            } catch (EOFException e) {

            }
            if (isPlainText) {
                final long contentLength = body.contentLength();
                // An unknown length is -1, not 0, so a body without a declared length is still
                // decoded.
                if (contentLength == 0L) {
                    return null;
                }
                if (!NeoRetryInterceptor.assertionsOff && charset == null) {
                    throw new AssertionError();
                }
                return buffer.clone().readString(charset);
            }
            return null;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {

        Response response = null;
        Request request = chain.request();
        // DNS routes are refreshed before the first attempt when the router map is empty.
        if (NeoData.getInstance().routerMap.isEmpty())
            NeoData.getInstance().refreshDns();
        try {
            response = chain.proceed(request);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (request.url().toString().equals(NeoUrl.getTimeUrl()))
                throw new IOException(ex);
        }
        // Compares the full URL string exactly, so the same endpoint with extra query parameters
        // goes through the retry loop.
        if (!request.url().toString().equals(NeoUrl.logPort()) && !request.url().toString().equals(NeoUrl.getTimeUrl())) {
            int i = 0;
            while (i < maxRetries) {
                if (response != null && response.isSuccessful()) {

                    // 判断是否是json格式
                    if (response.isSuccessful()) {
                        String body = readBodyPreview(response.body());
                        if (body == null) {
                            return response;
                        }
                        try {
                            final JSONObject jsonObject = new JSONObject(body);
                            // getInt throws JSONException when "code" is not numeric; the catch
                            // below then returns the response unchanged.
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                                return response;
                            } else if (jsonObject.has("code") && jsonObject.getInt("code") == 104) {

                                NeoUtils.getTimestamp(true, new NetworkInfoCallback());

                                return response;
                            } else if (jsonObject.has("code") && jsonObject.getInt("code") == 118) {
                                LoginManager.getInstance().checkLogout();
                                return response;
                            } else if (!jsonObject.has("repeat") || jsonObject.getInt("repeat") != 1) {
                                return response;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return response;
                        }
                        // 服务端要求重试
                        i++;
                        NeoLog.d(request.url().toString() + ":" + i + " retry （network error）");
                        NeoLog.e("network error");
                        try {
                            // The pause blocks the calling thread for three seconds. An interrupt
                            // is only printed, and the retry still goes ahead.
                            Thread.sleep(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // 请求结果为null或者请求结果为失败状态
                    if (response != null) {
                        // A 500 status is returned at once, with no upload and no retry.
                        if (response.code() == 500) {
                            return response;
                        }
                        String stringBuilder = "retryNum:" + i +
                                ", url=" +
                                request.url();
                        NeoLog.upload("neodns", StringBuilders.newBuilder("network error:").append(response.code()).toString(), stringBuilder);
                    } else {
                        String stringBuilder = "retryNum:" + i +
                                ", url=" +
                                request.url();
                        NeoLog.upload("neodns", "network error:null", stringBuilder);
                    }
                    // The host is recorded as failing before the next attempt.
                    NeoData.getInstance().addError(request.url().host());
                    i++;
                    NeoLog.d(request.url().toString() + ":" + i + " retry （dns）");
                }
                // The previous response is closed before it is replaced. An exception from the new
                // attempt is printed, and the loop continues with the counter already advanced.
                try {
                    if (response != null) {
                        response.close();
                    }
                    response = chain.proceed(request);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Once retries run out, the last response is returned whatever its status; only a null
        // response becomes an IOException.
        if (response == null) throw new IOException();
        return response;
    }
}
