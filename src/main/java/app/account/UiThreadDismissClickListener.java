/*
 * Click listener that dismisses the held dialog through ThreadUtil.runInUiThread.
 */
package app.account;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class UiThreadDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public UiThreadDismissClickListener(Dialog mDialog) {
        dialog = mDialog;
    }

    @Override
    public void onClick(View v) {
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from dismiss is dropped, so a tap on an already-closed dialog has
                // no further effect.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }
}
