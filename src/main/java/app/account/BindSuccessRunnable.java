package app.account;

import com.ixsazo.neo_user.ui.BindAct;
import com.fenlevo.neosdk.module.NeoManager;

/**
 * Tells the game callback that email binding succeeded; it is posted to the UI thread. Given the
 * bind screen, a third-party bind reloads its lists instead.
 */
public final class BindSuccessRunnable implements Runnable {
    public final BindAct bindAct;

    public BindSuccessRunnable() {
        this(null);
    }

    public BindSuccessRunnable(BindAct bindAct) {
        this.bindAct = bindAct;
    }

    @Override
    public final void run() {
        if (bindAct != null) {
            bindAct.bindViewModel.loadBindList();
            return;
        }
        NeoManager.getInstance().getCallBack().onbindEmailSuccess();
    }
}
