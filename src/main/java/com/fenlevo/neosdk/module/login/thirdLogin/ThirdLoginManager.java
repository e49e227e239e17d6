/*
 * Keeps one shared instance that sets up the Facebook, Google, Discord, Microsoft, Amazon and VK
 * sign-in helpers and routes login, token checks, logout and activity results to them. init must
 * run first, because it fills the provider fields that the other methods read. Each provider is
 * set up inside its own try block, so an exception from one is logged and the rest still
 * initialize. Providers that need an Activity get one only when init is given an Activity. Each
 * login method returns early when NeoUtils.onCheck returns true and skips a provider whose field
 * is null; results come back through the helpers' own callbacks, with onActivityResult forwarding
 * returned intents.
 */
package com.fenlevo.neosdk.module.login.thirdLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.google.firebase.FirebaseApp;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.thirdLogin.mircosoft.MsManager;

import java.util.ArrayList;
import java.util.Collections;

import app.account.ActivityHolder;
import app.account.AmazonAuthListener;
import app.account.AuthLoginCallback;
import app.account.DiscordSignInTask;
import app.account.FacebookManager;
import app.account.GoogleSignInHelper;
import app.account.LoginCallback;
import app.account.NamedJsonHolder;
import app.account.NamedJsonProvider;
import app.account.RequestContext2;
import app.account.AmazonManager;
import app.account.Task2;
import app.account.TokenRefreshTask;
import app.account.VkAuthManager;

public class ThirdLoginManager {
    private FacebookManager mFacebook;
    private GoogleSignInHelper mGoogle;
    private AmazonManager amazonManager;
    private ActivityHolder discordManager;
    /**
     * Context given to init; logout passes it to FirebaseApp.initializeApp before signing out of
     * Google.
     */
    private Context act;
    private Task2 current;
    private ArrayList<Task2> thirdLogins = new ArrayList<>();
    private MsManager msManager;
    private VkAuthManager vkManager;
    public void initThirdLogin() {
        thirdLogins.clear();
    }
    private static ThirdLoginManager instance;
    private ThirdLoginManager() {

    }
    /**
     * Creates the single instance lazily; being synchronized, concurrent first calls cannot create
     * two.
     */
    public static synchronized ThirdLoginManager getInstance() {
        if (instance == null) {
            instance = new ThirdLoginManager();
        }
        return instance;
    }

