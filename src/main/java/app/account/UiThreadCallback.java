/*
 * Ignores the string it receives and posts an EnableButtonRunnable holding this callback to the UI
 * thread, so the owner page's work runs on the main thread.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class UiThreadCallback implements ResultCallback4 {
    public final BindPage owner;

    public UiThreadCallback(BindPage owner) {
        this.owner = owner;
    }

    @Override
    public final void callback(Object result) {
        String message = (String) result;
        ThreadUtil.runInUiThread(new EnableButtonRunnable(this));
    }
}
