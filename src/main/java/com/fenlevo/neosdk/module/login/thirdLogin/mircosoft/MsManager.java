/*
 * Wraps the MSAL single-account client so a user can sign in with Microsoft, and turns each token
 * into a Graph profile lookup. init must first be called with an Activity: it creates the client
 * asynchronously from a raw configuration resource and then loads any cached account, and until
 * that finishes, login and checkLogin return without doing anything. login signs in interactively
 * when no account is known and silently otherwise. Both success paths go through callGraphAPI,
 * which runs GraphApiTask on a background thread, and that task posts its result back through
 * UiCallbackTask. MSAL errors and cancellation are only logged, so no callback runs for them.
 */
package com.fenlevo.neosdk.module.login.thirdLogin.mircosoft;

import android.app.Activity;
import android.content.Intent;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.account.LoginCallback;

public class MsManager {
    private Activity act;
    private ISingleAccountPublicClientApplication mSingleAccountApp;
    private IAccount mAccount;
    /**
     * Set to true once the client exists; the account load started just before it may still be
     * running.
     */
    public boolean msInitSuccess = false;
    public final String defaultGraphResourceUrl = "https://graph.microsoft.com/v1.0/me";
    private static volatile MsManager msManager;
    /**
     * Package-visible callback from the latest login; UiCallbackTask falls back to it when a
     * GraphApiTask carries no callback.
     */
    LoginCallback callback;

    /**
     * Creates the shared instance on first call; being synchronized, concurrent callers all
     * receive the same one.
     */
    public static final synchronized MsManager getInstance() {
        if (msManager == null) {
            msManager = new MsManager();
        }
        return msManager;
    }

    public MsManager() {

    }

    private String[] getScopes() {
        // Splitting "user.read" on a space yields the one-element array ["user.read"], built
        // afresh on every call.
        return "user.read".split(" ");
    }

    public void login(Activity act, LoginCallback callback1) {
        NeoLog.i("microsoft login :");
        this.callback = callback1;
        // With no known account the user signs in interactively; otherwise a token is fetched
        // silently for the stored account's authority.
        if (mAccount == null) {
            if (mSingleAccountApp == null) {
                // Until init's client creation completes, login returns here; the callback has
                // been stored but is never called.
                return;
            }
            NeoLog.i("microsoft login  signIn:");
            mSingleAccountApp.signIn(this.act, null, getScopes(), getAuthInteractiveCallback());
        } else {
            NeoLog.i("microsoft login  acquireTokenSilentAsync:");
            mSingleAccountApp.acquireTokenSilentAsync(getScopes(), mAccount.getAuthority(), getAuthSilentCallback(callback1));
        }
        this.act = act;
    }

    public void logout() {
        if (mSingleAccountApp == null) {
            return;
        }
        NeoLog.i("microsoft logout ");
        mSingleAccountApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
                // Clearing the account sends the next login through interactive sign-in and makes
                // checkLogin return early.
                mAccount = null;
                NeoLog.i("microsoft signOut success");
            }

            @Override
            public void onError(MsalException exception) {
                NeoLog.i("microsoft signOut onError");
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void checkLogin(LoginCallback callback) {
        NeoLog.i("microsoft checkLogin");
        if (mSingleAccountApp == null) {
            NeoLog.i("microsoft mSingleAccountApp == null");
            return;
        }
        // With no signed-in account there is nothing to refresh, so nothing happens.
        if (mAccount == null) {
            NeoLog.i("microsoft mAccount == null");
            return;
        }
        NeoLog.i("microsoft acquireTokenSilentAsync ");
        mSingleAccountApp.acquireTokenSilentAsync(getScopes(), mAccount.getAuthority(), getAuthSilentCallback(callback));
    }

    public void init(Activity act) {
        this.act = act;
        NeoLog.i("microsoft init");
        // The client configuration is looked up as the raw resource auth_config_single_account;
        // only a positive id is used, otherwise creation is skipped and an error is logged.
        int resourceId = ResUtil.getInstance(act).getIdentifier("auth_config_single_account", "raw");
        if (resourceId > 0) {
            PublicClientApplication.createSingleAccountPublicClientApplication(act, resourceId,
                    new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                        @Override
                        public void onCreated(ISingleAccountPublicClientApplication application) {
                            NeoLog.i("microsoft onCreated");
                            // The client is stored before loadAccount is called, because
                            // loadAccount returns at once while mSingleAccountApp is null.
                            mSingleAccountApp = application;
                            loadAccount();
                            msInitSuccess = true;

                        }

                        @Override
                        public void onError(MsalException exception) {
                            NeoLog.e("microsoft ", "MsalException", exception.getMessage());
                        }
                    });
        } else {
            NeoLog.e("microsoft", "ms login miss raw file", "");
        }
    }

    private SilentAuthenticationCallback getAuthSilentCallback(LoginCallback callback1) {

        // callback1 is captured per call, so each silent result reaches the callback of the login
        // or checkLogin that asked for it; errors are only logged.
        return new SilentAuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                NeoLog.i("microsoft checkLogin onSuccess");
                callGraphAPI(authenticationResult, callback1);
            }

            @Override
            public void onError(final MsalException exception) {
                NeoLog.i("microsoft checkLogin onError");
                if (exception instanceof MsalClientException) {
                } else if (exception instanceof MsalServiceException) {
                } else if (exception instanceof MsalUiRequiredException) {
                }
            }
        };
    }

    private void loadAccount() {
        NeoLog.i("microsoft loadAccount ");
        if (mSingleAccountApp == null) {
            return;
        }
        mSingleAccountApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(IAccount activeAccount) {
                NeoLog.i("microsoft onAccountLoaded ");
                // A stored account makes later logins take the silent path instead of interactive
                // sign-in.
                MsManager.this.mAccount = activeAccount;
            }

            @Override
            public void onAccountChanged(IAccount priorAccount, IAccount currentAccount) {
                NeoLog.i("microsoft onAccountChanged ");
            }

            @Override
            public void onError(MsalException exception) {
                NeoLog.i("microsoft onError " + exception.toString());
            }
        });
    }

    private AuthenticationCallback getAuthInteractiveCallback() {
        return new AuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                NeoLog.i("microsoft AuthenticationCallback  onSuccess:");
                /* Successfully got a token, use it to call a protected resource - MSGraph */
                mAccount = authenticationResult.getAccount();
                // Reads the callback field as it stands when sign-in finishes, so a login call
                // made in between redirects this result to the newer callback.
                callGraphAPI(authenticationResult, callback);
            }

            @Override
            public void onError(MsalException exception) {
                NeoLog.i("microsoft AuthenticationCallback  onError:" + exception.toString());
                /* Failed to acquireToken */
                if (exception instanceof MsalClientException) {
                    /* Exception inside MSAL */
                } else if (exception instanceof MsalServiceException) {
                    /* Exception when communicating with the STS */
                }
            }

            @Override
            public void onCancel() {
                NeoLog.i("microsoft AuthenticationCallback  onCancel:");
                /* User canceled the authentication */
            }
        };
    }

    private void callGraphAPI(IAuthenticationResult authenticationResult, LoginCallback callback1) {
        NeoLog.i("microsoft callGraphAPI ");
        // GraphApiTask performs a network request, so it is scheduled on a background thread
        // instead of running inside the MSAL callback.
        ThreadUtil.runInSubThread(new GraphApiTask(this, authenticationResult, callback1));
    }
}
