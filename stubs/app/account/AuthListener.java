/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's result listener of an authorization.
 */
package app.account;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

public interface AuthListener {
    void onSuccess(Bundle bundle);

    void onError(AuthError error);

    void onCancel(Bundle bundle);
}
