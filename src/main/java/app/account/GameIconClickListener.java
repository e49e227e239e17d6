/*
 * Item-click callback that opens GameIconAct from the hosting AccountFragment. getActivity() is
 * used only to build the intent; the fragment itself starts it.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.GameIconAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class GameIconClickListener implements UserItemClickCallback {
    public final AccountFragment host;

    public GameIconClickListener(AccountFragment accountFragment) {
        this.host = accountFragment;
    }

    @Override
    public final void click(View view) {
        Intent intent = new Intent(host.getActivity(), GameIconAct.class);
        host.startActivity(intent);
    }
}
