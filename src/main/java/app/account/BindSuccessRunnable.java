package app.account;

import com.fenlevo.neosdk.module.NeoManager;

/**
 * Tells the game callback that email binding succeeded; it is posted to the UI thread.
 */
public final class BindSuccessRunnable implements Runnable {
    @Override
    public final void run() {
        NeoManager.getInstance().getCallBack().onbindEmailSuccess();
    }
}
