/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's token response reader.
 */
package app.account;

import com.amazon.identity.auth.device.AuthError;

import org.json.JSONObject;

public class TokenResponse {
    public final ResponseConfigurator configurator;
    public final String appId;

    public TokenResponse(ResponseConfigurator configurator, String appId, String token) {
        this.configurator = configurator;
        this.appId = appId;
    }

    public RefreshAuthToken parseToken(JSONObject json) throws AuthError {
        String token = json.optString("refresh_token", null);
        return token == null ? null : new RefreshAuthToken(appId, token, null, new java.util.Date());
    }

    public boolean isErrorHandled(String key, String value) {
        return false;
    }
}
