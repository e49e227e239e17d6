package app.account;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

/**
 * Opens the phone-code screen from the dialog's activity, which must be an Activity context.
 */
public final class PhoneCodeClickListener implements View.OnClickListener {
    public final LoginInputDialog dialog;

    public PhoneCodeClickListener(LoginInputDialog loginInputDialog) {
        this.dialog = loginInputDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.activity.startActivity(new Intent(this.dialog.activity, UserPhoneCodeAct.class));
    }
}
