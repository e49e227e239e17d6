/*
 * Click handler that opens UserPhoneCodeAct from the activity of either a LoginInputDialog or a
 * PhoneRebindDialog. Only that activity is kept, read once at construction.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

public final class PhoneCodeClickListener implements View.OnClickListener {
    public final Activity activity;

    public PhoneCodeClickListener(LoginInputDialog loginInputDialog) {
        this.activity = loginInputDialog.activity;
    }

    public PhoneCodeClickListener(PhoneRebindDialog phoneRebindDialog) {
        this.activity = phoneRebindDialog.activity;
    }

    @Override
    public final void onClick(View view) {
        // The intent starts from an Activity context, so no new-task flag is needed.
        this.activity.startActivity(new Intent(this.activity, UserPhoneCodeAct.class));
    }
}
