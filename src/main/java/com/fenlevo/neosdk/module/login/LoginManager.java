/*
 * A single shared LoginManager carries the login flow from request to saved account. loginVerfiy
 * builds the request on a background thread, sealedPost encrypts and posts it, and the decrypted
 * answer goes straight to loggedIn. If the answer holds a googleToken, it goes first through
 * OtpHandler's MFA view and LoginCheckOtpTask. loggedIn saves the account through SaveUserInfo,
 * closes the login dialogs on the UI thread and runs PostLoginRunnable. The act field, set by
 * openLoginView, is the activity these calls use, with NeoManager's context as the fallback while
 * it is null.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.loginview.NeoLoginActivity;


import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.util.RouterUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.account.AppConfig;
import app.account.DeleteAccountDialog;
import app.account.DialogManager;
import app.account.LoginCheckOtpTask;
import app.account.LoginDialogBuilder;
import app.account.NeoRepository;
import app.account.RegisterLayout;
import app.account.ResultCallback4;
import app.account.SignatureUtils;
import app.account.StringTripleCallback;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFACodeView;

/**
 * Login state: the saved account of SaveUserInfo.
 */
public class LoginManager {
    /**
     * Created on the first getInstance call and reused afterwards, so act, callBack and tvOtp are
     * shared by every caller.
     */
    private static LoginManager instance;
    /**
     * Set only by openLoginView; loginVerfiy and googlePcBind use NeoManager's context while it is
     * still null.
     */
    public Activity act;
    public InitCallBack callBack;
    public String rellUrl;
    /**
     * The OTP entry view; HideOtpTask hides it only while it is set and does nothing while it is
     * null.
     */
    public View tvOtp;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Ends a session the server no longer accepts: the saved account is dropped and the game told. */
    public void checkLogout() {
        // The saved account is removed before the game's onLogoutSuccess is queued on the UI
        // thread.
        SaveUserInfo.getInstance().removeAllUser(NeoManager.getInstance().getContext());
        ThreadUtil.runInUiThread(() -> NeoManager.callBack.onLogoutSuccess());
    }

    /** Whether this session holds a logged-in account. */
    public boolean isLogin() {
        // Passing null makes getUserLoginInfo ask SaveUserInfo with no Activity.
        return getUserLoginInfo(null) != null;
    }

    /** The logged-in account, or null when none is saved. */
    public UserInfo getUserLoginInfo(Context context) {
        // A Context that is not an Activity is passed on as null.
        Map<String, Object> map = SaveUserInfo.getInstance().getUserInfo(context instanceof Activity ? (Activity) context : null, false);
        if (map == null || map.get("account") == null) {
            return null;
        }
        // String.valueOf turns a missing key into the text "null", so accessToken, userName and
        // type are never null but may read "null".
        return new UserInfo(String.valueOf(map.get("account")), String.valueOf(map.get("accessToken")),
                String.valueOf(map.get("userName")), String.valueOf(map.get("type")));
    }

    /**
     * Reads ContextUtil.context, which must already be set; true only where the device reports
     * that system feature.
     */
    public static boolean hasPlayGames() {
        return ContextUtil.context.getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
    }

    public void openLoginView(Activity activity) {
        // Kept so later loginVerfiy and googlePcBind calls run against this activity.
        act = activity;
        callBack = NeoManager.callBack;
        activity.startActivity(new Intent(activity, NeoLoginActivity.class));
    }

    /**
     * Same as the full form with autoLogin false, bind 0 and bindValue "".
     */
    public void loginVerfiy(boolean login, String account, String password, int type, String token, String code) {
        loginVerfiy(login, false, account, password, type, token, code);
    }

    public void loginVerfiy(boolean login, boolean autoLogin, String account, String password, int type, String token, String code) {
        loginVerfiy(login, autoLogin, account, password, type, token, code, 0, "");
    }

