/*
 * Stand-in for MSAL (Microsoft sign-in can't be reached from here): a sign-in error.
 */
package com.microsoft.identity.client.exception;

public class MsalUiRequiredException extends MsalException {
    public MsalUiRequiredException(String message) {
        super(message);
    }
}
