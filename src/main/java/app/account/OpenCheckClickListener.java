/*
 * Opens NeoCheckAct from the host's activity and then dismisses the given dialog.
 */
package app.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixsazo.check.NeoCheckAct;

public final class OpenCheckClickListener implements View.OnClickListener {

    public final AppConfig host;
    public final Dialog dialog;

    public OpenCheckClickListener(AppConfig host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, NeoCheckAct.class);
        host.activity.startActivity(intent);
        // The dialog is dismissed only after startActivity returns, so it stays up until the
        // launch request has been sent.
        dialog.dismiss();
    }
}
