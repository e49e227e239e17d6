/*
 * Click handler that dismisses the AgreementPanel it was built with.
 */
package app.account;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final AgreementPanel dialog;

    public CloseClickListener(AgreementPanel payView) {
        this.dialog = payView;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
