/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): a granted sign-in; if__2 is its access token.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizeResult implements Parcelable {
    public final String if__2;

    public AuthorizeResult(String accessToken) {
        this.if__2 = accessToken;
    }

    public AuthorizeResult(android.os.Bundle bundle, User user) {
        this(bundle == null ? null : bundle.getString("com.amazon.identity.auth.device.authorization.token"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(if__2);
    }
}
