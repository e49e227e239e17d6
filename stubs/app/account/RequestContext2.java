/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): the request context of an activity
 * that the sign-in result goes back to.
 */
package app.account;

import android.app.Activity;

public class RequestContext2 {
    public final Activity activity;
    public AuthListenerAdapter listener;
    public String requestId;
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
}
