/*
 * Holds a shared instance with activity, login listener and auth context, and signs the user out
 * through Amazon's authorization API.
 */
package app.account;

import android.app.Activity;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;

public final class AmazonManager {

    public static AmazonManager instance;
    public Activity activity;
    public LoginCallback listener;
    public RequestContext2 authContext;

    public final void signOut() {
        try {
            // The result arrives later in SignOutCallback; any Exception thrown here is swallowed.
            AuthorizationManager.signOut(this.activity, new SignOutCallback());
        } catch (Exception ex) {
            // ignore
        }
    }
}