    /** Signs in (login) or up with the Neo server; the account it answers is saved and handed to the game. */
    public void loginVerfiy(boolean login, boolean autoLogin, String account, String password, int type, String token, String code, int bind, String bindValue) {
        // The activity is picked on the calling thread, before the work moves to the background.
        Activity activity = act != null ? act : NeoManager.getInstance().getContext();
        ThreadUtil.runInSubThread(() -> {
            try {
                NeoData neo = NeoData.getInstance();
                Map<String, Object> map = new HashMap<>();
                map.put("opId", neo.getOpId());
                map.put("gameId", neo.getGameId());
                map.put("deviceId", NeoUtils.getDEVICE_ID(activity));
                map.put("hashValue", SignatureUtils.getSignatureHash(activity));
                map.put("md5Value", SignatureUtils.getSignMd5(activity));
                map.put("timestamp", NeoUtils.getTimes(false));
                map.put("account", account);
                map.put("password", password);
                map.put("type", type);
                map.put("token", token);
                map.put("code", code);
                map.put("bind", bind);
                map.put("bindValue", bindValue);
                // Line breaks are stripped here and in googlePcBind, so the sealing and the later
                // decryption use the same secret and IV.
                String secret = neo.getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = neo.getIv().replaceAll("\r\n|\r|\n", "");
                // Endpoint choice: sign-up when login is false; otherwise type 5 goes to
                // fastLogin, types 0 and 12 to loginVerfiy, and any other type to loginCommon. For
                // example, login true with type 12 posts to loginVerfiy.
                JSONObject json = new JSONObject(sealedPost(!login ? NeoUrl.signUp() : type == 5 ? NeoUrl.fastLogin() : type == 0 || type == 12 ? NeoUrl.loginVerfiy() : NeoUrl.loginCommon(), map, secret, iv));
                // Any non-zero code ends the attempt; optString gives an empty message when msg is
                // absent.
                if (json.getInt("code") != 0) {
                    loginFail(json.optString("msg"));
                    return;
                }
                // The answer's data is decrypted with the same secret and IV that sealed the
                // request.
                Map<String, Object> info = NeoUtils.getJsonToMap(new JSONObject(NeoUtils.decryptFromBase64(json.getString("data"), secret, iv)));
                if (info.containsKey("googleToken")) {
                    // the account's secure login asks a second step: its code goes through the MFA view
                    ThreadUtil.runInUiThread(() -> new OtpHandler(activity, info, login, type, autoLogin).show());
                    // Here loggedIn is left to OtpHandler's SuccessCallback once the code is
                    // accepted.
                    return;
                }
                loggedIn(activity, info, login, type, autoLogin);
            } catch (Exception e) {
                // A network or JSON failure, including an answer with no code, ends up as a toast
                // through loginFail.
                loginFail("loginVerfiy Exception:" + e.getLocalizedMessage());
            }
        });
    }

    /** Keeps the account the server answered and hands it to the game. */
    void loggedIn(Activity activity, Map<String, Object> info, boolean login, int type, boolean autoLogin) {
        // The account is saved before any UI work is queued, so the UI steps already see it as
        // logged in.
        SaveUserInfo.getInstance().setUserInfo(activity, info);
        // Only type 0, the e-mail form, stores the form's account for the dropdown.
        if (type == 0) {
            // the e-mail forms keep the account (and, remembered, its password) for the dropdown
            if (login) {
                LoginDialogBuilder.getInstance().saveAccountInfo();
            } else {
                RegisterLayout.getInstance().saveUser();
            }
        }
        // The progress dialog and login dialogs are closed before PostLoginRunnable, which runs
        // inline here on the UI thread rather than being posted again.
        ThreadUtil.runInUiThread(() -> {
            ProgressUtil.getInstance().closeProgressDialog();
            DialogManager.getInstance().dismiss();
            DialogManager.getInstance().closeLoginActivity();
            new PostLoginRunnable(this, info, autoLogin).run();
            if (info.get("applicationNo") != null) {
                // the account has asked to be deleted: at login it may take the request back
                DeleteAccountDialog.instance = DeleteAccountDialog.instance != null ? DeleteAccountDialog.instance : new DeleteAccountDialog();
                DeleteAccountDialog.instance.show(activity);
            }
        });
    }

