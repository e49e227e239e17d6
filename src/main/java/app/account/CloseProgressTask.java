/*
 * Runnable that closes the shared progress dialog wherever a task object is required.
 */
package app.account;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class CloseProgressTask implements Runnable {
    @Override
    public final void run() {
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
