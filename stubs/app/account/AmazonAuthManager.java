/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's authorization manager state (API key, app info, response type).
 */
package app.account;

import android.content.Context;

import com.amazon.identity.auth.device.dataobject.AppInfo;

public final class AmazonAuthManager {
    public static AmazonAuthManager instance = new AmazonAuthManager();
    public static ApiKeyValidator apiKeyChecker = new ApiKeyValidator();
    public static ApiKeyValidator apiKeyValidator = apiKeyChecker;
    public static String responseType = "code";
    public String apiKey;
    public AppInfo appInfo;

    public boolean isApiKeyValid(Context context) {
        return apiKeyChecker.isValid(context);
    }
}
