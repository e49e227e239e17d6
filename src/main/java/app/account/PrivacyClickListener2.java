/*
 * Click handler for the privacy link of a RegisterLayout. Unless NeoUtils.onCheck("privacy",
 * activity, true) returns true, it recolours the agreement link and opens NeoUrl.privacy() through
 * LoginManager.showIntent.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PrivacyClickListener2 implements View.OnClickListener {
    public final RegisterLayout page;

    public PrivacyClickListener2(RegisterLayout registerLayout) {
        super();
        page = registerLayout;
    }

    @Override
    public final void onClick(View view) {
        if (!NeoUtils.onCheck("privacy", page.activity, true)) {
            page.agreementLink.setTextColor(ResUtil.getInstance(page.activity).getIdentifier("neo_text2_color", "color"));
            LoginManager.getInstance().showIntent(NeoUrl.privacy());
        }
    }
}
