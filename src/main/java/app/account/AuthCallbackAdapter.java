/*
 * Passes auth listener callbacks on to a delegate. Both error overloads forward the AuthError
 * unchanged, while success drops the Bundle and reports success with null.
 */
package app.account;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

public final class AuthCallbackAdapter implements AmazonAuthListener3 {
    public final ResultCallback2 delegate;

    public AuthCallbackAdapter(SignOutCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onError(Object error) {
        // The cast means that any error object other than an AuthError fails with
        // ClassCastException.
        AuthError authError = (AuthError) error;
        this.delegate.onError(authError);
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        this.delegate.onSuccess(null);
    }

    @Override
    public final void onError(AuthError authError) {
        this.delegate.onError(authError);
    }
}
