/*
 * Stand-in for Login with Amazon (its library can't be had here): the record of an interactive request.
 */
package com.amazon.identity.auth.device.interactive;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class InteractiveRequestRecord implements Parcelable {
    public final Bundle options;
    public final String requestId;

    public InteractiveRequestRecord(Bundle options, String requestId) {
        this.options = options;
        this.requestId = requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(options);
        dest.writeString(requestId);
    }
}
