/*
 * Runs on the UI thread with the decrypted secure-setting payload. It logs the payload, then
 * either gives it to the caller's callback or opens SecuritySettingAct with the payload under the
 * "data" extra.
 */
package app.account;

import android.content.Context;
import android.content.Intent;

import com.ixsazo.neo_user.ui.SecuritySettingAct;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * 安全设置打开任务 -- Runnable
 * 有回调时交给回调，否则打开安全设置页面
 */
public final class SecureSettingOpenTask implements Runnable {

    public final String data;
    public final ResultCallback4 callback;
    public final Context context;

    public SecureSettingOpenTask(String d, ResultCallback4 cb, Context ctx) {
        this.data = d;
        this.callback = cb;
        this.context = ctx;
    }

    @Override
    public final void run() {
        NeoLog.i(StringBuilders.newBuilder("checkSecureSetting data : ").append(data).toString());
        // A non-null callback takes precedence, so the settings screen opens only when the caller
        // supplied no callback.
        if (callback != null) {
            callback.callback(data);
        } else {
            Intent intent = new Intent(context, SecuritySettingAct.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }
}
