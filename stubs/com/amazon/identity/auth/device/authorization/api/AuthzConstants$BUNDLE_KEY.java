/*
 * Stand-in for Login with Amazon (its library can't be had here): the bundle keys.
 */
package com.amazon.identity.auth.device.authorization.api;

public enum AuthzConstants$BUNDLE_KEY {
    SANDBOX("sandbox"), EXTRA_URL_PARAMS("extraUrlParams"), PROFILE("profile"), FUTURE("future");
    public final String val;

    AuthzConstants$BUNDLE_KEY(String val) {
        this.val = val;
    }
}
