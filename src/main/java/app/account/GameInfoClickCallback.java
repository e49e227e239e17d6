/*
 * Item-click callback for AccountFragment that builds an intent for GameInfoAct from the
 * fragment's activity and starts it through the fragment.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.GameInfoAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class GameInfoClickCallback implements UserItemClickCallback {

    public final AccountFragment host;

    public GameInfoClickCallback(AccountFragment parent) {
        host = parent;
    }

    public final void click(View view) {
        Intent intent = new Intent(host.getActivity(), GameInfoAct.class);
        host.startActivity(intent);
    }
}
