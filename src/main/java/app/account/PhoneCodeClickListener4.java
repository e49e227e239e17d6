/*
 * Opens the UserPhoneCodeAct screen from the fragment's activity when the view is clicked.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

public final class PhoneCodeClickListener4 implements View.OnClickListener {
    public final LoginInputDialog fragment;

    public PhoneCodeClickListener4(LoginInputDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.activity, UserPhoneCodeAct.class);
        this.fragment.activity.startActivity(intent);
    }
}
