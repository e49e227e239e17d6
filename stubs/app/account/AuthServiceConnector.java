/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's binding to the Amazon authorization service (no such service on this device).
 */
package app.account;

import android.content.Context;

public final class AuthServiceConnector {
    public static AuthorizationService connect(Context context, boolean bypassPackageAuth) {
        return null;
    }

    public static void disconnect(Context context) {
    }
}
