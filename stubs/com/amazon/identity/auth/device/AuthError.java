/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): a sign-in error.
 */
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public enum ERROR_TYPE {
        ERROR_THREAD, ERROR_BAD_PARAM, ERROR_JSON, ERROR_ACCESS_DENIED, ERROR_IO
    }

    public AuthError(String message) {
        super(message);
    }

    /**
     * The error type is dropped; the real AuthError keeps it.
     */
    public AuthError(String message, ERROR_TYPE type) {
        super(message);
    }

    public AuthError(String message, Throwable cause, ERROR_TYPE type) {
        super(message, cause);
    }

    /** The error a service answer carries. */
    public static AuthError extractError(android.os.Bundle bundle) {
        return new AuthError(String.valueOf(bundle.get("AUTH_ERROR_EXECEPTION")));
    }
}
