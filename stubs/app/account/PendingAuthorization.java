/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's authorization waiting for its browser redirect.
 */
package app.account;

import android.os.Bundle;

import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.dataobject.AppInfo;

public final class PendingAuthorization {
    public final AuthorizeRequest request;
    public final String scopeName;
    public final String[] scopes;
    public final Bundle options;
    public final AppInfo appInfo;
    public final AuthListener callback;

    public PendingAuthorization(AuthorizeRequest request, String scopeName, String[] scopes, Bundle options, AppInfo appInfo, AuthListener callback) {
        this.request = request;
        this.scopeName = scopeName;
        this.scopes = scopes;
        this.options = options;
        this.appInfo = appInfo;
        this.callback = callback;
    }
}
