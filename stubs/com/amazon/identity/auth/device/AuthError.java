/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): a sign-in error.
 */
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
