/*
 * Click listener that dismisses the dialog given at construction, whatever view it is attached to.
 */
package app.account;

import android.app.Dialog;
import android.view.View;

/**
 * 消失监听器
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
