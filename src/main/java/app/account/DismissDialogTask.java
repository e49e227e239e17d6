/*
 * Dismisses the given dialog when run; any exception thrown by dismiss() is caught and ignored.
 */
package app.account;

import android.content.DialogInterface;

// 消失对话框任务
public final class DismissDialogTask implements Runnable {
    public final DialogInterface dialog;

    public DismissDialogTask(DialogInterface dialogParam) {
        this.dialog = dialogParam;
    }

    @Override
    public final void run() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {

        }
    }
}
