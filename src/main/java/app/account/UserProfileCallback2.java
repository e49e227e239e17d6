/*
 * Adapts a bundle-based profile callback to a ResultCallback2. On success, the profile sub-bundle
 * is copied into a string map, wrapped in a User and passed on. Errors are forwarded unchanged.
 */
package app.account;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants$BUNDLE_KEY;

import java.util.HashMap;

public final class UserProfileCallback2 implements ProfileCallback {
    public final ResultCallback2 callback;

    public UserProfileCallback2(ResultCallback2 resultCallback2) {
        this.callback = resultCallback2;
    }

    @Override
    public final void onSuccess(Bundle data) {
        ResultCallback2 resultCallback = callback;
        String ifProfile = AuthzConstants$BUNDLE_KEY.PROFILE.val;
        // getBundle returns null when the profile key is absent, and size below then throws.
        Bundle amazonBundle = data.getBundle(ifProfile);
        String ifUser = User.if__2;
        HashMap<String, String> newProfile = new HashMap<>(amazonBundle.size());
        for (String key : amazonBundle.keySet()) {
            // Bundle.getString yields null for values that are not strings, so such entries are
            // kept with null values.
            newProfile.put(key, amazonBundle.getString(key));
        }
        User amazonUser = new User(newProfile);
        resultCallback.onSuccess(amazonUser);
    }

    @Override
    public final void onError(AuthError authError) {
        callback.onError(authError);
    }
}
