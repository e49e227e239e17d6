/*
 * Closes the shared progress dialog when the attached dialog is dismissed, printing and swallowing
 * any error.
 */
package app.account;

import android.content.DialogInterface;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        try {
            if (ProgressUtil.getInstance() != null) {
                ProgressUtil.getInstance().closeProgressDialog();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
