/*
 * Stand-in for MSAL's silent token callback.
 */
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface SilentAuthenticationCallback {
    void onSuccess(IAuthenticationResult result);

    void onError(MsalException exception);
}
