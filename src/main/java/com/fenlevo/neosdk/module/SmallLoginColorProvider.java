/*
 * Reads the small-login background, border and font colors from a JSON config. It returns them
 * through the CountProvider min, max and default getters, in that order.
 */
package com.fenlevo.neosdk.module;

import android.graphics.Color;

import app.account.CountProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmallLoginColorProvider implements CountProvider {
    public final JSONObject config;

    public SmallLoginColorProvider(JSONObject config) {
        this.config = config;
    }

    @Override
    public final int getMinCount() {
        // A missing key prints the stack trace and returns -1, which is the same int as opaque
        // white (0xFFFFFFFF). A malformed color string throws IllegalArgumentException from
        // parseColor; that is not caught here.
        try {
            return Color.parseColor(config.getString("neo_small_login_bg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public final int getMaxCount() {
        try {
            return Color.parseColor(config.getString("neo_small_login_border"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public final int getDefaultCount() {
        try {
            return Color.parseColor(config.getString("neo_small_login_font_color"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
