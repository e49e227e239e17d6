/*
 * On click, opens support through LoginManager for the user center's activity, passing
 * NeoManager's game data as read at click time.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class SupportClickListener2 implements View.OnClickListener {
    public final UserCenterView host;

    public SupportClickListener2(UserCenterView userCenterView) {
        host = userCenterView;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().openSupport(host.activity,
                NeoManager.getInstance().getGameData());
    }
}
