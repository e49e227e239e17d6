/*
 * Click handler that saves the current timestamp in preferences under "init_update" and then
 * dismisses the dialog it was built with.
 */
package app.account;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.NeoManager;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        long timeStamp = NeoUtils.getTimes(false);
        // The long is stored as a decimal string through "" + concatenation, before the dialog is
        // dismissed.
        PreferencesHelper.saveString(NeoManager.getInstance().getContext(), "init_update", "init_update", "" + timeStamp);
        this.dialog.dismiss();
    }
}