    /** A fast login of the account a provider's silent sign-in handed back. */
    public void fasetLoginVerfiy(String account) {
        // login true with type 5 selects the fastLogin endpoint, with empty password, token and
        // code.
        loginVerfiy(true, account, "", 5, "", "");
    }

    /** The second step of a secure login: the MFA view's code is checked at login-verify-google-authorize. */
    public static class OtpHandler implements StringTripleCallback {
        /**
         * The activity, login, type and autoLogin are kept from the first step so SuccessCallback
         * can call loggedIn exactly as loginVerfiy would have.
         */
        public final Activity activity;
        public final Map<String, Object> info;
        public final boolean login;
        public final int type;
        public final boolean autoLogin;
        /**
         * Set by show; both result callbacks dismiss it, so show must run before any result
         * arrives.
         */
        public NeoMFACodeView view;

        public OtpHandler(Activity activity, Map<String, Object> info, boolean login, int type, boolean autoLogin) {
            this.activity = activity;
            this.info = info;
            this.login = login;
            this.type = type;
            this.autoLogin = autoLogin;
        }

        public void show() {
            // Built on DialogManager's activity, not this.activity; secureEmail and secureMobile
            // fall back to "" when the answer omits them.
            ProgressUtil.getInstance().closeProgressDialog();
            view = new NeoMFACodeView(DialogManager.getInstance().activity, String.valueOf(info.get("userName")), String.valueOf(info.get("googleToken")),
                    String.valueOf(info.getOrDefault("secureEmail", "")), String.valueOf(info.getOrDefault("secureMobile", "")), this);
            view.show();
        }

        @Override
        public void onResult(String code, String verifyType, String verifyCheck) {
            ThreadUtil.runInSubThread(new LoginCheckOtpTask(activity, code, String.valueOf(info.get("googleToken")), String.valueOf(info.get("userName")),
                    verifyType, verifyCheck, new ResultListener.SuccessCallback(this), new ResultListener.RetryCallback(this)));
        }

        public static class ResultListener {
            /** The checked code's answer is the account, logged in as the first step would have. */
            public static class SuccessCallback implements ResultCallback4<String> {
                public final OtpHandler handler;

                public SuccessCallback(OtpHandler handler) {
                    this.handler = handler;
                }

                @Override
                public void callback(String data) {
                    try {
                        // This answer is parsed as plain JSON, without the decryption the first
                        // step's data needed.
                        handler.view.dismiss();
                        LoginManager.getInstance().loggedIn(handler.activity, NeoUtils.getJsonToMap(new JSONObject(data)), handler.login, handler.type, handler.autoLogin);
                    } catch (Exception e) {
                        // A malformed answer ends as a toast through loginFail, after the MFA view
                        // has already been dismissed.
                        LoginManager.getInstance().loginFail("loginCheckOtp Exception:" + e.getLocalizedMessage());
                    }
                }
            }

            /** The step has run out (118): the view closes and login starts again. */
            public static class RetryCallback implements ResultCallback4<String> {
                public final OtpHandler handler;

                public RetryCallback(OtpHandler handler) {
                    this.handler = handler;
                }

                @Override
                public void callback(String value) {
                    // Dismissing the view and restarting login both run on the UI thread, because
                    // the callback's thread is not fixed.
                    ThreadUtil.runInUiThread(() -> {
                        handler.view.dismiss();
                        NeoManager.getInstance().login();
                    });
                }
            }
        }
    }

    public void loginFail(String msg) {
        // Logged at once on the calling thread; the progress dialog closes and the toast shows on
        // the UI thread.
        NeoLog.e("loginFail", msg, "");
        ThreadUtil.runInUiThread(() -> {
            ProgressUtil.getInstance().closeProgressDialog();
            NeoUtils.showToast(NeoManager.getInstance().getContext(), msg, 1902001);
        });
    }

