/*
 * Reports an initialization failure in two steps. If a static callback is registered, a
 * PayFailRunnable with the message is posted to the activity's UI thread. In every case, a log
 * entry with a fixed error code and the message is saved through Collections. The instance passed
 * in must have its activity set, since both steps use it.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.log.Collections;

public final class InitErrorReporter {
    public static InitErrorReporter instance;
    public static InitErrorReporter getInstance() {
        if (instance == null)
            instance = new InitErrorReporter();
        return instance;
    }

    public Activity activity;
    public static InitCallBack initCallback;
    public NeoPayDialog dialog;

    public static void reportInitError(InitErrorReporter that, String msg) {
        if (initCallback != null) {
            that.activity.runOnUiThread(new PayFailRunnable(msg));
        }
        int DEB = 7;
        String jsonResult = NeoUtils.getPostData("", "");
        String errMsg = NeoUtils.getErrorMsg(1903014, msg);
        Collections.getInstance().saveLog(that.activity, DEB, "2", jsonResult, errMsg, "");
    }
}
