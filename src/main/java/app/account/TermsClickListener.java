/*
 * Click handler that, unless NeoUtils.onCheck with the terms key returns true, recolors the shared
 * LoginDialog.termsLink and opens the terms URL through LoginManager.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class TermsClickListener implements View.OnClickListener {
    public final Activity activity;

    public TermsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!NeoUtils.onCheck("terms", activity, true)) {
            // termsLink is a static field, so the link view is reached without a reference to a
            // dialog.
            LoginDialog.termsLink.setTextColor(ResUtil.getInstance(activity).getIdentifier("neo_text2_color", "color"));
            LoginManager.getInstance().showIntent(NeoUrl.terms());
        }
    }
}
