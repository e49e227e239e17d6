/*
 * Selects the option behind googlePayLayout on the payment panel. It sets payType to 2, refreshes
 * the button text, marks googlePayLayout as selected and returns the other two layouts to their
 * normal background. Drawables are looked up by resource name through ResUtil.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class PayLayoutClickListener implements View.OnClickListener {

    public final AgreementPanel payView;

    @Override
    public final void onClick(View view) {
        this.payView.payType = 2;
        // payType is set before the button text is refreshed, because updateButtonText reads
        // the current type.
        this.payView.updateButtonText();
        this.payView.googlePayLayout.setBackgroundResource(ResUtil.getInstance(this.payView.activity).getIdentifier("pay_layout_selected", "drawable"));
        // The other two layouts are optional on the panel, so each one is reset only when it
        // exists.
        View mPayLayout = this.payView.mPayLayout;
        if (mPayLayout != null) {
            mPayLayout.setBackgroundResource(ResUtil.getInstance(this.payView.activity).getIdentifier("pay_layout_normal", "drawable"));
        }
        View neoPayLayout = this.payView.neoPayLayout;
        if (neoPayLayout != null) {
            neoPayLayout.setBackgroundResource(ResUtil.getInstance(this.payView.activity).getIdentifier("pay_layout_normal", "drawable"));
        }
    }

    public PayLayoutClickListener(AgreementPanel payView) {
        this.payView = payView;
    }
}
