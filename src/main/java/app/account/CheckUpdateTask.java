/*
 * Performs a version check as a Runnable and reports every outcome to the AppConfig it holds. It
 * gets a timestamp from NeoUtils.getTimes and builds base parameters plus version and timestamp.
 * It turns them into JSON and passes that through NeoUtils.getData with the stored secret and IV,
 * signs IV plus secret with the public key, and posts the result to the status URL. The reply's
 * data field is decoded with the same secret and IV, and its optional topicPage URLs are copied
 * onto the updater. A callback is then handed to showCheckUpdateUrl, and when it fires it either
 * lets the updater handle statuses 1 and 2 or starts a ReviewStatusChecker on a sub-thread. Each
 * failure path calls updater.onInitFail with its own error code.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.config.NeoData;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckUpdateTask implements Runnable {
    /**
     * Supplies the activity and game version for the request, has its URL fields overwritten from
     * the reply, and receives the outcome through onInitFail, onUpdateOver and showCheckUpdateUrl.
     */
    public final AppConfig updater;

    public CheckUpdateTask(AppConfig updater) {
        this.updater = updater;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(true, true);
            // A zero timestamp is reported as a certificate failure, and the task stops before any
            // parameters are built or any request is sent.
            if (times == 0L) {
                this.updater.onInitFail(1900007, "javax.net.ssl.SSLHandshakeException", "Unacceptable certificate", "");
                return;
            }
            HashMap<String, Object> params = NumberFormatUtil.buildBaseParams(this.updater.activity);
            params.put("version", this.updater.gameVersion);
            params.put("timestamp", times);
            String json = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, IV, payload and signature so each is sent
            // as a single-line value; the same cleaned secret and IV are reused later to decode
            // the reply.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encrypted = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The signed value is the IV placed before the secret, not the JSON payload.
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> requestParams = NumberFormatUtil.buildDataParams(encrypted);
            // This is a blocking call. A timeout surfaces as SocketTimeoutException and is
            // reported with its own error code by the outer catch.
            String response = new HttpResult().dataPost(NeoUrl.getStatusUrl(), requestParams, encrypted, sign);
            NeoLog.d("checkUpdate", "check version", response);
            JSONObject result = new JSONObject(response);
            final int code = result.getInt("code");
            try {
                String data = result.getString("data");
                // An error is reported here only when code is non-zero and data is exactly "[]". A
                // non-zero code with any other data still goes on to decoding, and the code is
                // checked again inside onOk.
                if (code != 0 && "[]".equals(data)) {
                    String msg = result.optString("msg", "check update error");
                    this.updater.onInitFail(1901011, msg, "", "");
                    return;
                }
                String decrypted = NeoUtils.decryptFromBase64(data, secret, iv).replaceAll("\r\n|\r|\n", "");
                JSONObject statusJson = new JSONObject(decrypted);
                final int status = statusJson.getInt("status");
                // topicPage is optional: when it is absent the three updater URLs keep their
                // previous values, and a topicPage that is not an object is only logged, so
                // parsing continues.
                JSONObject topicPage = null;
                try {
                    if (statusJson.has("topicPage")) {
                        topicPage = statusJson.getJSONObject("topicPage");
                    }
                    if (topicPage != null) {
                        // optString returns an empty string for a missing key, so a topicPage that
                        // lacks a key blanks the matching URL instead of keeping the old one.
                        this.updater.checkUpdateUrl = topicPage.optString("check_update");
                        this.updater.initUrl = topicPage.optString("init");
                        this.updater.loginUrl = topicPage.optString("login");
                    }
                } catch (JSONException e) {
                    NeoLog.e("checkUpdate topicPage cannot be converted to JSONObject");
                }
                // url is required: if it is missing, a JSONException goes to the catch below, and
                // showCheckUpdateUrl is never called.
                final String url = statusJson.getString("url");
                this.updater.showCheckUpdateUrl(new NeoOKCallBack() {
                    @Override
                    public final void onOk() {
                        // Worked cases: code 5 with status 2 comes here to the review check, and
                        // so does code 0 with status 0. Code 0 with status 1 or 2 hands the update
                        // to the updater. Any other status, such as 3, falls through to the review
                        // check in the else branch.
                        if (code != 0 || status == 0) {
                            NeoLog.s("checkStatus", "", "");
                            ThreadUtil.runInSubThread(new ReviewStatusChecker(CheckUpdateTask.this.updater));
                            return;
                        }
                        if (status == 1 || status == 2) {
                            CheckUpdateTask.this.updater.onUpdateOver(new LVCallback() {
                                @Override
                                public final boolean call(Object... objects) {
                                    // The updater answers through the first argument: only a value
                                    // that parses to 1 continues to the review check, and anything
                                    // else reports a failure.
                                    if (Integer.valueOf(objects[0].toString()).intValue() == 1) {
                                        NeoLog.s("checkStatus", "", "");
                                        ThreadUtil.runInSubThread(new ReviewStatusChecker(CheckUpdateTask.this.updater));
                                        return false;
                                    }
                                    CheckUpdateTask.this.updater.onInitFail(1901005, "onUpdataOver error!", "", "");
                                    return false;
                                }
                            }, status, url);
                        } else {
                            NeoLog.s("checkStatus", "", "");
                            ThreadUtil.runInSubThread(new ReviewStatusChecker(CheckUpdateTask.this.updater));
                        }
                    }
                });
            } catch (JSONException e) {
                // Catches JSON errors in the data field, the decoded payload, status or url. A
                // JSONException from parsing the response or reading code is thrown before this
                // try and reaches the generic catch below.
                NeoLog.e("checkUpdate", "check version JSONException:", e.getLocalizedMessage());
                this.updater.onInitFail(1901002, "checkUpdata JSONException:" + e.getLocalizedMessage(), "", "");
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("checkUpdate", "checkUpdata SocketTimeoutException:", e.getLocalizedMessage());
            this.updater.onInitFail(1900001,
                    StringBuilders.newBuilder("checkUpdata SocketTimeoutException:").append(e.getLocalizedMessage()).toString(), "", "");
        } catch (Exception e) {
            // Any exception other than a timeout ends here, including JSON errors from the
            // top-level response and failures while encoding or signing.
            NeoLog.e("checkUpdate", "checkUpdata Exception:", e.getLocalizedMessage());
            this.updater.onInitFail(1901005,
                    StringBuilders.newBuilder("checkUpdata SocketTimeoutException:").append(e.getLocalizedMessage()).toString(), "", "");
        }
    }
}
