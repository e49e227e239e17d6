/*
 * Handles a cancel tap on the given dialog: it reports a login-method click tagged "NOTICE_CANCEL"
 * with value -1 through NeoUtils.loginClick, then dismisses that dialog.
 */
package app.account;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NeoUtils.loginClick("dc_neo_sdk_new_login_method", -1, "NOTICE_CANCEL");
        dialog.dismiss();
    }
}
