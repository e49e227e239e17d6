/*
 * Static helpers for the account code, none of which keep state. One checks the system
 * AccessibilityManager through the SDK context. One fetches the game's common JSON config on a
 * worker thread and passes it to a CommonJsonCallBack. One decodes Base64 text to a String.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.accessibility.AccessibilityManager;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.CommonJsonCallBack;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.HashMap;

public final class BaseUtils {

    public interface Listener {
    }

    //判断无障碍助手是否开启
    public static boolean isAccessibilityEnabled() {
        // Any exception, such as a missing SDK context, is logged through ErrorLogger and counts
        // as not enabled.
        try {
            NeoLog.i("isAccessibility?:");
            AccessibilityManager accessibilityManager = (AccessibilityManager) NeoManager.getInstance().getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            // A null manager counts as disabled, so true is returned only when the service exists
            // and reports enabled; isEnabled is true when any accessibility service is on.
            if (accessibilityManager == null || !accessibilityManager.isEnabled()) {
                NeoLog.i("isAccessibility:false");
                return false;
            }
            NeoLog.i("isAccessibility:true");
            return true;
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("isAccessibility Exception:"));
            return false;
        }
    }

    public static void getCommonJson(final CommonJsonCallBack callback) {
        NeoLog.i("getCommonJson", "NeoBaseUtils getCommonJson:", "");
        // The work runs on a thread from ThreadUtil, so onSuccess and onError are invoked from
        // that thread.
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The map stays empty, so the GET carries no extra parameters.
                    HashMap<String, Object> data = new HashMap<>();
                    String gameId = NeoData.getInstance().getGameId();
                    // The game id fills both the folder and the file name; for example, id 12
                    // gives .../games/12/12.json, which is then passed through NeoUrl.onHost.
                    String url = NeoUrl.onHost("https://static.publisher.example/static/accounts/games/" + gameId + "/" + gameId + ".json");
                    HttpResult httpResult = new HttpResult();
                    String result = httpResult.doGet(url, data);
                    NeoLog.i("getCommonJson", "getCommonJson result:", result);
                    // An empty body is reported as error -1; exceptions are printed and also
                    // reported as error -1.
                    if (TextUtils.isEmpty(result)) {
                        callback.onError(-1, "result is null");
                    } else {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(-1, e.toString());
                }
            }
        });
    }

    public static String decodeBase64(String encodeStr){
        // Base64.DEFAULT accepts line breaks in the input; malformed input makes decode throw
        // IllegalArgumentException, which this method does not catch.
        byte[] decodedBytes = Base64.decode(encodeStr, Base64.DEFAULT);
        // The String is built with the platform default charset.
        String decodedString = new String(decodedBytes);
        return decodedString;
    }
}
