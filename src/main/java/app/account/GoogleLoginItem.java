/*
 * Describes the Google entry of a login popup: fixed texts, plus an icon path that depends on the
 * isZD flag. It offers two click routes. getClickListener returns a listener that goes through
 * LoginDialog, while click starts ThirdLoginManager's Google login directly with a new
 * GoogleLoginCallback.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class GoogleLoginItem implements PopupHost {

    public final String getPrimaryText() {
        return String.valueOf(2);
    }

    public final String getSecondaryText() {
        return "google";
    }

    public final String getActionText() {
        String str;
        if (NeoData.getInstance().isZD()) {
            str = "fenlevo/img/gg_icon_zd";
        } else {
            str = "fenlevo/img/gg_icon";
        }
        return str;
    }

    public final View.OnClickListener getClickListener() {
        return new GoogleTipClickListener();
    }

    public final void click(View v) {
        Context context = v.getContext();
        // A view whose context is not an Activity makes the click do nothing.
        if (context instanceof Activity) {
            ThirdLoginManager.getInstance().googleLogin((Activity) v.getContext(), new GoogleLoginCallback());
        }
    }
}
