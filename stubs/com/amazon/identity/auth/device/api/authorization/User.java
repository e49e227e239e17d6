/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): the signed-in user's profile (do__3, keyed by AuthzConstants.PROFILE_KEY), fetched for the
 * account that AuthorizationManager signed in.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;

import java.util.HashMap;
import java.util.Map;

import app.account.ResultCallback2;

public class User implements Parcelable {
    public static String if__2 = "profile";
    public final Map<String, String> do__3 = new HashMap<>();

    public User() {
    }

    public User(Map<String, String> profile) {
        do__3.putAll(profile);
    }

    @SuppressWarnings("unchecked")
    public static void fetch(Context context, ResultCallback2 listener) {
        if (AuthorizationManager.signedIn == null) {
            listener.onError(new AuthError("no user signed in"));
            return;
        }
        User user = new User();
        user.do__3.put(AuthzConstants.PROFILE_KEY.EMAIL.val, AuthorizationManager.signedIn);
        user.do__3.put(AuthzConstants.PROFILE_KEY.USER_ID.val, "amzn1.account." + Integer.toHexString(AuthorizationManager.signedIn.hashCode()));
        listener.onSuccess(user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a parcelled User loses its profile; the Login with Amazon User writes its
     * profile map.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
