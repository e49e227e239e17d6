/*
 * Combines the result, state and error listener contracts into one callback type, narrowed to
 * success, cancellation and error handlers.
 */
package app.account;

import android.os.Parcelable;

import com.amazon.identity.auth.device.api.authorization.AuthCancellation;

public interface AmazonAuthListener2<T, U, V> extends AuthResultListener, AuthStateListener, AuthErrorListener {

    @Override
    void onSuccess(Parcelable parcelable);

    void onCancel(AuthCancellation cancellation);

    @Override
    void onError(Object error);
}
