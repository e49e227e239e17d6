/*
 * Callback pair: success delivers a Parcelable item, and failure delivers an error of type U.
 */
package app.account;

import android.os.Parcelable;

public interface ResultCallback2<T, U> {

    void onSuccess(Parcelable item);

    void onError(U error);

}
