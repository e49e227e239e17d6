package app.account;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses the given dialog and does nothing else.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog newDialog;

    public DismissClickListener(Dialog dialog) {
        super();
        this.newDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.newDialog.dismiss();
    }
}
