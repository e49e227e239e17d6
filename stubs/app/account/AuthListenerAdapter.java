/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): the listener of an interactive sign-in.
 */
package app.account;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

public abstract class AuthListenerAdapter {
    public abstract void onSuccess(AuthorizeResult result);

    public abstract void onError(AuthError error);

    public abstract void onCancel();

    public abstract void onCancel(AuthCancellation cancellation);
}
