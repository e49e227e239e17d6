/*
 * Consumes every Back key event on the bind dialog and closes the BindDialogView when the key is
 * released.
 */
package app.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the upgrade (bind account) dialog.
 */
public final class BindDialogKeyListener implements DialogInterface.OnKeyListener {
    public final BindDialogView view;

    public BindDialogKeyListener(BindDialogView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Press and release both return true, so the default Back handling never runs, and
        // dismissing only on ACTION_UP means one press closes it once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            view.dismiss();
        }
        return true;
    }
}
