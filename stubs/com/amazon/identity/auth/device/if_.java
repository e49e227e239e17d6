/*
 * Stand-in for Login with Amazon (its library can't be had here): the dispatcher of a pending authorization to the browser (no browser here: it reports the error).
 */
package com.amazon.identity.auth.device;

import android.content.Context;

import app.account.PendingAuthorization;

public final class if_ {
    public static if_ do__3;

    public void do__3(PendingAuthorization authorization, Context context) throws AuthError {
        throw new AuthError("no browser for the authorization page", AuthError.ERROR_TYPE.ERROR_THREAD);
    }
}
