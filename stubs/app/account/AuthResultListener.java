/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's listener of a result bundle or error.
 */
package app.account;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

public interface AuthResultListener {
    void onSuccess(Bundle bundle);

    void onError(AuthError error);
}
