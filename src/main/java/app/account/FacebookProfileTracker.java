/*
 * Completes Facebook login once a profile becomes available. When the owner has a callback and a
 * login result and is not yet authorized, it asks the Graph API for the profile's
 * token_for_business. The reply becomes a DefaultResponse carrying the first name, the business
 * token and a JSON holding the access token. The owner's authorized and business-token flags are
 * set, and the callback receives the response. Errors go to onVerifyToken; unmet preconditions are
 * only logged.
 */
package app.account;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONObject;

public final class FacebookProfileTracker extends ProfileTracker {

    public final FacebookManager owner;

    public FacebookProfileTracker(FacebookManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onCurrentProfileChanged(Profile oldProfile, final Profile currentProfile) {
        // All four conditions must hold: a callback to report to, a login result for the token, a
        // non-null new profile, and no earlier success.
        if (FacebookManager.getCallback(owner) != null && FacebookManager.getLoginResult(owner) != null && null != currentProfile
                && !FacebookManager.isAuthorized(owner)) {
            try {
                NeoLog.i("fbtoApi", "FacebookSdk onCurrentProfileChanged!", currentProfile.getId());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", FacebookManager.getLoginResult(owner).getAccessToken().getToken());
                // Built now, so the async reply reports the token from this login result.
                final String stringInfo = jsonObject.toString();
                Bundle parameters = new Bundle();
                parameters.putString("fields", "token_for_business");
                // The path is the profile id, and the fields parameter limits the reply to
                // token_for_business.
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + currentProfile.getId() + "/", parameters, HttpMethod.GET,
                        new GraphRequest.Callback() {
                            @Override
                            public final void onCompleted(GraphResponse response) {
                                try {
                                    // Checked again when the reply arrives because the flags can
                                    // change while the request is in flight; this keeps the
                                    // callback from getting a second result.
                                    if (FacebookManager.isAuthorized(owner)
                                            || FacebookManager.isBusinessTokenOk(owner)) {
                                        NeoLog.w("fbtoApi", "ProfileTracker  onCompleted  is already ok ! No need to go back again!", "");
                                    } else if (response.getError() != null) {
                                        NeoLog.w("fbtoApi", response.getError().toString(), "");
                                        // The error text has the form "type:<type>msg:<message>",
                                        // with no separator between the two parts.
                                        FacebookManager.getCallback(owner).onVerifyToken("type:" + response.getError().getErrorType() + "msg:" + response.getError().getErrorMessage());
                                    } else {
                                        JSONObject jsonObject = response.getJSONObject();
                                        NeoLog.e("fbtoApi", jsonObject.toString(), "");
                                        String Id = jsonObject.getString("token_for_business");
                                        BaseInfo defaultResponse = new DefaultResponse();
                                        defaultResponse.setHint(currentProfile.getFirstName());
                                        defaultResponse.setLabel(Id);
                                        defaultResponse.setValue(stringInfo);
                                        // Both flags are set before onResult, so any later reply
                                        // is turned away by the check above.
                                        FacebookManager.markAuthorized(owner);
                                        FacebookManager.setBusinessTokenOk(owner, true);
                                        FacebookManager.getCallback(owner).onResult(defaultResponse);
                                    }
                                    NeoLog.w("fbtoApi", "GraphResponse response", response.toString());
                                } catch (Exception e) {
                                    NeoLog.w("fbtoApi", "exception", e.getLocalizedMessage());
                                    FacebookManager.getCallback(owner).onVerifyToken(e.getLocalizedMessage());
                                }

                            }
                        }).executeAsync();

            } catch (Exception e) {
                NeoLog.e("fbtoApi", "exception2", e.getLocalizedMessage());
                FacebookManager.getCallback(owner).onVerifyToken(e.getLocalizedMessage());
            }
        } else {
            // Logs each precondition value to show why no request was sent.
            NeoLog.w("fbtoApi", StringBuilders.newBuilder("fb not ok: mCallback:").append(FacebookManager.getCallback(owner)).append(" , result:")
                    .append(FacebookManager.getLoginResult(owner)).append(" , currentProfile:").append(currentProfile)
                    .append(" , isLoginCallbackSuccess:").append(FacebookManager.isAuthorized(owner)).toString(), "");
        }
    }
}
