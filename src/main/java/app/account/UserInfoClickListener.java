/*
 * When a user item is clicked, starts UserInfoAct from the hosting AccountFragment's activity; the
 * clicked view is not used.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.UserInfoAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class UserInfoClickListener implements UserItemClickCallback {
    public final AccountFragment host;

    public UserInfoClickListener(AccountFragment accountFragment) {
        this.host = accountFragment;
    }

    @Override
    public final void click(View view) {
        host.startActivity(new Intent(host.getActivity(), UserInfoAct.class));
    }
}
