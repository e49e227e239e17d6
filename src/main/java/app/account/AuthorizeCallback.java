/*
 * Adapts a two-way result callback to the auth listener. Success casts the parcelled value to User
 * and wraps it, with the stored bundle, in an AuthorizeResult. Errors are cast to AuthError and
 * forwarded unchanged.
 */
package app.account;

import android.os.Bundle;
import android.os.Parcelable;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;

public final class AuthorizeCallback implements ResultCallback2 {
    public final AmazonAuthListener2 listener;
    public final Bundle bundle;

    public AuthorizeCallback(AmazonAuthListener2 amazonAuthListener, Bundle bundle) {
        this.listener = amazonAuthListener;
        this.bundle = bundle;
    }

    @Override
    public final void onSuccess(Parcelable user) {
        this.listener.onSuccess(new AuthorizeResult(this.bundle, (User) user));
    }

    @Override
    public final void onError(Object error) {
        this.listener.onError((AuthError) error);
    }
}
