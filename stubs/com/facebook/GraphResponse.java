/*
 * Stand-in for a Graph API answer.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;

    public GraphResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    /**
     * Always null, so no response from this stub ever reports an error.
     */
    public FacebookRequestError getError() {
        return null;
    }

    @Override
    public String toString() {
        return "GraphResponse{" + json + "}";
    }
}
