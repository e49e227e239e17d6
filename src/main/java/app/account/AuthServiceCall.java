package app.account;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.identity.auth.device.AuthError;

/**
 * Template for one call against the authorization service. Subclasses do the work in runService,
 * and callers go through execute.
 */
public abstract class AuthServiceCall<Result> {

    public abstract Result runService(Context context, AuthorizationService authorizationService) throws AuthError, RemoteException;

    /**
     * Executes the call. Up to four attempts are made; the last one bypasses the package check.
     * The service is disconnected after every attempt.
     * @return A result of the type of the call. Throws AuthError if every attempt failed with a RemoteException.
     */
    public final Result execute(Context applictionContext, AuthServiceConnector connector) throws AuthError {
        RemoteException remoteException = null;
        Result result = null;
        boolean success = false;
        // Attempts run with tries 0 to 3, so there are at most four. The loop stops at the first
        // success.
        int tries = 0;
        do {
            // Only the fourth attempt (tries == 3) connects with the package check bypassed.
            boolean bypassPackageAuth = tries == 3;
            try {
                AuthorizationService service =
                        AuthServiceConnector.connect(applictionContext, bypassPackageAuth);
                // A null service counts as a failed attempt but records no exception. If every
                // connect returns null, execute returns null instead of throwing.
                if (service != null) {
                    result = runService(applictionContext, service);
                    success = true;
                    AuthServiceConnector.disconnect(applictionContext);
                }
            } catch (RemoteException e) {
                remoteException = e;
                Log.e("na.b8", "RemoteException", e);
                AuthServiceConnector.disconnect(applictionContext);
            }
            tries += 1;
        } while (tries <= 3 && !success);

        // Only a RemoteException from some attempt turns total failure into an AuthError.
        if (!success && remoteException != null) {
            throw new AuthError("Service Failure", remoteException, AuthError.ERROR_TYPE.ERROR_THREAD);
        }
        return result;
    }

}
