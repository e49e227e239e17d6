/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's listener of an interactive
 * request (of the request type it provides): its result and redirect.
 */
package app.account;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

public interface AuthStateListener extends StringProvider {
    void onSuccess(Parcelable result);

    void handleRedirect(Context context, InteractiveRequestRecord record, Uri uri);
}
