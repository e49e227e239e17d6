/*
 * Sends message-list requests (fetch a page, delete, update) to the server and delivers each
 * result to a ResultCallback4<String> on the UI thread. Each public method returns at once and
 * runs a blocking request method on a worker thread. That method builds base params and encrypts
 * them with the NeoData session secret and iv. It wraps iv + secret with the public key and posts
 * the result. A response code of 0 leads to decrypting the response data and handing it to the
 * matching Success runnable. A nonzero code, a socket timeout and any other exception each post a
 * Done, Timeout or Error runnable instead, and all three pass an empty string.
 */
package app.account;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class MessageApi {
    /**
     * Blocking request, run on a worker thread by updateMessage. When callback is non-null, each
     * call posts one runnable: success with the decrypted data, or done, timeout or error with "".
     */
    private void requestUpdateMessage(Context context, String msgId, int type, ResultCallback4<String> callback) {
        try {
            // The base params from the context come first. Then msgId and type are added, and the
            // combined map is serialized to JSON.
            HashMap<String, Object> params = NumberFormatUtil.buildBaseParams(context);
            params.put("msgId", msgId);
            params.put("type", type);
            String json = NeoUtils.getJson(params);
            // Line breaks are stripped because these values are concatenated and sent in a request
            // body. The alternation matches \r\n before a single \r or \n, so a CRLF pair is
            // removed as one unit.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            // The payload is encrypted with secret/iv, and iv + secret is wrapped with the public key.
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The order iv then secret determines the plaintext that is wrapped, so swapping them
            // changes what is sent as the key.
            String key = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");
            // opId, gameId and the version fields go into the body as plain values next to the
            // encrypted data.
            HashMap body = new HashMap();
            body.put("opId", NeoData.getInstance().getOpId());
            body.put("gameId", NeoData.getInstance().getGameId());
            body.put("data", data);
            body.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            body.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            // The encrypted data is passed both inside body and as its own argument, together with
            // the wrapped key. A timeout thrown here lands in the SocketTimeoutException branch.
            String response = new HttpResult().dataPost(NeoUrl.updateMessageList(), body, data, key);
            // A response that is not JSON, or has no integer "code", throws JSONException and ends
            // in the Error branch.
            JSONObject result = new JSONObject(response);
            if (result.getInt("code") == 0) {
                NeoLog.i("updateMessageList", "updateMessageList result onSuccess!", "");
                // The response is decrypted with the same secret and iv used for the request. If
                // decryption fails, the Error runnable is posted instead of the success one.
                String decrypted = NeoUtils.decryptFromBase64(result.getString("data"), secret, iv)
                        .replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    // The callback is optional. The result is still logged when it is null.
                    ThreadUtil.runInUiThread(new UpdateSuccessCallback(callback, decrypted));
                }

                NeoLog.i("updateMessageList", "updateMessageList result onSuccess!", decrypted);
                // Returning here keeps a success from also posting the Done runnable below.
                return;
            }

            // The toast is best-effort. If "type" or "repeat" is missing or not an int, the
            // exception is swallowed and the Done callback still follows.
            try {
                int toastType = result.getInt("type");
                result.getInt("repeat");
                if (toastType == 1) {
                    String code = result.getString("code");
                    // The server message and code are combined, e.g. msg "Not found" with code
                    // 1003 gives "Not found [1003]". getString turns a numeric code into text.
                    ToastHelper.toast(context, result.getString("msg") + " [" + code + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A nonzero code gives the callback "", the same value as a timeout or error, so
            // callers cannot tell the failure kinds apart by the value.
            if (callback != null) {
                ThreadUtil.runInUiThread(new UpdateDoneCallback(callback));
            }
        } catch (SocketTimeoutException e) {
            // This branch must stay above the general Exception catch, because
            // SocketTimeoutException is a subclass and the reversed order does not compile.
            NeoLog.e("updateMessageList", "updateMessageList SocketTimeoutException:", e.getLocalizedMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new UpdateTimeoutCallback(callback));
            }
        } catch (Exception e) {
            // Every other failure ends here, including JSON parsing, missing fields, encryption
            // and decryption.
            NeoLog.e("updateMessageList", "updateMessageList Exception:", e.getMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new UpdateErrorCallback(callback));
            }
        }
    }

    /**
     * Returns immediately. The result arrives later through NotifyList runnables on the UI thread,
     * and page and pageSize are sent as given.
     */
    public final void getNotifyMessageList(Context context, int page, int pageSize, ResultCallback4<String> callback) {
        ThreadUtil.runInSubThread(() -> requestNotifyMessageList(context, page, pageSize, callback));
    }

    /**
     * Follows the same flow as requestUpdateMessage. It differs in the page and pageSize params,
     * the URL and the NotifyList runnables it posts.
     */
    private void requestNotifyMessageList(Context context, int page, int pageSize, ResultCallback4<String> callback) {
        try {
            HashMap<String, Object> params = NumberFormatUtil.buildBaseParams(context);
            params.put("page", page);
            params.put("pageSize", pageSize);
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String key = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");
            HashMap body = new HashMap();
            body.put("opId", NeoData.getInstance().getOpId());
            body.put("gameId", NeoData.getInstance().getGameId());
            body.put("data", data);
            body.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            body.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String response = new HttpResult().dataPost(NeoUrl.getNotifyMessageList(), body, data, key);
            JSONObject result = new JSONObject(response);
            if (result.getInt("code") == 0) {
                NeoLog.i("getNotifyMessageList", "getNotifyMessageList result onSuccess!", "");
                String decrypted = NeoUtils.decryptFromBase64(result.getString("data"), secret, iv)
                        .replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new NotifyListSuccessCallback(callback, decrypted));
                }

                NeoLog.i("getNotifyMessageList", "getNotifyMessageList result onSuccess!", decrypted);
                return;
            }

            try {
                int toastType = result.getInt("type");
                result.getInt("repeat");
                if (toastType == 1) {
                    String code = result.getString("code");
                    ToastHelper.toast(context, result.getString("msg") + " [" + code + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (callback != null) {
                ThreadUtil.runInUiThread(new NotifyListDoneCallback(callback));
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getNotifyMessageList", "getNotifyMessageList SocketTimeoutException:", e.getLocalizedMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new NotifyListTimeoutCallback(callback));
            }
        } catch (Exception e) {
            NeoLog.e("getNotifyMessageList", "getNotifyMessageList Exception:", e.getMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new NotifyListErrorCallback(callback));
            }
        }
    }

    /**
     * Returns immediately. The outcome is reported later through Delete runnables on the UI
     * thread.
     */
    public final void deleteMessage(Context context, String msgId, int type, ResultCallback4<String> callback) {
        ThreadUtil.runInSubThread(() -> requestDeleteMessage(context, msgId, type, callback));
    }

    /**
     * Follows the same flow as requestUpdateMessage, with the same msgId and type params, but
     * posts to the delete URL and uses the Delete runnables.
     */
    private void requestDeleteMessage(Context context, String msgId, int type, ResultCallback4<String> callback) {
        try {
            HashMap<String, Object> params = NumberFormatUtil.buildBaseParams(context);
            params.put("msgId", msgId);
            params.put("type", type);
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String key = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");
            HashMap body = new HashMap();
            body.put("opId", NeoData.getInstance().getOpId());
            body.put("gameId", NeoData.getInstance().getGameId());
            body.put("data", data);
            body.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            body.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String response = new HttpResult().dataPost(NeoUrl.delMessage(), body, data, key);
            JSONObject result = new JSONObject(response);
            if (result.getInt("code") == 0) {
                NeoLog.i("delMessage", "delMessage result onSuccess!", "");
                String decrypted = NeoUtils.decryptFromBase64(result.getString("data"), secret, iv)
                        .replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new DeleteSuccessCallback(callback, decrypted));
                }

                NeoLog.i("delMessage", "delMessage result onSuccess!", decrypted);
                return;
            }

            try {
                int toastType = result.getInt("type");
                result.getInt("repeat");
                if (toastType == 1) {
                    String code = result.getString("code");
                    ToastHelper.toast(context, result.getString("msg") + " [" + code + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (callback != null) {
                ThreadUtil.runInUiThread(new DeleteDoneCallback(callback));
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("delMessage", "delMessage SocketTimeoutException:", e.getLocalizedMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new DeleteTimeoutCallback(callback));
            }
        } catch (Exception e) {
            NeoLog.e("delMessage", "delMessage Exception:", e.getMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new DeleteErrorCallback(callback));
            }
        }
    }

    /**
     * CheckThreadCallback is accepted where ResultCallback4<String> is expected, so it must be
     * assignable to that type. Results arrive through the Update runnables.
     */
    public final void updateMessage(Context context, String msgId, int type, CheckThreadCallback callback) {
        ThreadUtil.runInSubThread(() -> requestUpdateMessage(context, msgId, type, callback));
    }

    public static MessageApi instance;
}
