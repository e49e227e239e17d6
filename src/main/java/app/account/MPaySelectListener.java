/*
 * Click handler for the web pay row: it records payType 1 on the host panel, refreshes the button
 * text and marks this row selected.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

/**
 * Selects the web pay row (payType 1) of the pay panel and resets the other rows.
 */
public final class MPaySelectListener implements View.OnClickListener {
    public final AgreementPanel host;

    public MPaySelectListener(AgreementPanel host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Set before updateButtonText so the text follows the new choice.
        host.payType = 1;
        host.updateButtonText();
        host.mPayLayout.setBackgroundResource(ResUtil.getInstance(host.activity).getIdentifier("pay_layout_selected", "drawable"));
        // Either of the other rows may be absent from the panel, so each present one is reset to
        // the normal background.
        for (View layout : new View[]{host.googlePayLayout, host.neoPayLayout}) {
            if (layout != null) {
                layout.setBackgroundResource(ResUtil.getInstance(host.activity).getIdentifier("pay_layout_normal", "drawable"));
            }
        }
    }
}
