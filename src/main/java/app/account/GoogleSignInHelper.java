/*
 * Wraps Google Sign-In together with Firebase for the login flow. init must run first: it
 * initialises Firebase and builds the GoogleSignInClient from the default_web_client_id string
 * resource. gSignIn stores the activity and LoginCallback and launches the sign-in intent with
 * request code 9002. The host forwards results to onActivityResult, which parses them and, through
 * handleSignInResult, reports either a BaseInfo record or an error message to the stored callback.
 * signOut2 signs out of both Firebase and the Google client.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInHelper implements GoogleApiClient.OnConnectionFailedListener {
    public static GoogleSignInHelper instance;
    public Activity activity;
    public Context context;
    public LoginCallback loginCallback;
    public GoogleSignInClient mGoogleSignInClient;

    public void init(Context context) {
        this.context = context;
        try {
            FirebaseApp.initializeApp(this.context);
            // getIdentifier returns 0 when the resource is absent, and getString(0) then throws;
            // the catch logs a warning and mGoogleSignInClient stays null.
            int ccId = context.getResources().getIdentifier("default_web_client_id", "string", context.getPackageName());
            String clienId = context.getResources().getString(ccId);
            if (!TextUtils.isEmpty(clienId)) {
                // Requesting an ID token with the web client id is what gives acct.getIdToken a
                // value later; email is requested for the hint.
                this.mGoogleSignInClient = GoogleSignIn.getClient(context, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(clienId).requestEmail().build());
                FirebaseAuth.getInstance();
                NeoLog.i("gg,init", "FirebaseAuth Google init end!", "");
                return;
            }
            NeoLog.e("gg,init", "clienId is null", "");
        } catch (Throwable th) {
            NeoLog.w("gg,init", "Exception:", th.getLocalizedMessage());
        }
    }

    /**
     * Returns true only when a last signed-in account exists and is not expired; with no account
     * the dereference throws and false is returned.
     */
    public boolean getSignedInAccount() {
        try {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.context);
            NeoLog.i("checkGGlogin", "FirebaseAuth Google GoogleSignInResult:", account.isExpired() + "");
            return !account.isExpired();
        } catch (Exception e) {
            NeoLog.e("checkGGlogin", "GoogleSignInAccount Exception:", e.getLocalizedMessage());
            return false;
        }
    }

    public void gSignIn(Activity act, LoginCallback callback) {
        this.activity = act;
        this.loginCallback = callback;
        // Depends on init having set mGoogleSignInClient; if init failed, this throws
        // NullPointerException to the caller.
        Intent signInIntent = this.mGoogleSignInClient.getSignInIntent();
        this.activity.startActivityForResult(signInIntent, 9002);
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Other request codes are ignored, so the host can forward every result here.
        if (requestCode == 9002) {
            try {
                // Parsing failures, including a null data intent, are reported to the callback as
                // an authorization failure.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            } catch (Exception e) {
                NeoLog.w("handleSignInResult", "Authorization failed,google data msg is null", "");
                LoginCallback loginCallback = this.loginCallback;
                if (loginCallback != null) {
                    loginCallback.onVerifyToken("Authorization failed,google data msg is null");
                }
                e.printStackTrace();
            }
        }
    }

    public void handleSignInResult(GoogleSignInResult result) {
        NeoLog.i("handleSignInResult", StringBuilders.newBuilder("google back：").append(result.isSuccess()).append("|").append(result.getStatus().getStatusMessage()).toString(), "");
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            try {
                // The Google account maps to a BaseInfo: email as hint, JSON {"token": idToken} as
                // value and the Google id as label.
                BaseInfo info = new DefaultAccountRecord();
                StringBuilder sb = new StringBuilder();
                sb.append("######## GoogleSignInAccount tEmail:");
                sb.append(acct.getEmail());
                sb.append("getUid:");
                sb.append(acct.getId());
                NeoLog.i("handleSignInResult", sb.toString(), "");
                info.setHint(acct.getEmail());
                info.setValue(new JSONObject().put("token", acct.getIdToken()).toString());
                info.setLabel(acct.getId());
                LoginCallback loginCallback = this.loginCallback;
                if (loginCallback != null) {
                    loginCallback.onResult(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                NeoLog.w("handleSignInResult", "Authorization failed,google data msg is null", e.getLocalizedMessage());
                // This path and the unsuccessful branch call loginCallback directly, relying on
                // gSignIn having stored one.
                this.loginCallback.onVerifyToken("Authorization failed,google data msg is null");
            }
        } else {
            NeoLog.w("handleSignInResult", "google Status:", result.getStatus() + "");
            this.loginCallback.onVerifyToken("Authorization failed, please reauthorize!");
        }
    }

    public void signOut2() {
        NeoLog.s("logout", "logout", "");
        // Sign-out is skipped when init never created the client.
        if (this.mGoogleSignInClient != null) {
            NeoLog.d("logout", "logout mGoogleSignInClient signOut", "");
            FirebaseAuth.getInstance().signOut();
            this.mGoogleSignInClient.signOut();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are only logged as a warning.
        NeoLog.w("onConnectionFailed", "onConnectionFailed", "");
    }
}
