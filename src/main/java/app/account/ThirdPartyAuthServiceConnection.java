/*
 * Supplies the authorization service type to the base connection class and turns the raw binder it
 * receives into an AuthorizationService.
 */
package app.account;

import android.os.IBinder;
import android.os.IInterface;

public final class ThirdPartyAuthServiceConnection extends ServiceConnectionBase<AuthorizationService> {
    public static final String TAG = "na.hm";

    @Override
    public final AuthorizationService asInterface(IBinder service) {
        if (service == null) {
            return null;
        }
        // A local object that is an AuthorizationService is used as is; anything else, including
        // null, gets a Proxy2 wrapped around the binder.
        IInterface localInterface = service.queryLocalInterface("com.amazon.identity.auth.device.authorization.AmazonAuthorizationServiceInterface");
        return localInterface instanceof AuthorizationService
                ? (AuthorizationService) localInterface
                : new AuthorizationService.Stub.Proxy2(service);
    }

    @Override
    public final Class<AuthorizationService> getServiceClass() {
        return AuthorizationService.class;
    }

    public ThirdPartyAuthServiceConnection() {
        Flags.logInfo(TAG, "ThirdPartyAuthorizationServiceInterface created");
    }
}
