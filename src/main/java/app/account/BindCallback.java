package app.account;

import com.ixsazo.neo_user.ui.SecuritySettingAct;

/**
 * The answer to a secure-login switch: the screen's settings are fetched again and redrawn.
 * confirmed is true when the switch came through the confirm dialog.
 */
public final class BindCallback implements ResultCallback4 {
    public final SecuritySettingAct activity;
    public final boolean confirmed;

    public BindCallback(SecuritySettingAct activity, boolean confirmed) {
        this.activity = activity;
        this.confirmed = confirmed;
    }

    @Override
    public final void callback(Object o) {
        // The same refetch runs whatever the result object holds, so a failed switch also redraws
        // the screen.
        SecureSettingRequester.getInstance().checkSecureSetting(activity, new SecuritySettingCallback(activity));
    }
}
