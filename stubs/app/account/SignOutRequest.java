/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's sign-out request (no Amazon service here: nothing to clear).
 */
package app.account;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;

public final class SignOutRequest {
    public void execute(Context context, SignOutListener listener) throws AuthError {
    }
}
