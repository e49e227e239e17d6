/*
 * Passes the ServerResponse to the BaseResponseHandler constructor. It overrides the JSON hook
 * with an empty body, so a parsed response object triggers no further handling here.
 */
package app.account;

import com.amazon.identity.auth.device.AuthError;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseHandler extends BaseResponseHandler {
    public JsonResponseHandler(ServerResponse response) {
        super(response);
    }

    @Override
    public final void handleResponse(JSONObject jSONObject) throws IOException, JSONException, AuthError {
    }
}
