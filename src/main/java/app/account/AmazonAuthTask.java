/*
 * Performs an Amazon sign-out as a Runnable. Once the API key checks pass, it saves the manager's
 * AppInfo, executes a SignOutRequest, flushes AuthLogTag and reports one outcome to the
 * AmazonAuthListener4. Each step's AuthError is captured rather than thrown, so the later steps
 * still run after an earlier one fails.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants$BUNDLE_KEY;
import com.amazon.identity.auth.device.dataobject.AppInfo;

import java.io.IOException;

public final class AmazonAuthTask implements Runnable {
    public final AmazonAuthManager authHelper;
    public final AmazonAuthListener4 listener;
    public final Context context;

    public AmazonAuthTask(AmazonAuthManager authHelper, Activity activity, AmazonAuthListener4 listener) {
        this.authHelper = authHelper;
        this.context = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Both the static checker and a non-null apiKey are required. Otherwise an access-denied
        // error is reported and nothing else runs.
        if (!(AmazonAuthManager.apiKeyChecker.isValid(context) && authHelper.apiKey != null)) {
            listener.onError(new AuthError("APIKey is invalid", AuthError.ERROR_TYPE.ERROR_ACCESS_DENIED));
            return;
        }
        AuthError authError1;
        try {
            new Bundle().putBoolean(AuthzConstants$BUNDLE_KEY.SANDBOX.val,
                    com.amazon.identity.auth.device.api.authorization.do_.do__4(context));
            AppInfo appInfo = authHelper.appInfo;
            try {
                AppInfoStore.instance.save(context, appInfo);
                authError1 = null;
            } catch (IOException e) {
                Log.e("na.om", e.getMessage(), e);
                throw new AuthError(e.getMessage(), AuthError.ERROR_TYPE.ERROR_IO);
            }
        } catch (AuthError e) {
            authError1 = e;
        }
        AuthError authError2 = null;
        try {
            SignOutListener signOutListener = new SignOutListener();
            new SignOutRequest().execute(context, signOutListener);
        } catch (AuthError e) {
            authError2 = e;
        }
        AuthLogTag.flush(context);
        // Success carries an empty Bundle. When both steps fail, only the save error is reported.
        if (authError1 == null && authError2 == null) {
            listener.onSuccess(new Bundle());
        } else if (authError1 != null) {
            listener.onError(authError1);
        } else if (authError2 != null) {
            listener.onError(authError2);
        }
    }
}
