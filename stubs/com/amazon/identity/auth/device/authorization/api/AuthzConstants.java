/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): the profile keys.
 */
package com.amazon.identity.auth.device.authorization.api;

public class AuthzConstants {
    public enum PROFILE_KEY {
        EMAIL("email"), USER_ID("user_id");

        public final String val;

        PROFILE_KEY(String val) {
            this.val = val;
        }
    }
}
