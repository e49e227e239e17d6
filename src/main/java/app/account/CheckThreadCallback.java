/*
 * Callback that hands a ClearRefreshMessageTask to ThreadUtil.checkThread whatever status it
 * receives, and drops any exception from that call.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class CheckThreadCallback implements ResultCallback4 {
    @Override
    public final void callback(Object status) {
        // This cast sits outside the try, so a non-String status throws ClassCastException to the
        // caller.
        String msg = (String) status;
        try {
            ThreadUtil.checkThread(new ClearRefreshMessageTask());
        } catch (Exception e) {
        }
    }
}
