/*
 * Token response that reuses TokenResponse parsing but turns a null token into an AuthError of
 * type ERROR_JSON, so parseToken never returns null. isErrorHandled answers false for every key
 * and value, and the constructor logs the app id through DebugFlags.
 */
package app.account;

import com.amazon.identity.auth.device.AuthError;

import org.json.JSONObject;

public final class OauthCodeForTokenResponse extends TokenResponse
{
	public OauthCodeForTokenResponse(final ResponseConfigurator configurator, final String appId, final String token) {
		super(configurator, appId, token);
		DebugFlags.logDebug("na.dj", "Creating OauthCodeForTokenResponse appId=" + appId);
	}
	
	@Override
	public final RefreshAuthToken parseToken(final JSONObject json) throws AuthError {
		final RefreshAuthToken token = super.parseToken(json);
		if (token == null) {
			throw new AuthError("JSON response did not contain an AccessAtzToken", AuthError.ERROR_TYPE.ERROR_JSON);
		}
		return token;
	}

	@Override
	public final boolean isErrorHandled(String key, String value) {
		return false;
	}
    
}
