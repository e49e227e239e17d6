/*
 * Acts on an OTP bind result code. 0 opens BindEmailAct through
 * UserMenuFactory.startActivitySafely. Any other code opens ChangePasswordAct with a direct
 * startActivity. Both intents use the Activity stored at construction, so it must still be usable
 * when the callback fires.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;

import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.ChangePasswordAct;
import com.fenlevo.neosdk.callback.OtpBindCallback;

public final class OtpBindCallbackImpl implements OtpBindCallback {
    public final Activity activity;

    public OtpBindCallbackImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(int code) {
        if (code == 0) {
            Intent intent = new Intent(activity, BindEmailAct.class);
            UserMenuFactory.startActivitySafely(this.activity, intent);
        } else {
            Intent intent = new Intent(activity, ChangePasswordAct.class);
            this.activity.startActivity(intent);
        }
    }
}
