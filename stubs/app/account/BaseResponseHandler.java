/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's response handler base.
 */
package app.account;

import com.amazon.identity.auth.device.AuthError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public abstract class BaseResponseHandler {
    public final ServerResponse response;

    public BaseResponseHandler(ServerResponse response) {
        this.response = response;
    }

    public abstract void handleResponse(JSONObject json) throws IOException, JSONException, AuthError;
}
