/*
 * Stand-in for Login with Amazon (its library can't be had here): the authorize bundle keys.
 */
package com.amazon.identity.auth.device.utils;

public final class LWAConstants {
    public enum AUTHORIZE_BUNDLE_KEY {
        SHOW_PROGRESS("com.amazon.identity.auth.device.authorization.showProgress");
        public final String val;

        AUTHORIZE_BUNDLE_KEY(String val) {
            this.val = val;
        }
    }
}
