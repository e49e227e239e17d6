/*
 * Stand-in for MSAL (Microsoft sign-in can't be reached from here): a sign-in error.
 */
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    public MsalException(String message) {
        super(message);
    }
}
