/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's builder of the authorization page address.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.dataobject.AppInfo;

import java.net.MalformedURLException;

public final class AuthorizationUrlBuilder {
    public static String buildUrl(Context context, String packageName, String appId, String[] scopes, String requestId,
                                  Bundle options, AppInfo appInfo) throws MalformedURLException {
        return "https://www.amazon.com/ap/oa?client_id=" + appId + "&scope=" + String.join(" ", scopes) + "&state=" + requestId;
    }
}
