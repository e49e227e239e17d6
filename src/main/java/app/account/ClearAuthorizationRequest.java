/*
 * Asks the authorization service to clear authorization for the calling app's package. It throws
 * the AuthError carried in the reply, or otherwise returns a new empty Bundle.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.identity.auth.device.AuthError;

public final class ClearAuthorizationRequest extends AuthServiceCall
{
  @Override
  public final Object runService(Context context, AuthorizationService authService)
    throws AuthError, RemoteException
  {
    String str = AuthLogTag.tag;
    boolean bool = DebugFlags.debug;
    Log.i(str, "Clearing Authorization via Service");
    Bundle localBundle = authService.sendSimpleRequest(context.getPackageName());
    // A null reply counts as success; only a reply carrying this key is treated as a failure.
    if ((localBundle != null) && (localBundle.containsKey("AUTH_ERROR_EXECEPTION"))) {
      throw AuthError.extractError(localBundle);
    }
    return new Bundle();
  }
}
