/*
 * Opens the privacy URL from NeoUrl through LoginManager when the link is tapped, unless
 * NeoUtils.onCheck returns true for the "privacy" key.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PrivacyClickListener implements View.OnClickListener {
    public final Activity activity;

    public PrivacyClickListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        if (NeoUtils.onCheck("privacy", this.activity, true)) {
            return;
        }
        // Before the page opens, the static LoginDialog.privacyLink is recolored using the value
        // ResUtil returns for neo_text2_color.
        LoginDialog.privacyLink.setTextColor(ResUtil.getInstance(this.activity).getIdentifier("neo_text2_color", "color"));
        LoginManager.getInstance().showIntent(NeoUrl.privacy());
    }
}
