/*
 * On click, opens UserPhoneCodeAct from the phone login form's activity with a plain intent that
 * carries no extras.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

public final class DropdownClickListener2 implements View.OnClickListener {

    public final PhoneLoginForm host;

    public DropdownClickListener2(PhoneLoginForm parent) {
        host = parent;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(host.activity, UserPhoneCodeAct.class);
        host.activity.startActivity(intent);
    }
}
