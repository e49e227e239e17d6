/*
 * Stand-in for a Graph API request (Facebook can't be reached from here): it answers the signed-in
 * user's node with the fields asked for, made from the token's user id.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken token;
    private final Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.parameters = parameters;
        this.callback = callback;
    }

    /**
     * Answers on the caller's thread before returning; the SDK answers later.
     */
    public void executeAsync() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", token.getUserId());
            String fields = parameters == null ? null : parameters.getString("fields");
            for (String f : fields == null ? new String[0] : fields.split(",")) {
                if (!f.equals("id")) {
                    json.put(f, f + "_" + token.getUserId());
                }
            }
        } catch (Exception ignored) {
        }
        callback.onCompleted(new GraphResponse(json));
    }
}
