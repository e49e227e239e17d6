/*
 * Implements an auth listener whose cancel, success and error callbacks each write one info-level
 * log line under the "na.p3" tag, without using the Bundle or AuthError passed in.
 */
package app.account;

import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.AuthError;

public final class AuthCallbackLogger implements AuthListener {

    @Override
    public final void onCancel(Bundle bundle) {
        boolean debug = Flags.debug;
        Log.i("na.p3", "onCancel");
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        boolean debug = Flags.debug;
        Log.i("na.p3", "onSuccess");
    }

    @Override
    public final void onError(AuthError error) {
        boolean debug = Flags.debug;
        Log.i("na.p3", "onError");
    }
}
