/*
 * Acts as both the future for an Amazon authorization result and its listener. A cancel stores the
 * given bundle, tags it as a cancel, releases the inherited latch and passes it to the inherited
 * listener. The no-argument and int constructors give the superclass a null listener, and the
 * AmazonAuthListener3 constructor gives it a forwarder.
 */
package app.account;

import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants$BUNDLE_KEY;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants$FUTURE_TYPE;

public final class AmazonAuthListener4 extends AmazonAuthFuture implements AuthListener {
    public static final String TAG;

    static {
        TAG = "na.o";
    }

    public Bundle resultBundle;

    @Override
    public final Bundle getResultBundle() {
        // Falls back to the superclass bundle until onCancel has stored one.
        return resultBundle != null ? resultBundle : super.getResultBundle();
    }

    @Override
    public final void onCancel(Bundle result) {
        // The bundle is stored and tagged before countDown so that whatever the latch releases
        // reads the cancel result. A null result throws at putSerializable.
        resultBundle = result;
        resultBundle.putSerializable(AuthzConstants$BUNDLE_KEY.FUTURE.val, AuthzConstants$FUTURE_TYPE.CANCEL);
        latch.countDown();
        listener.onCancel(resultBundle);
    }

    public AmazonAuthListener4() {
        this(0);
    }

    public AmazonAuthListener4(int ignored) {
        super(null);
    }

    public AmazonAuthListener4(final AmazonAuthListener3 listener) {
        // Success and error reach the AmazonAuthListener3 only when it is non-null, and a cancel
        // is only logged.
        super(new AuthListener() {
            @Override
            public final void onSuccess(Bundle bundle) {
                if (listener != null) {
                    listener.onSuccess(bundle);
                }
            }

            @Override
            public final void onError(AuthError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public final void onCancel(Bundle bundle) {
                Log.w(TAG, "onCancel called in for APIListener");
            }
        });
    }
}
