/*
 * Selects pay type 3 on the AgreementPanel when its option is tapped. It sets payType, refreshes
 * the button text, marks neoPayLayout with the selected drawable and resets the other two layouts
 * to the normal drawable. Drawables are resolved by name; null layouts are skipped.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class PayMethodClickListener implements View.OnClickListener {
    public final AgreementPanel host;

    public PayMethodClickListener(AgreementPanel fragment) {
        this.host = fragment;
    }

    @Override
    public final void onClick(View v) {
        AgreementPanel fragment = host;
        fragment.payType = 3;
        fragment.updateButtonText();
        fragment.neoPayLayout.setBackgroundResource(ResUtil.getInstance(fragment.activity).getIdentifier("pay_layout_selected", "drawable"));
        View layout = fragment.mPayLayout;
        if (layout != null) {
            layout.setBackgroundResource(ResUtil.getInstance(fragment.activity).getIdentifier("pay_layout_normal", "drawable"));
        }
        layout = fragment.googlePayLayout;
        if (layout != null) {
            layout.setBackgroundResource(ResUtil.getInstance(fragment.activity).getIdentifier("pay_layout_normal", "drawable"));
        }
    }
}
