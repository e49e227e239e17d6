/*
 * Runs one authorization request as a task: it checks the API key, fills in launch parameters and
 * passes everything to an AuthorizeExecutor. Every failure, including a rejected key, goes to the
 * listener rather than being thrown.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.do_$do;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants$BUNDLE_KEY;

public final class AuthorizeTask3 implements Runnable {

    public final AmazonAuthManager client;
    public final Context context;
    public final AuthListener listener;
    public final Bundle options;
    public final AuthorizeRequest request;
    public final String[] scopes;

    public AuthorizeTask3(AmazonAuthManager client, Context context, final do_$do listener, Bundle options,
                          AuthorizeRequest request, String[] requestedScopes) {
        this.client = client;
        this.context = context;
        this.listener = listener;
        this.options = options;
        this.request = request;
        this.scopes = requestedScopes;

    }

    @Override
    public final void run() {

        // Both checks must pass: the context must validate and the client must hold a non-null
        // key. Otherwise an access-denied error is reported and nothing is sent.
        boolean isAPIKeySet = AmazonAuthManager.apiKeyValidator.isValid(context) && client.apiKey != null;
        if (!isAPIKeySet) {
            listener.onError(new AuthError("APIKey is invalid", AuthError.ERROR_TYPE.ERROR_ACCESS_DENIED));
            return;
        }

        // Works on a copy, so adding the sandbox flag leaves the caller's bundle untouched. A null
        // options bundle starts empty.
        Bundle launchParams = options == null ? new Bundle() : new Bundle(options);
        final AuthzConstants$BUNDLE_KEY sandboxKey = AuthzConstants$BUNDLE_KEY.SANDBOX;

        // A sandbox value already set by the caller is kept. The value from do__4 fills it only
        // when the key is absent.
        if (!launchParams.containsKey(sandboxKey.val)) {
            launchParams.putBoolean(sandboxKey.val, com.amazon.identity.auth.device.api.authorization.do_.do__4(this.context));
        }

        // Initiate the authorize call to Amazon.
        final AuthorizeExecutor executor = new AuthorizeExecutor();
        try {
            executor.authorize(
                    this.request,
                    this.context,
                    this.context.getPackageName(),
                    client.apiKey,
                    "amzn://" + this.context.getPackageName(),
                    scopes, AmazonAuthManager.responseType, listener, launchParams);
        } catch (final AuthError error) {
            // Errors raised while starting the call reach the same listener as later results.
            listener.onError(error);
        }
    }
}
