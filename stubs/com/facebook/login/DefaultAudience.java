/*
 * Stand-in for Facebook login's audience setting.
 */
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
