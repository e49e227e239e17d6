/*
 * Stand-in for Login with Amazon (its library can't be had here): the sandbox-mode reader.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

public final class do_ {
    public static boolean do__4(Context context) {
        return false;
    }
}
