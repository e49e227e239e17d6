/*
 * Bind-info callback that only logs success with its isFetch and isBind flags; the message string
 * is ignored and failures are silently dropped.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.BindCallBack;

public final class BindInfoCallback implements BindCallBack {
    public BindInfoCallback() {
    }

    @Override
    public final void onSuccess(String str, boolean isFetch, boolean isBind) {
        NeoLog.i("bindSuccess", "getbindInfo result isFetch:" + isFetch + " ,isBind:" + isBind, "");
    }

    @Override
    public final void onFail(int i, String str) {
    }
}
