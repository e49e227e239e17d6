/*
 * Stand-in for Facebook login's behaviour setting.
 */
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
