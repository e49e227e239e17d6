/*
 * Click handler that dismisses the BindDialogView it holds; the clicked view itself is ignored.
 */
package app.account;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    public final BindDialogView target;

    public DelegatingClickListener(BindDialogView target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        target.dismiss();
    }
}