    /**
     * Posts map to url as the Neo server reads it: sealed with this request's secret and IV (the
     * answer's data comes back sealed with them), which go RSA-sealed beside it.
     */
    static String sealedPost(String url, Map<String, Object> map, String secret, String iv) throws Exception {
        NeoData neo = NeoData.getInstance();
        // The map's JSON is sealed with secret and iv, and line breaks are removed so the value
        // posts as one line.
        String data = NeoUtils.getData(NeoUtils.getJson(map), secret, iv).replaceAll("\r\n|\r|\n", "");
        // The IV followed by the secret is sealed with the RSA public key, so the server can
        // recover both and open data.
        String entry = NeoUtils.getRSA(iv + secret, neo.getPublicKey()).replaceAll("\r\n|\r|\n", "");
        // The form carries only opId, gameId and data; the sealed keys travel separately as entry.
        HashMap<String, Object> param = new HashMap<>();
        param.put("opId", neo.getOpId());
        param.put("gameId", neo.getGameId());
        param.put("data", data);
        return new HttpResult().dataPost(url, param, data, entry);
    }

    /** A guest signed in on Google Play Games for PC is bound to it (bind-play-game). */
    public void googlePcBind(String userName, String token) {
        NeoLog.i("googlePcBind", userName, "");
        Activity activity = act != null ? act : NeoManager.getInstance().getContext();
        ThreadUtil.runInSubThread(() -> {
            try {
                // The common request params plus account and token, sealed the same way as a login
                // request.
                HashMap<String, Object> map = NeoRepository.buildCommonParams(activity);
                map.put("account", userName);
                map.put("token", token);
                // The answer is only logged; neither success nor failure reaches the game.
                NeoLog.i("googlePcBind", sealedPost(NeoUrl.bindPlayGame(), map,
                        NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", ""), NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "")), "");
            } catch (Exception e) {
                NeoLog.e("googlePcBind", "Exception:", e.getMessage());
            }
        });
    }

    /** A login during an announced maintenance shows the countdown dialog first. */
    public boolean isOpenCountDown() {
        Map<String, Object> init = AppConfig.getInstance().initData;
        Object time = init == null ? null : init.get("maintain_time");
        // maintain_time is compared in seconds: with maintain_time 1000 and the clock at 999 s the
        // result is true. Missing init data or a missing key gives false, and a value that is not
        // a number throws NumberFormatException.
        return time != null && Long.parseLong(String.valueOf(time)) > System.currentTimeMillis() / 1000;
    }

    /**
     * Joins entries as key=value with '&' in the map's iteration order and without URL-encoding,
     * so {a=1, b=x} may give "a=1&b=x". An empty map gives "", and a null value becomes "null".
     */
    public static String buildGetParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public void loadWebView(Activity activity, String url, boolean outside) {
        RouterUtil.loadUrl(activity, url, outside);
    }

    public void showIntent(String url) {
        RouterUtil.loadUrl(NeoManager.getInstance().getContext(), url);
    }

    public void openSupport(Activity activity, GameData gameData) {
        // The support URL opens on the UI thread through OpenSupportRunnable, with its last
        // argument true.
        ThreadUtil.runInUiThread(new OpenSupportRunnable(activity, NeoUrl.supportUrl(), true));
    }

    public void dismissSwitchAccount() {
        // Does nothing while no DialogManager or dialog has been created.
        if (DialogManager.instance != null && DialogManager.instance.dialog != null) {
            DialogManager.instance.dialog.dismiss();
        }
    }

    public void setEmail(String email) {
        // Only the saved account's email value changes; the other saved fields stay.
        SaveUserInfo.getInstance().setUserInfoValue(NeoManager.getInstance().getContext(), "email", email);
    }

    public void setUpgradeData() {
        // After type is set to "0", getUserLoginInfo reports type "0"; the game is then told on
        // the UI thread.
        SaveUserInfo.getInstance().setUserInfoValue(NeoManager.getInstance().getContext(), "type", "0");
        ThreadUtil.runInUiThread(() -> NeoManager.callBack.onUpgradeSuccess());
    }

    /** Discord's sign-in page in the support web view, whose client hands back the redirect's code as result 10001. */
    public void loadDiscordLoginWebView(Activity activity, String url, boolean fa) {
        // The URL goes in as the webUrl extra, and the answer returns to the activity's
        // onActivityResult under request code 10001.
        activity.startActivityForResult(new Intent(activity, SupportActivity.class).putExtra("webUrl", url), 10001);
    }
}
