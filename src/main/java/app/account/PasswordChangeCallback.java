/*
 * Result handler for a password reset. Code 0 runs FinishSignalAction through
 * ThreadUtil.checkThread, then switches account; any other code is ignored.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

public final class PasswordChangeCallback implements ResultCallback3 {
    public PasswordChangeCallback() {
    }

    @Override
    public final void callback(int i, Object obj) {
        if (i == 0) {
            ThreadUtil.checkThread(new FinishSignalAction());
            NeoManager.getInstance().switchAccout(false);
        }
    }
}
