/*
 * Runs the login-view display for a DelUserWebActivity. While a previous dialog is still showing
 * it does nothing. Otherwise it builds an untitled, non-cancelable Dialog with a transparent
 * background and lets DialogManager.buildContent fill it. Any failure shows code 1902002 and logs
 * the exception.
 */
package app.account;

import android.app.Dialog;
import android.view.Window;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;

/**
 * Shows the shared login view (DialogManager) over the given activity, creating the singleton on first use.
 */
public final class ShowLoginDialogTask implements Runnable {

    public final DelUserWebActivity activity;

    public ShowLoginDialogTask(DelUserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The shared DialogManager is created on first use. Later runs reuse it together with its
        // dialog field.
        if (DialogManager.instance == null) {
            DialogManager.instance = new DialogManager();
        }
        DialogManager loginDialog = DialogManager.instance;
        // The activity is replaced before the showing check, so even an early return leaves the
        // manager pointing at this activity.
        loginDialog.activity = activity;
        NeoLog.i("DialogManager login:");
        try {
            // Only one dialog is shown at a time. A dialog that is still visible causes this run
            // to return without touching it.
            if (loginDialog.dialog != null && loginDialog.dialog.isShowing()) {
                NeoLog.e("DialogManager Not closed, no operation！");
                return;
            }
            loginDialog.dialog = new Dialog(loginDialog.activity);
            // The feature must be requested before the dialog's content is set.
            loginDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loginDialog.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loginDialog.dialog.setCancelable(false);
            loginDialog.buildContent(loginDialog.dialog);
            loginDialog.dialog.show();
        } catch (Exception e) {
            // The toast shows only the code string, and the exception itself goes to ErrorLogger.
            ToastHelper.toast(activity, "1902002");
            ErrorLogger.logException(e, new StringBuilder().append("NeoDelUserCheckPasswordDialog Exception:"));
        }
    }
}
