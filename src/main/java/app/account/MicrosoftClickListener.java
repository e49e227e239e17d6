/*
 * Starts Microsoft third-party login when the clicked view's context is an Activity, sending the
 * result to a MicrosoftLoginCallback; any other context is ignored.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class MicrosoftClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (view.getContext() instanceof Activity) {
            ThirdLoginManager.getInstance().msLogin((Activity) view.getContext(),
                    new MicrosoftLoginCallback());
        }
    }
}
