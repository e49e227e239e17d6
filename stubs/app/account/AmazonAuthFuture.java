/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's future of an authorization result.
 */
package app.account;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

import java.util.concurrent.CountDownLatch;

public abstract class AmazonAuthFuture {
    public final CountDownLatch latch = new CountDownLatch(1);
    public final AuthListener listener;
    private Bundle result;

    public AmazonAuthFuture(AuthListener listener) {
        this.listener = listener;
    }

    public Bundle getResultBundle() {
        return result;
    }

    public void onSuccess(Bundle bundle) {
        result = bundle;
        latch.countDown();
        listener.onSuccess(bundle);
    }

    public void onError(AuthError error) {
        latch.countDown();
        listener.onError(error);
    }
}
