/*
 * Receives a JSON string, parses it into a SecureSetting stored on the SecuritySettingAct, then
 * refreshes the activity's bind state.
 */
package app.account;

import com.ixsazo.neo_user.data.SecureSetting;
import com.ixsazo.neo_user.ui.SecuritySettingAct;

public final class SecuritySettingCallback implements ResultCallback4 {
    public final SecuritySettingAct activity;

    public SecuritySettingCallback(SecuritySettingAct activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(Object o) {
        // Input that is not a String throws ClassCastException.
        activity.secureSetting = (SecureSetting) GsonHelper.parseSecureSetting((String) o);
        activity.refreshBindState();
    }
}
