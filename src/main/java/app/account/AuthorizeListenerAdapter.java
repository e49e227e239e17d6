/*
 * Bridges an authorization listener to a ResultCallback2: errors and result bundles from the
 * authorization library are passed on to the AuthLoginCallback given at construction.
 */
package app.account;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

public final class AuthorizeListenerAdapter implements AmazonAuthListener3 {
    public final ResultCallback2 delegate;

    public AuthorizeListenerAdapter(AuthLoginCallback callback) {
        delegate = callback;
    }

    @Override
    public final void onError(Object e) {
        // Throws ClassCastException if the error object is not an AuthError.
        delegate.onError((AuthError) e);
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        delegate.onSuccess(new AuthorizeResult(bundle, null));
    }

    @Override
    public final void onError(AuthError authError) {
        delegate.onError(authError);
    }
}
