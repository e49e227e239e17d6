/*
 * Receives Login with Amazon results: a Bundle on success, an AuthError on failure.
 */
package app.account;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

public interface AmazonAuthListener3 extends ResultCallback<Bundle, AuthError> {
    void onSuccess(Bundle bundle);

    void onError(AuthError error);
}
