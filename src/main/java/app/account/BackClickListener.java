/*
 * Closes the host PhoneRebindDialog on click, but only when NeoUtils.onCheck with the key
 * "forgotback" and the host's activity returns false; a true result leaves the dialog open.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class BackClickListener implements View.OnClickListener {

    public final PhoneRebindDialog host;

    public BackClickListener(PhoneRebindDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        boolean m = NeoUtils.onCheck("forgotback", host.activity, true);
        if (!m) {
            host.dismiss();
        }
    }
}
