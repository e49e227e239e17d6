/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's dispatcher of a result to a set of listeners.
 */
package app.account;

import android.os.Parcelable;

import java.util.Set;

public final class ListenerSetDispatcher<T> {
    public final Set<T> listeners;

    public ListenerSetDispatcher(Set<T> listeners) {
        this.listeners = listeners;
    }

    public void onSuccess(Parcelable result) {
        for (T listener : listeners) {
            ((AuthStateListener) listener).onSuccess(result);
        }
    }
}
