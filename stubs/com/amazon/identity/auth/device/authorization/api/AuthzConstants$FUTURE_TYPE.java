/*
 * Stand-in for Login with Amazon (its library can't be had here): the kinds of a future's result.
 */
package com.amazon.identity.auth.device.authorization.api;

public enum AuthzConstants$FUTURE_TYPE {
    SUCCESS, ERROR, CANCEL
}
