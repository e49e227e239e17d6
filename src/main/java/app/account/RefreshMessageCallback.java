/*
 * Ignores its result argument and hands a ClearRefreshMessageTask to ThreadUtil.checkThread to
 * clear the refresh message; any exception is swallowed.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class RefreshMessageCallback implements ResultCallback4 {
    public RefreshMessageCallback() {
    }

    @Override
    public final void callback(Object arg) {
        String obj = (String) arg;
        try {
            ThreadUtil.checkThread(new ClearRefreshMessageTask());
        } catch (Exception e) {
        }
    }
}
