/*
 * Opens the support screen when tapped, but only if the check view's real context is an Activity.
 * With any other context the tap is ignored.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class SupportClickListener implements View.OnClickListener {
    public final MfaCheckView provider;

    public SupportClickListener(MfaCheckView checkView) {
        this.provider = checkView;
    }

    @Override
    public final void onClick(View v) {
        if (this.provider.getRealContext() instanceof Activity) {
            LoginManager.getInstance().openSupport((Activity) this.provider.getRealContext(), null);
        }
    }
}
