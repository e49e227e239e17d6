/*
 * Click listener that dismisses the NeoPayDialog it was built with and does nothing when that
 * dialog is null.
 */
package app.account;

import android.view.View;

public final class PayDialogDismissClickListener implements View.OnClickListener {
    public final NeoPayDialog dialog;

    public PayDialogDismissClickListener(NeoPayDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
