/*
 * Stand-in for MSAL's sign-in result.
 */
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    IAccount getAccount();

    String getAccessToken();
}
