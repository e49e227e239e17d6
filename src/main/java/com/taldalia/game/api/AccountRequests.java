/*
 * Issues the SDK's account, verification, real-name, payment and session requests, each as one
 * LeLanAsyncTask whose background step calls a WebServerApi method and whose post-execute step
 * casts the result back and forwards it to the caller's listener. A null result is what the
 * background step leaves when its exception is caught, and it is usually reported through the
 * listener's error method, though a few methods just return or pass null on. login is the richest
 * path: on success it builds a SelectPhone record and stores it through UserUtils. It then starts
 * queryRedDotInfo and obtainAnnouncement with the new token, and these write shared flags and the
 * announcement into LeLanConfig and LeLanSDK. getAgeInfo and queryRealNameInfo hand their results
 * to separate callback classes that can refresh the token and reissue the query.
 */
package com.taldalia.game.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.crash.CrashSPManager;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.Announcement;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.RealName;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.AuthenticationListener;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.listener.GetSDKTimeListener;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.listener.PhoneBindListener;
import com.taldalia.game.listener.QueryRealNameInfoListener;
import com.taldalia.game.listener.RefreshTokenListener;
import com.taldalia.game.listener.Registerlistener;
import com.taldalia.game.listener.ResetPwdListener;
import com.taldalia.game.listener.ScanVerifyListener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.listener.WebPayInitCallback;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.utils.RSAUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.UserUtils;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountRequests {
    /**
     * Static list of SelectPhone records held at class level, so any contents are shared by every
     * caller in the process.
     */
    static List<SelectPhone> selectPhones = new ArrayList<SelectPhone>();

    /**
     *  登陆
     * @param context
     * @param params
     * @param temp 0：账号+密码，1：手机号（密码由服务端返回或取本地），2：手机号+密码，3：本地已有账号，4：使用服务端返回的账号名
     */
    public static void login(final Context context,final Map<String, String> params,
                             final int temp,final Loginlistener loginlistener) {


        // Builds and starts one task; login itself returns before any result, and loginlistener is
        // only reached from onPostExecute once WebServerApi.login has answered.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {

            // The Object[] argument shadows the captured params map inside this method only;
            // request() below is a separate method and so reads the captured map.
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
                LoginData result = request();
                return result;
            }

            // Catches only UnsupportedEncodingException, leaving result null; onPostExecute turns
            // that null into onLonginFailed with an empty message.
            private LoginData request() {
                LoginData result = null;
                try {
                    // temp is forwarded unchanged, so WebServerApi.login sees the same mode that
                    // onPostExecute later branches on.
                    result = WebServerApi.login(params,temp);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute() {

            @Override
            public void onPostExecute(Object obj) {
                // obj is whatever the background step returned, so the cast holds as long as
                // request() returns a LoginData or null.
                LoginData logindata = (LoginData) obj;
                if (logindata == null) {
                    // The listener gets an empty message here because there is no response to take
                    // one from.
                    loginlistener.onLonginFailed("");
                    return;
                }
                int code = logindata.getCode();
                String message = logindata.getMessage();
                // Code 0 is the only path that saves the account; every other code skips to the
                // final else branch.
                if ( code == 0) {
                    // A success code without a data body counts as a failed login: the screen is
                    // closed, a failure toast is shown, AccountLogin is reopened and a diagnostic
                    // record is saved, then the method returns without calling loginlistener at
                    // all.
                    if (logindata.getData() == null) {
                        // Both checks guard the steps below, since AccountLogin is started on the
                        // SDK context and finish needs an Activity; if either fails, the
                        // empty-data case ends with no UI change and no callback.
                        if (LeLanSDK.getInstance().getContext() != null &&
                                context instanceof Activity
                                ) {
                            ((Activity) context).finish();

                            // The toast text comes from the lelangf_login_fail string resource,
                            // looked up by name through ResourceUtil.
                            ToastUtil.showInfo(context, context.getString(ResourceUtil.getStringId(context, "lelangf_login_fail")));
                            // The jump uses the SDK's stored context, not the Activity that was
                            // just finished.
                            StartActivityUtil.activityJumpNotFinish(LeLanSDK.getInstance().getContext(), AccountLogin.class);
                            // Errors while building or saving the report are swallowed, so they
                            // cannot undo the failure UI already shown.
                            try{
                                JSONObject myjsonObject = new JSONObject();
                                myjsonObject.put("error_event", "login_fail");
                                // 上报时不带明文密码
                                Map<String, String> reportParams = new HashMap<String, String>(params);
                                // Removal happens on a copy, so the caller's params map keeps its
                                // password entry.
                                reportParams.remove("password");
                                // The report holds the request fields as text and the full
                                // response through logindata.toString().
                                myjsonObject.put("request_param", reportParams.toString());
                                myjsonObject.put("request_back",logindata.toString());
                                if(LeLanSDK.getInstance().getContext() != null){
                                    // The SDK context is checked again here, since the save call
                                    // is handed that same context.
                                    CrashSPManager.getInstance().saveCrashInfo(null, LeLanSDK.getInstance().getContext(), 3, myjsonObject, "psdk");
                                }
                            }catch (Exception e){
                            }

                        }
                        return;
                    }
                    // The server's is_real flag goes into static LeLanConfig state, where other
                    // code can read it after this point.
                    LeLanConfig.is_real = logindata.getData().isIs_real();
                    Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   "+LeLanConfig.is_real );
                    LoginData.DataBean dataBean = logindata.getData();
                    // selectPhone takes account id, user type and token from the response; name
                    // and password are filled per temp below, and for a temp outside 0 to 4 both
                    // stay unset.
                    SelectPhone selectPhone = new SelectPhone();
                    selectPhone.setAccount_id(dataBean.getAccount_id());
                    selectPhone.setUser_type(dataBean.getUser_type());
                    selectPhone.setToken(dataBean.getToken());
                    if (temp == 0) {
                        // Mode 0 keeps exactly what the caller submitted, including the plain
                        // password from params.
                        selectPhone.setName(params.get("name"));
                        selectPhone.setPassword(params.get("password"));
                    } else if (temp == 1) {
                        // Mode 1 names the account by phone number; the password comes from
                        // decrypting password_rsa with the LeLanPublicKey resource, or otherwise
                        // from the locally saved record for this account id.
                        selectPhone.setName(params.get("phone_number"));
                        if(logindata.getData() != null){
                            if(!TextUtils.isEmpty(logindata.getData().getPassword_rsa())){
                                try {
                                    // Decryption runs only when the key resource is non-empty; a
                                    // missing key or a decryption exception leaves the password
                                    // unset, and login still goes on to success.
                                    if(!TextUtils.isEmpty(Util.getStringDataFromXML(context, "LeLanPublicKey"))){
                                        String publickey = Util.getStringDataFromXML(context, "LeLanPublicKey");
                                        // The decrypted text becomes the password in the
                                        // SelectPhone record saved below.
                                        selectPhone.setPassword(RSAUtils.decryptPublic(logindata.getData().getPassword_rsa(),publickey,"UTF-8"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else{
                                // The cast means mode 1 needs an Activity context; the stored
                                // password is copied only when it is non-empty.
                                SelectPhone selectPhone1 = UserUtils.getInstance().getThisUser((Activity) context, selectPhone.getAccount_id());
                                if(selectPhone1!=null && !TextUtils.isEmpty(selectPhone1.getPassword())){
                                    selectPhone.setPassword(selectPhone1.getPassword());
                                }
                            }
                        }
                    } else if(temp == 2){
                        // Mode 2 stores the submitted phone number and password as given.
                        selectPhone.setName(params.get("phone_number"));
                        selectPhone.setPassword(params.get("password"));
                    }else if(temp == 3){
                        //本地已有账号
                        LeLanLog.d("AsynchronousOperationUtil Alllogin onPostExecute temp == 3");
                        List<SelectPhone> phone = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                        // A local record with the returned account id supplies both name and
                        // password; without one only the server's name is kept and the password
                        // stays unset.
                        SelectPhone isanonymous = UserUtils.getInstance().getThisUser((Activity) context, dataBean.getAccount_id());
                        if(isanonymous != null){//本地存在该账号
                            selectPhone.setName(isanonymous.getName());
                            selectPhone.setPassword(isanonymous.getPassword());
                        }else{
                            selectPhone.setName(dataBean.getName());
                        }
                    }else if(temp == 4){
                        // Mode 4 takes only the server's name, so no password is stored.
                        selectPhone.setName(dataBean.getName());

                    }

                    // The account is saved before onLoginSuccess is called, including when no
                    // password could be recovered.
                    UserUtils.getInstance().saveLoginData(context, selectPhone); //保存登录信息

                    // A new map holding only the token shadows the outer params, so the two
                    // follow-up requests carry none of the login fields.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("token", dataBean.getToken());
                    // Both follow-up tasks are started without waiting; their shared-config
                    // updates may land after onLoginSuccess, and an exception while starting them
                    // is printed without stopping the success callback.
                    try {
                        queryRedDotInfo(params);
                        obtainAnnouncement(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The full LoginData reaches the listener, not just the saved SelectPhone.
                    loginlistener.onLoginSuccess(logindata);

                } else {
                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                    // Non-zero codes also go to onLoginSuccess with the full response, so the
                    // listener has to check getCode to tell a server refusal from a login.
                    loginlistener.onLoginSuccess(logindata);
                }
            }
        }).start();
    }

    /**
     * 获取验证码
     * @param phone
     */
    public static void requestSmsCode(String phone, final SmsCodelistener listener) {
        // Always asks for the type that LeLanConfig.getsms_type(0) gives and posts to
        // getVerifyCode; only a null result reaches ongetsmscodeFailed, with an empty message.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("sms_type", LeLanConfig.getsms_type(0));//验证码类型
        params.put("phone_number", phone);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                Allbackinfo result = null;
                try {
                    result = WebServerApi.getVerifyCode(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                Allbackinfo allbackinfo = (Allbackinfo) o;
                if (allbackinfo == null) {
                    listener.ongetsmscodeFailed("");
                    return;
                }
                // Any server response, whatever its code, arrives here, so the listener must read
                // the response code to know whether a code was sent.
                listener.ongetsmscodesuccess(allbackinfo);
            }
        }).start();
    }
    /**
     * Same flow as requestSmsCode, except that temp selects the sms_type through
     * LeLanConfig.getsms_type and the request goes to getSpecialVerifyCode, so temp 0 here still
     * differs from requestSmsCode by endpoint.
     */
    public static void requestSmsCodeByType(String phone, final int temp, final SmsCodelistener listener) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("sms_type", LeLanConfig.getsms_type(temp));//验证码类型
        params.put("phone_number", phone);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                Allbackinfo result = null;
                try {
                    result = WebServerApi.getSpecialVerifyCode(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                Allbackinfo allbackinfo = (Allbackinfo) o;
                if (allbackinfo == null) {
                    listener.ongetsmscodeFailed("");
                    return;
                }
                listener.ongetsmscodesuccess(allbackinfo);
            }
        }).start();
    }
    /**
     * 查询用户实名信息
     * @param token
     * @param listener
     */
    public static void queryRealNameInfo(String token,final QueryRealNameInfoListener listener){
        // Every result, null included, goes to RealNameQueryCallback, which on code 1003 refreshes
        // the token and calls this method again with the new token and the same listener.
        final Map<String, String> params = new HashMap<String, String>();
        // params holds only this token, so each query is tied to the token given at call time;
        // after a refresh a new call builds a new map.
        params.put("token", token);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {

            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                return request();
            }

            private RealName request() {
                RealName realNameInfo = null;
                try {
                    realNameInfo = WebServerApi.getRealNameData(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return realNameInfo;
            }

        }).setPostExecute(new RealNameQueryCallback(listener)).start();
    }

    /**
     * 防沉迷的查询
     * @param token
     * @param listener
     */
    public static void getAgeInfo(String token,final GetAgeListener listener){
        // The response goes to AgeQueryCallback, which reduces it to one age value, reporting 0
        // whenever no age can be read and retrying through a token refresh on code 1003.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {

            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                Antiaddiction result = null;
                try {
                    result = WebServerApi.getAntiAddictionAge(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new AgeQueryCallback(listener)).start();
    }

    /**
     * 初始化充值界面
     * @param params
     * @param callback
     */
    public static void initWebPay(Map<String, String> params, final WebPayInitCallback callback) {
        // params is handed to getPaySetting as given; null maps to getpayiniterror and any other
        // response, error codes included, to getpayinitsuccess.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                WebPayInit res = request();
                return res;
            }

            private WebPayInit request() {
                WebPayInit res = null;
                try {
                    res = WebServerApi.getPaySetting(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return res;
            }
        }).setPostExecute(new IPostExecute() {

            @Override
            public void onPostExecute(Object obj) {
                WebPayInit res = (WebPayInit) obj;
                if (res == null) {
                    callback.getpayiniterror();
                    return;
                }
                callback.getpayinitsuccess(res);
            }
        }).start();
    }

    /**
     * As in several request methods here, doInBackground's Object[] parameter is named params, but
     * request() is its own method and so reads the params map passed to bindPhone.
     */
    public static void bindPhone(Map<String, String> params,final PhoneBindListener listener){
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {

            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
                return request();
            }

            private Bindphone request() {
                Bindphone result = null;
                try {
                    result = WebServerApi.bindPhone(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object obj) {
                Bindphone bindphone = (Bindphone) obj;
                // Only a missing response counts as an error; a Bindphone carrying a failure code
                // still reaches phonebindsucces.
                if (bindphone == null) {
                    listener.phonebinderror();
                    return;
                }
                listener.phonebindsucces(bindphone);
            }
        }).start();
    }
    /**
     * 注册
     * @param params
     * @param listener
     */
    public static void register(Map<String, String> params, final Registerlistener listener) {
        // Mirrors bindPhone: WebServerApi.register is called with the given params, null gives
        // onRegisterFailed, and any response reaches onRegistersuccess for the listener to check.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {

            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
                RegisterInfo result = request();
                return result;
            }

            private RegisterInfo request() {
                RegisterInfo result = null;
                try {
                    result = WebServerApi.register(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                RegisterInfo registerInfo = (RegisterInfo) o;
                if (registerInfo == null) {
                    listener.onRegisterFailed();
                    return;
                }
                listener.onRegistersuccess(registerInfo);

            }
        }).start();
    }

    /**
     * 刷新Token
     * @param params
     * @param listener
     */
    public static void refreshToken(final Map<String, String> params,final RefreshTokenListener listener){
        // Asks WebServerApi.refreshToken for a new token with the caller's params; a null result
        // calls getnewtokenerror, otherwise the response, whatever its code, goes to
        // getnewtokensuccess.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {

            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                return request();
            }

            private RefreshToken request() {
                RefreshToken refreshToken = null;
                try {
                    refreshToken = WebServerApi.refreshToken(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return refreshToken;
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                RefreshToken refreshToken = (RefreshToken) o;
                if (refreshToken == null) {
                    listener.getnewtokenerror();
                    return;
                }
                listener.getnewtokensuccess(refreshToken);
            }
        }).start();

    }

    /**
     * 重置密码
     * @param params
     * @param listener
     */
    public static void resetPassword(final Map<String, String> params,final ResetPwdListener listener) {
        // Calls getResetPasswordVerifyCode; resetPasswordByCode below calls resetPassword, yet
        // both answer through the same two ResetPwdListener methods, so one listener shared by
        // both cannot tell which request replied.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {

            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
                ResetPwdInfo result = request();
                return result;
            }

            private ResetPwdInfo request() {
                ResetPwdInfo result = null;
                try {
                    result = WebServerApi.getResetPasswordVerifyCode(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                ResetPwdInfo resetPwdInfo = (ResetPwdInfo) o;
                if (resetPwdInfo == null) {
                    listener.getreserpswerror();
                    return;
                }
                listener.getresetpswsucceess(resetPwdInfo);

            }
        }).start();
    }

    /**
     * Sends the reset itself through WebServerApi.resetPassword; a null result calls
     * getreserpswerror and anything else getresetpswsucceess.
     */
    public static void resetPasswordByCode(final Map<String, String> params,final ResetPwdListener listener){
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {

            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
                ResetPwdInfo result = request();
                return result;
            }

            private ResetPwdInfo request() {
                ResetPwdInfo result = null;
                try {
                    result = WebServerApi.resetPassword(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                ResetPwdInfo resetPwdInfo = (ResetPwdInfo) o;
                if (resetPwdInfo == null) {
                    listener.getreserpswerror();
                    return;
                }
                listener.getresetpswsucceess(resetPwdInfo);

            }
        }).start();
    }

    /**
     * 认证结果的回调
     * @param authenticationListener
     */
    public static void authenticate(Map<String, String> params,final AuthenticationListener authenticationListener){
        // Submits params to verifyRealName; null becomes getauthenticationerror, and any response,
        // including a rejected check, goes to getauthenticationsuccess.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {

            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
                AuthenticationInfo result = request();
                return result;
            }

            private AuthenticationInfo request() {
                AuthenticationInfo result = null;
                try {
                    result = WebServerApi.verifyRealName(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                AuthenticationInfo authenticationInfo = (AuthenticationInfo)o;
                if (authenticationInfo == null) {
                    authenticationListener.getauthenticationerror();
                    return;
                }
                authenticationListener.getauthenticationsuccess(authenticationInfo);
            }
        }).start();
    }

    /**
     * Calls verifyToken; there is no null check, so a failed request hands null to
     * allbackinfosuccess, and allbackinfoerror is never called from here.
     */
    public static void queryAllbackInfo(final Map<String, String> params,final AllbackinfoListener allbackinfoListener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {

            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] params) {
                return request();
            }

            private Allbackinfo request() {
                Allbackinfo result = null;
                try {
                    result = WebServerApi.verifyToken(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object obj) {
                Allbackinfo allbackinfo = (Allbackinfo) obj;
                allbackinfoListener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }

    /**
     * Has no listener: its only effect is setting LeLanConfig.is_admin_dot and is_float_ball_dot
     * to true when the response data holds a coupon object, and it never sets them back to false.
     */
    public static void queryRedDotInfo(Map<String, String> params) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                return request();
            }

            private String request() {
                // Starts as an empty string, which onPostExecute treats the same as no response.
                String redDotInfoObtain = "";
                try {
                    // The timestamps logged before and after the call let the debug log show how
                    // long the request took.
                    LeLanLog.d("redDotInfoObtain doInBackground before http times=" + System.currentTimeMillis());

                    redDotInfoObtain = WebServerApi.obtainRedDotInfo(params);

                    LeLanLog.d("redDotInfoObtain doInBackground times=" + System.currentTimeMillis());
                    LeLanLog.d("AsynOptionUtils redDotInfoObtain result=" + redDotInfoObtain);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return redDotInfoObtain;

            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                // The value is the raw response text, logged before any parsing.
                String redDotInfoObtain = (String) o;
                LeLanLog.d("redDotInfoObtain onPostExecute times=" + System.currentTimeMillis());
                LeLanLog.d("AsynOptionUtils redDotInfoObtain result=" + redDotInfoObtain);
                // Returning here keeps an empty body away from the JSONObject constructor, which
                // would throw on it.
                if (redDotInfoObtain == null ||
                        redDotInfoObtain.equals("")) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(redDotInfoObtain);
                    // optInt gives 0 when code is absent, so a response without a code field is
                    // handled as success.
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute code=" + code);
                    if (code == 0) {
                        JSONObject redDotData = jsonObject.optJSONObject("data");
                        LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute redDotData=" + redDotData);
                        // Only the presence of coupon matters; its contents are not read.
                        JSONObject jsonObject1 = redDotData.optJSONObject("coupon");
                        LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute jsonObject1=" + jsonObject1);
                        if (jsonObject1 != null) {
                            LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute jsonObject1!=null");
                            // Both red-dot flags are raised together from this one coupon check.
                            LeLanConfig.is_admin_dot = true;
                            LeLanConfig.is_float_ball_dot = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Has no listener: a non-null Announcement is stored in LeLanConfig and in LeLanSDK, and a
     * null result leaves any earlier announcement in place.
     */
    public static void obtainAnnouncement(Map<String, String> params) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                return request();
            }

            private Announcement request() {
                Announcement announcement = null;
                try {
                    LeLanLog.d("obtainAnnouncement doInBackground before times=" + System.currentTimeMillis());

                    announcement = WebServerApi.obtainAnnouncement(params);

                    LeLanLog.d("obtainAnnouncement doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return announcement;

            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                Announcement announcement = (Announcement) o;
                // Without a response the method ends with nothing logged or stored.
                if (announcement == null) {
                    return;
                }
                // getCode and getContent are only logged; neither affects what is stored.
                LeLanLog.d("AsynOptionUtils obtainAnnouncement result=" + announcement.getCode());
                LeLanLog.d("content=" + announcement.getContent());
                LeLanLog.d("obtainAnnouncement onPostExecute times=" + System.currentTimeMillis());
                // The announcement is stored whatever its code, so a response carrying an error
                // code replaces the previous one too.
                LeLanConfig.announcement = announcement;
                LeLanSDK.getInstance().setAccouncement(announcement);
            }
        }).start();
    }

    /**
     * Uploads a step record through uploadStep; the response is only written to the debug log and
     * no caller is told the outcome.
     */
    public static void reportStepLog(Map<String, String> params) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                return request();
            }

            private Allbackinfo request() {
                Allbackinfo allbackinfo = null;
                try {
                    LeLanLog.d("reportStepLog doInBackground before times=" + System.currentTimeMillis());

                    allbackinfo = WebServerApi.uploadStep(params);

                    LeLanLog.d("reportStepLog doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;

            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                Allbackinfo allbackinfo = (Allbackinfo) o;
                // Only non-null responses are logged; nothing else reacts to the result.
                if (allbackinfo == null) {
                    return;
                }
                LeLanLog.d("AsynOptionUtils reportStepLog result=" + allbackinfo.getCode());
                LeLanLog.d("message=" + allbackinfo.getMessage());
                LeLanLog.d("reportStepLog onPostExecute times=" + System.currentTimeMillis());
            }
        }).start();

    }

    /**
     * A null result returns without calling scanVerifyListener, so a failed request leaves the
     * caller with no callback; any response goes to scanVerifySuccess.
     */
    public static void scanVerify(Map<String, String> params, final ScanVerifyListener
            scanVerifyListener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                return request();
            }

            private Allbackinfo request() {
                Allbackinfo allbackinfo = null;
                try {
                    LeLanLog.d("scanVerify doInBackground before times=" + System.currentTimeMillis());

                    allbackinfo = WebServerApi.scanVerify(params);

                    LeLanLog.d("scanVerify doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;

            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                Allbackinfo allbackinfo = (Allbackinfo) o;
                if (allbackinfo == null) {
                    return;
                }
                LeLanLog.d("AsynOptionUtils reportStepLog result=" + allbackinfo.getCode());
                LeLanLog.d("message=" + allbackinfo.getMessage());
                LeLanLog.d("reportStepLog onPostExecute times=" + System.currentTimeMillis());
                scanVerifyListener.scanVerifySuccess(allbackinfo);
            }
        }).start();

    }
    /**
     * Fetches the online time; as in scanVerify, a null result ends silently and only a response
     * reaches getTimeSuccess.
     */
    public static void getSdkTimes(Map<String, String> params, final GetSDKTimeListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                return request();
            }

            private SDKTimeBean request() {
                SDKTimeBean bean = null;
                try {
                    LeLanLog.d("getSDKTimes doInBackground before times=" + System.currentTimeMillis());

                    bean = WebServerApi.getOnlineTime(params);

                    LeLanLog.d("getSDKTimes doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return bean;

            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                SDKTimeBean bean = (SDKTimeBean) o;
                if (bean == null) {
                    return;
                }
                LeLanLog.d("message=" + bean.getMessage());
                LeLanLog.d("reportStepLog onPostExecute times=" + System.currentTimeMillis());
                listener.getTimeSuccess(bean);
            }
        }).start();
    }

    /**
     * Posts the online time through setOnlineTime; unlike getSdkTimes, a null result calls
     * allbackinfoerror.
     */
    public static void setSdkOnlineTime(Map<String, String> params, final AllbackinfoListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                return request();
            }

            private Allbackinfo request() {
                Allbackinfo allbackinfo = null;
                try {
                    LeLanLog.d("setSDKOnlineTime doInBackground before times=" + System.currentTimeMillis());

                    allbackinfo = WebServerApi.setOnlineTime(params);

                    LeLanLog.d("setSDKOnlineTime doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;

            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                Allbackinfo allbackinfo = (Allbackinfo) o;
                if (allbackinfo == null) {
                    listener.allbackinfoerror();
                    return;
                }
                LeLanLog.d("message=" + allbackinfo.getMessage());


                // Any non-null response counts as success for the listener, whatever its code.
                listener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }

    /**
     * Checks through checkNoGrowPay; null maps to allbackinfoerror, any response to
     * allbackinfosuccess.
     */
    public static void queryScanVerify(final Map<String, String> params, final AllbackinfoListener allbackinfoListener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                return request();
            }

            private Allbackinfo request() {
                Allbackinfo allbackinfo = null;
                try {
                    LeLanLog.d("scanVerify doInBackground before times=" + System.currentTimeMillis());

                    allbackinfo = WebServerApi.checkNoGrowPay(params);

                    LeLanLog.d("scanVerify doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;

            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                Allbackinfo allbackinfo = (Allbackinfo) o;
                if (allbackinfo == null) {
                    allbackinfoListener.allbackinfoerror();
                    return;
                }
                LeLanLog.d("message=" + allbackinfo.getMessage());


                allbackinfoListener.allbackinfosuccess(allbackinfo);
            }
        }).start();

    }

    public static void queryPayOrder(final Map<String, String> params, final AllbackinfoListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress iPublishProgress, Object[] objects) {
                return request();
            }

            private Allbackinfo request() {
                Allbackinfo allbackinfo = null;
                try {
                    LeLanLog.d("queryPayOrder doInBackground before times = " + System.currentTimeMillis());

                    allbackinfo = WebServerApi.queryPayOrder(params);

                    LeLanLog.d("queryPayOrder doInBackground after times = " + System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                Allbackinfo allbackinfo = (Allbackinfo) o;
                if (allbackinfo == null) {
                    listener.allbackinfoerror();
                    return;
                }
                listener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }

}
