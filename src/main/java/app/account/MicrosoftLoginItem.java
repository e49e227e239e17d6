/*
 * Describes a Microsoft login entry for a popup: the primary text is the code 11 as a string, the
 * secondary text the provider name, and the action text an image asset path.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class MicrosoftLoginItem implements PopupHost {
    @Override
    public final void click(View view) {
        // Both click and the listener returned below start msLogin on an Activity context, each
        // with its own callback class, and both callbacks make the same verification call.
        if (view.getContext() instanceof Activity) {
            ThirdLoginManager.getInstance().msLogin((Activity) view.getContext(),
                    new MicrosoftLoginListener());
        }
    }

    @Override
    public final String getPrimaryText() {
        return String.valueOf(11);
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new MicrosoftClickListener();
    }

    @Override
    public final String getSecondaryText() {
        return "microsoft";
    }

    @Override
    public final String getActionText() {
        return "fenlevo/img/microsoft_icon";
    }
}
