/*
 * Stand-in for a Graph API error.
 */
package com.facebook;

public class FacebookRequestError {
    public String getErrorType() {
        return "";
    }

    public String getErrorMessage() {
        return "";
    }
}
