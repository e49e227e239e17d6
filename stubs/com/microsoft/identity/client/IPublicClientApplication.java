/*
 * Stand-in for MSAL's client application types.
 */
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/**
 * Only the created-listener is declared here; MSAL's interface also declares token calls.
 */
public interface IPublicClientApplication {
    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
