/*
 * Runnable that loads the shared BindPage with the owner's activity, user name and phone, then
 * shows the page's bind dialog. The dialog is untitled, non-cancelable and has a transparent
 * background, and it is shown only when the BindManager singleton reports mailSent or cancelled.
 * It is also shown only when no earlier dialog of the page is still showing. Otherwise a warning
 * is logged, and an Exception during setup is logged rather than rethrown.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BindDialogShower implements Runnable {
    public final BindManager owner;
    public final String userName;
    public final String phone;

    public BindDialogShower(BindManager owner, String userName, String phone) {
        this.owner = owner;
        this.userName = userName;
        this.phone = phone;
    }

    @Override
    public void run() {
        // BindPage.instance is created on first use and reused afterwards, so the fields written
        // below overwrite values left by earlier runs.
        if (BindPage.instance == null) {
            BindPage.instance = new BindPage();
        }
        BindPage page = BindPage.instance;
        Activity activity = owner.activity;
        String userName = this.userName;
        String phone = this.phone;
        page.emailText = userName;
        page.newText = phone;
        page.activity = activity;
        NeoLog.e("bind", "BindDialogView login:", "");
        try {
            if (BindManager.getInstance().mailSent || BindManager.getInstance().cancelled) {
                // Keeps a second dialog from stacking over one that is still visible.
                if (page.dialog == null || page.dialog.isShowing() == false) {
                    page.dialog = new Dialog(page.activity);
                    page.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    page.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    page.dialog.setCancelable(false);
                    page.dialog.setOnKeyListener(new BindPageKeyListener(page));
                    // page.show fills the new dialog's content before dialog.show() displays it.
                    page.show(page.dialog, userName, phone);
                    NeoUtils.logOnClick("dc_neo_sdk_bind_pop", 0);
                    page.dialog.show();
                } else {
                    NeoLog.w("bind", "BindDialogView Not closed, no operation！", "");
                }
            }
        } catch (Exception e) {
            NeoLog.e("bind", "BindDialogView login Exception:", e.getLocalizedMessage());
        }
    }
}