    public void init(Context act) {
        this.act = act;
        for (int i = 0; i < thirdLogins.size(); i++) {
            Task2 task2 = thirdLogins.get(i);
            task2.execute();
        }
        NeoLog.i("init", "ThirdLoginManager loginManager init:", "");
        try {//fb
            FacebookManager facebookManager;
            // Reuses FacebookManager.instance if something already created it and otherwise
            // creates it under the class lock, so this class and any other user share one helper;
            // Google, Discord and Amazon follow the same pattern below.
            synchronized (FacebookManager.class) {
                if (FacebookManager.instance == null) {
                    FacebookManager.instance = new FacebookManager();
                }
                facebookManager = FacebookManager.instance;
            }
            // The field is set before initSdk, so if initSdk throws, mFacebook still refers to the
            // helper and later Facebook calls still go to it.
            mFacebook = facebookManager;
            facebookManager.initSdk();
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.e("init", "facebook loginManager is not exist,e:", e.getMessage());
        }
        try {//google
            GoogleSignInHelper googleSignInHelper;
            synchronized (GoogleSignInHelper.class) {
                if (GoogleSignInHelper.instance == null) {
                    GoogleSignInHelper.instance = new GoogleSignInHelper();
                }
                googleSignInHelper = GoogleSignInHelper.instance;
            }
            mGoogle = googleSignInHelper;
            googleSignInHelper.init(act);
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.e("init", "google loginManager is not exist,e:", e.getMessage());
        }
        try {//discord
            ActivityHolder activityHolder;
            synchronized (ActivityHolder.class) {
                if (ActivityHolder.instance == null) {
                    ActivityHolder.instance = new ActivityHolder();
                }
                activityHolder = ActivityHolder.instance;
            }
            discordManager = activityHolder;
            // Without an Activity the Discord holder keeps whatever activity it already had;
            // discordLogin sets it again on each login.
            if (act instanceof Activity) {
                activityHolder.activity = (Activity) act;
            }
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.e("init", "discord loginManager is not exist,e:", e.getMessage());
        }

        try {
            // For a plain Context, MsManager.init is skipped and its client is never created, so
            // later Microsoft login and check calls return without calling back.
            msManager = MsManager.getInstance();
            if (act instanceof Activity) {
                msManager.init((Activity) act);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {//amazon.
            AmazonManager manager;
            synchronized (AmazonManager.class) {
                if (AmazonManager.instance == null) {
                    AmazonManager.instance = new AmazonManager();
                }
                manager = AmazonManager.instance;
            }
            amazonManager = manager;
            if (act instanceof Activity) {
                try {
                    manager.activity = (Activity) act;
                    NeoLog.d("AmazonManager:init");
                    // The auth context is created only once per AmazonManager, so calling init
                    // again does not register a second AmazonAuthListener.
                    if (manager.authContext == null) {
                        manager.authContext = RequestContext2.create(manager.activity);
                        manager.authContext.registerListener(new AmazonAuthListener(manager));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {//vk
            // Unlike the other providers, a new VkAuthManager replaces the previous one on every
            // init.
            vkManager = new VkAuthManager();
            if (act instanceof Activity) {
                vkManager.init((Activity) act);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void logout() {
        // Each provider's sign-out has its own try block, so an exception from one does not stop
        // the rest.
        try {
            if (mFacebook != null) {
                FacebookManager.logOut2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {//google
            // Google sign-out is attempted only when FirebaseApp.initializeApp returns an app for
            // the stored context.
            if (mGoogle != null && FirebaseApp.initializeApp(act) != null) {
                mGoogle.signOut2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {//Mircro
            // If init never ran, msManager is null; the resulting exception is caught here, so
            // Amazon sign-out still runs.
            msManager.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {//amazon
            if (amazonManager != null) {
                amazonManager.signOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to both the Facebook and Google helpers, whatever its request
        // code.
        if (mFacebook != null) {
            mFacebook.handleActivityResult(requestCode, resultCode, data);
        }
        if (mGoogle != null) {
            mGoogle.onActivityResult(requestCode, data);
        }
        // Discord handles only request code 10001 with result -1 (Activity.RESULT_OK), and
        // DiscordSignInTask then runs on a background thread via ThreadUtil.runInSubThread.
        if (discordManager != null && requestCode == 10001 && resultCode == -1) {
            ThreadUtil.runInSubThread(new DiscordSignInTask(discordManager, data));
        }
    }


    public void facebookLogin(Activity act, LoginCallback callback) {
        // When NeoUtils.onCheck returns true for this tag and activity, login stops here and the
        // callback is never called; every login method below starts with the same check.
        if (NeoUtils.onCheck("facebookLogin", act, false)) {
            return;
        }
        if (mFacebook != null) {
            mFacebook.login(act, callback);
        }
    }


    public void googleLogin(Activity act, LoginCallback callback) {
        if (NeoUtils.onCheck("googleLogin", act, false)) {
            return;
        }
        if (mGoogle != null) {
            mGoogle.gSignIn(act, callback);
        }
    }

    public void amazonLogin(Activity act, LoginCallback callback) {
        if (NeoUtils.onCheck("amazonLogin", act, false)) {
            return;
        }
        if (amazonManager != null) {
            try {//amazon.
                NeoLog.d("AmazonManager:login");
                // The callback and activity are stored on the shared AmazonManager; checkAmazon
                // later reports its failures to this stored listener.
                amazonManager.listener = callback;
                amazonManager.activity = act;
                RequestContext2 requestContext = amazonManager.authContext;
                // authContext exists only if init received an Activity; the exception thrown here
                // lands in the empty catch below, so the call returns without calling back.
                if (requestContext == null) {
                    throw new IllegalArgumentException("A RequestContext is necessary for making interactive requests");
                }
                AuthorizeRequest request = new AuthorizeRequest(requestContext);
                // Requests the profile and postal_code scopes; checkAmazon asks for the same pair.
                NamedJsonProvider[] scopes = {new NamedJsonHolder("profile"), new NamedJsonHolder("postal_code")};
                Collections.addAll(request.do__4, scopes);
                AuthorizationManager.authorize(request);
            } catch (Exception e) {
            }
        }
    }

    public void checkAmazon(String accessToken, LoginCallback listener) {
        try {//amazon.
            NamedJsonProvider[] scopes = {new NamedJsonHolder("profile"), new NamedJsonHolder("postal_code")};
            // The outcome of the token request goes to an AuthLoginCallback that wraps the
            // listener passed in.
            AuthorizationManager.getToken(amazonManager.activity, scopes, new AuthLoginCallback(listener));
        } catch (Exception e) {
            // On failure an empty token is reported, but to the listener saved by amazonLogin
            // rather than the one passed in.
            amazonManager.listener.onVerifyToken("");
        }
    }

    public void msLogin(Activity act, LoginCallback callback) {
        if (NeoUtils.onCheck("msLog", act, false)) {
            return;
        }
        if (msManager != null) {
            // Records the click with this tag, the value 8 and the provider label before the
            // Microsoft flow starts.
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "mircosoft");
            msManager.login(act, callback);
        }
    }

    public void checkMircoSoft(LoginCallback callabck) {
        // Nothing reaches the callback if the Microsoft client is not ready or no account is
        // signed in, because MsManager.checkLogin returns early in both cases.
        msManager.checkLogin(callabck);
    }

    public void discordLogin(Activity act, LoginCallback callback) {
        if (NeoUtils.onCheck("discordLogin", act, false)) {
            return;
        }
        if (discordManager != null) {
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "discord");
            // Callback and activity are kept on the shared holder, which checkDiscord's error path
            // and the Discord tasks read.
            discordManager.state = callback;
            discordManager.activity = act;
            String discordUrl = NeoData.getInstance().getDiscordUrl();
            // Builds the authorization request from the configured client id and redirect URL,
            // asking for a code response with the identify scope, then opens it in LoginManager's
            // web view with the isFa flag.
            String url = "https://discord.com/oauth2/authorize?client_id=" + NeoData.getInstance().getDiscordId()
                    + "&redirect_uri=" + discordUrl + "&response_type=code&scope=identify";
            LoginManager.getInstance().loadDiscordLoginWebView(act, url, NeoData.getInstance().isFa());
        }
    }

    public void checkDiscord(String accessToken, LoginCallback listener) {
        try {
            // The token check runs off the UI thread in TokenRefreshTask; if scheduling it throws,
            // an empty token goes to the callback saved by the last discordLogin.
            ThreadUtil.runInSubThread(new TokenRefreshTask(discordManager, accessToken, listener));
        } catch (Exception e) {
            discordManager.state.onVerifyToken("");
        }
    }

    public void tiktokLogin(Activity act, LoginCallback callback) {
        if (NeoUtils.onCheck("tiktokLogin", act, false)) {
            return;
        }

    }
    public void vkLogin(Activity act, LoginCallback callback) {
        if (NeoUtils.onCheck("vkLogin", act, false)) {
            return;
        }
        if (vkManager != null) {
            vkManager.login(act,callback);
        }

    }
    // 1: Facebook, 2: Google; every other type counts as logged in
    public boolean checkLogin(int loginType) {
        if (loginType == 1) {
            // For Facebook the answer is businessTokenOk as it stands once checkFbLogin has
            // returned.
            mFacebook.checkFbLogin();
            return mFacebook.businessTokenOk;
        } else if (loginType == 2) {
            return mGoogle.getSignedInAccount();
        }
        return true;
    }

}
