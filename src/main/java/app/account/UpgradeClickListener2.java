/*
 * Opens the upgrade bind dialog from the user center, reusing one shared BindDialogView and
 * building a fresh Dialog for it on each open unless the previous one is still showing.
 */
package app.account;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class UpgradeClickListener2 implements View.OnClickListener {

    public final UserCenterView view;

    public UpgradeClickListener2(UserCenterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        UserCenterView userCenter = this.view;
        // The user center is marked as not dismissable before anything else, whether or not a new
        // dialog ends up shown.
        userCenter.canDismiss = false;
        // BindDialogView.instance is created lazily and then shared; its activity is replaced with
        // the user center's on every click.
        if (BindDialogView.instance == null) {
            BindDialogView.instance = new BindDialogView();
        }
        BindDialogView bindView = BindDialogView.instance;
        bindView.activity = userCenter.activity;
        NeoLog.s("toUpgrade", "BindDialogView login:", "");
        try {
            Dialog dialog = bindView.dialog;
            if (dialog != null && dialog.isShowing()) {
                NeoLog.w("toUpgrade", "BindDialogView Not closed, no operation\uff01", "");
            } else {
                (bindView.dialog = new Dialog(bindView.activity)).requestWindowFeature(Window.FEATURE_NO_TITLE);
                bindView.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                bindView.dialog.setCancelable(false);
                bindView.dialog.setOnKeyListener(new BindDialogKeyListener(bindView));
                bindView.buildLayout(bindView.dialog);
                NeoUtils.logOnClick("dc_neo_sdk_upgrade_pop", 0);
                bindView.dialog.show();
            }
        } catch (Exception e) {
            // A failure while building or showing the dialog is only logged, and canDismiss stays
            // false.
            NeoLog.e("toUpgrade", "BindDialogView login Exception:", e.getLocalizedMessage());
        }
    }
}
