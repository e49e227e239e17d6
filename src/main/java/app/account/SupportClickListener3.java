/*
 * Opens support from the dialog's activity on click, unless NeoUtils.onCheck with the key kefu
 * returns true. NeoData.isZD() chooses between NeoManager.openSupport and
 * LoginManager.openSupport, the latter called with a null second argument.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * @Description: support 点击事件
 */

public final class SupportClickListener3 implements View.OnClickListener {
    public final SocialLoginDialog supportView;

    public SupportClickListener3(SocialLoginDialog supportView) {
        this.supportView = supportView;
    }

    public void onClick(View paramView) {
        if (!NeoUtils.onCheck("kefu", supportView.activity, true)) {
            if (NeoData.getInstance().isZD()) {
                NeoManager.getInstance().openSupport();
            } else {
                LoginManager.getInstance().openSupport(supportView.activity, null);
            }
        }
    }
}
