/*
 * Describes the Facebook entry of a popup list: primary text "1", secondary text "facebook", and
 * an icon path that switches to the _zd variant when NeoData.isZD is true. click starts a Facebook
 * login directly, while getClickListener returns a FacebookClickListener that first runs its check
 * and opens a progress dialog.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class FacebookLoginEntry implements PopupHost {
    @Override
    public final String getPrimaryText() {
        return String.valueOf(1);
    }

    @Override
    public final String getSecondaryText() {
        return "facebook";
    }

    @Override
    public final String getActionText() {
        return NeoData.getInstance().isZD() ? "fenlevo/img/fb_icon_zd" : "fenlevo/img/fb_icon";
    }

    @Override
    public final void click(View view) {
        if (view.getContext() instanceof Activity) {
            ThirdLoginManager.getInstance().facebookLogin((Activity) view.getContext(), new FacebookLoginCallback());
        }
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new FacebookClickListener();
    }
}
