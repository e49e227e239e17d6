/*
 * Opens the bind screen (BindAct) when a user item is clicked, using the account fragment both to
 * start the activity and to supply its context.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.BindAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

/**
 * UserItemClickCallback sink: launches BindAct from the account fragment host.
 */
public final class BindClickListener2 implements UserItemClickCallback {
    public final AccountFragment host;

    public BindClickListener2(AccountFragment host) {
        this.host = host;
    }

    @Override
    public final void click(View view) {
        // The host fragment's activity is the context for the Intent, so the click should only
        // arrive while the fragment is attached.
        this.host.startActivity(new Intent(this.host.getActivity(), BindAct.class));
    }
}
