/*
 * Stand-in for MSAL's signed-in account.
 */
package com.microsoft.identity.client;

public interface IAccount {
    String getUsername();

    String getAuthority();
}
