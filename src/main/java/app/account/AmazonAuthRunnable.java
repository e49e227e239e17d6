/*
 * Runs an Amazon authorization request for a set of scopes and reports the outcome to an
 * AmazonAuthListener4. The API key is checked first. Only when that check passes does run build an
 * option bundle with the sandbox flag and call AuthManager.authorize. The listener given to
 * authorize forwards success bundles and errors unchanged to the stored listener.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants$BUNDLE_KEY;

public final class AmazonAuthRunnable implements Runnable {
    public final AmazonAuthManager authManager;
    public final Context context;
    public final AmazonAuthListener4 listener;
    public final String[] scopes;

    public AmazonAuthRunnable(AmazonAuthManager authManager, Activity activity, AmazonAuthListener4 listener, String[] scopes) {
        this.authManager = authManager;
        this.context = activity;
        this.listener = listener;
        this.scopes = scopes;
    }

    @Override
    public final void run() {
        try {
            AmazonAuthManager manager = this.authManager;
            Context appContext = this.context;
            // Both conditions must hold. Key validity is asked of the shared
            // AmazonAuthManager.instance, while the non-null key is read from the manager passed
            // to the constructor, which may be a different object.
            if (!(AmazonAuthManager.instance.isApiKeyValid(appContext) && manager.apiKey != null)) {
                this.listener.onError(new AuthError("APIKey is invalid", AuthError.ERROR_TYPE.ERROR_ACCESS_DENIED));
                return;
            }

            Bundle options = new Bundle();
            // The sandbox flag is whatever do__4 returns for the same context that is later used
            // for authorization.
            options.putBoolean(AuthzConstants$BUNDLE_KEY.SANDBOX.val,
                    com.amazon.identity.auth.device.api.authorization.do_.do__4(this.context));

            Context authContext = this.context;
            String packageName = authContext.getPackageName();
            String apiKey = this.authManager.apiKey;

            AuthManager.authorize(authContext, packageName, this.scopes, new AuthResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    AmazonAuthRunnable.this.listener.onSuccess(bundle);
                }

                @Override
                public void onError(AuthError error) {
                    AmazonAuthRunnable.this.listener.onError(error);
                }
            }, new AuthSession(), options);
        } catch (AuthError error) {
            // An AuthError thrown synchronously by the key check or by the authorize call reaches
            // the listener here instead of escaping run.
            this.listener.onError(error);
        }
    }

}
