/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): the request context of an activity
 * that the sign-in result goes back to.
 */
package app.account;

import java.util.HashSet;

import android.app.Activity;

public class RequestContext2 {
    private static int made;
    public final Activity activity;
    public AuthListenerAdapter listener;
    public final int sequence = ++made;
    public Object stateProvider;

    private RequestContext2(Activity activity) {
        this.activity = activity;
    }

    public static RequestContext2 create(Activity activity) {
        return new RequestContext2(activity);
    }

    public void registerListener(AuthListenerAdapter listener) {
        this.listener = listener;
    }

    /** The listeners registered for a request type. */
    @SuppressWarnings("rawtypes")
    public HashSet getListeners(String requestType, Class<?> type) {
        HashSet<Object> listeners = new HashSet<>();
        if (type.isInstance(listener)) {
            listeners.add(listener);
        }
        return listeners;
    }
}
