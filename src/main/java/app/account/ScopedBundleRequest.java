/*
 * Service call that sends the stored extras and scopes, with the calling context's package name,
 * to an AuthorizationService and returns the reply Bundle.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.amazon.identity.auth.device.AuthError;

public final class ScopedBundleRequest extends AuthServiceCall {
    public final String[] scopes;
    public final Bundle extras;

    public ScopedBundleRequest(String[] scopes, Bundle extras) {
        this.scopes = scopes;
        this.extras = extras;
    }

    @Override
    public final Object runService(Context service, AuthorizationService callback1) throws AuthError, RemoteException {
        String[] scopes = this.scopes;
        Bundle bundle = callback1.sendRequest(extras, service.getPackageName(), scopes);
        if (bundle != null) {
            // Giving the Bundle the app's class loader lets parcelable values inside it be
            // unmarshalled; a null reply is returned unchanged.
            bundle.setClassLoader(service.getClassLoader());
        }
        return bundle;
    }
}
