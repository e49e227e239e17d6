/*
 * Runnable that starts an authorization request. The constructor only stores the request, context,
 * scopes, options, app info and listener. When run, it wraps these in a PendingAuthorization and
 * passes it with the context to do__3 on one shared if_ instance. It then writes false for the
 * isTokenObtainedFromSSO flag in the LWA shared preferences. A bad-parameter error goes to the
 * listener instead when both web flags are false. An AuthError raised during the hand-off also
 * goes to the listener.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants$BUNDLE_KEY;
import com.amazon.identity.auth.device.dataobject.AppInfo;

public final class AuthorizeTask implements Runnable
{
	public final AuthorizeRequest request;
	public final Context context;
	public final String scopeName;
	public final String[] scopes;
	public final AuthListener callback;
	public final Bundle options;
	public final AppInfo appInfo;
	public final boolean webRequested;
	public final boolean webAllowed;
	public final AuthorizeExecutor callbackOwner;
	
	public AuthorizeTask(final AuthorizeExecutor callbackOwner, final boolean webAllowed, final AuthorizeRequest request, final Context context, final String scopeName, final String[] scopes, final AuthListener callback, final Bundle options, final AppInfo appInfo) {
		this.callbackOwner = callbackOwner;
		// webRequested is fixed to true for every instance, unlike webAllowed, which comes from
		// the caller.
		this.webRequested = true;
		this.webAllowed = webAllowed;
		this.request = request;
		this.context = context;
		this.scopeName = scopeName;
		this.scopes = scopes;
		this.callback = callback;
		this.options = options;
		this.appInfo = appInfo;
	}
	
	@Override
	public void run() {
		try {
			if (!this.webAllowed && !this.webRequested) {
				this.callback.onError(new AuthError("WebView is not allowed for Authorization", AuthError.ERROR_TYPE.ERROR_BAD_PARAM));
			}
			else {
				this.context.getPackageName();
				// Drops any client_id entry from the nested bundle stored under EXTRA_URL_PARAMS
				// before the options reach PendingAuthorization. The removal therefore changes the
				// same Bundle the caller passed in.
				this.options.getBundle(AuthzConstants$BUNDLE_KEY.EXTRA_URL_PARAMS.val).remove("client_id");
				PendingAuthorization authorization = new PendingAuthorization(this.request, this.scopeName, this.scopes, this.options, this.appInfo, this.callback);
				com.amazon.identity.auth.device.if_ dispatcher;
				// Lazily create the shared dispatcher instance
				synchronized (com.amazon.identity.auth.device.if_.class) {
					if (com.amazon.identity.auth.device.if_.do__3 == null) {
						com.amazon.identity.auth.device.if_.do__3 = new com.amazon.identity.auth.device.if_();
					}
					dispatcher = com.amazon.identity.auth.device.if_.do__3;
				}
				dispatcher.do__3(authorization, this.context);
				// commit writes the flag synchronously, and it runs only after do__3 returns
				// without throwing.
				this.context.getSharedPreferences("com.amazon.lwa.LWASharedPreferences", 0).edit()
						.putBoolean("com.amazon.lwa.isTokenObtainedFromSSO", false).commit();
			}
		}
		catch (AuthError ae) {
			// Reports the failure through the listener rather than letting it escape run, so the
			// thread or handler executing this task sees a normal return.
			this.callback.onError(ae);
		}
	}
}
