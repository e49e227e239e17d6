/*
 * Adapter between TaldaLiaSDK and LeLanSDK. initSDK must run first: it derives a screen type from
 * SDKParams and a server type from the TaldaLia server URL, and installs activity callbacks that
 * forward permission, activity-result and destroy events to LeLanSDK. Its postInit step then
 * builds the single ILeLanSDKListener that turns LeLanSDK callbacks into TaldaLiaSDK results, and
 * hands it with both types to LeLanSDK.initData. Later calls such as login, pay, exit and queryAge
 * take their context from TaldaLiaSDK, and exit reuses the stored listener. Role submissions are
 * only logged and optionally toasted.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.listener.ILeLanSDKListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.platform.TaldaLiaPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK转接工具类
 */
public class LeLanSDKTransfer {
    /**
     * Singleton bridging TaldaLiaSDK calls and lifecycle events to LeLanSDK; getInstance is not
     * synchronized.
     */
    public static String TAG = "TaldaLiaSDK_LeLanSDK";

    /**
     * One Toast shared by all showInfo calls, created on first use and afterwards only given new
     * text.
     */
    private static Toast toast;
    /**
     * Gate for showInfo; while it is false, no toast is built or shown.
     */
    private static boolean SHOW_DEBUG_TOAST;
    private static LeLanSDKTransfer instance;

    /**
     * Set in postInit and reused by exit; it stays null until initSDK has run.
     */
    private ILeLanSDKListener leLanSDKListener;

    /**
     * Package-private; set in parseSDKParams to 2001 or 2002 and passed to LeLanSDK.initData.
     */
    int serverType;
    private int screenType;

    private LeLanSDKTransfer() {
    }

    public static LeLanSDKTransfer getInstance() {
        if (instance == null) {
            instance = new LeLanSDKTransfer();
        }
        return instance;
    }

    // 实名认证 /
    public void realName() {
    }

    public void showUserCenter() {
    }

    /**
     * @param sdkParams 配置的参数，例如屏幕模式
     */
    public void initSDK(SDKParams sdkParams) {
        Log.e(TAG, "initSDK >>>>  初始化调用");
        // Order matters: parseSDKParams must set screenType and serverType before initSDK hands
        // them to LeLanSDK.initData through postInit.
        parseSDKParams(sdkParams);
        initSDK();
    }

    private void parseSDKParams(SDKParams sdkParams) {
        //解析横竖屏
        screenType = 1001;
        // The comparison is case-sensitive, so "landscape" or a missing key keeps 1001.
        String screenOrientation = sdkParams.getString("SCREEN_ORIENTATION");
        if (screenOrientation != null && screenOrientation.equals("LANDSCAPE")) {
            //如果配置了为横屏，把屏幕类型改为横屏
            screenType = 1002;
        }
        //根据测试环境返回不同
        String url = TaldaLiaSDK.getInstance().getTaldaLiaServerURL();
        // Substring test: a URL containing "sdk-test" yields 2002 and any other URL yields 2001; a
        // null URL throws here.
        serverType = url.contains("sdk-test") ? 2002 : 2001;
        TaldaLiaLog.d("serverType: " + serverType);

    }

    // 初始化
    private void initSDK() {
        Log.e(TAG, "融合调用Lelan初始化...");
        // Replaces the activity callback held by TaldaLiaSDK. Only permission results, activity
        // results and destroy reach LeLanSDK; the other hooks only log or call
        // onWindowFocusChanged(true).
        TaldaLiaSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                TaldaLiaLog.e(TAG + "onRequestPermissionsResult.requestCode = " + requestCode);
                LeLanSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                TaldaLiaLog.d("onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode);
                // The context is told it has focus before LeLanSDK sees the result; onStart and
                // onResume make the same call.
                TaldaLiaSDK.getInstance().getContext().onWindowFocusChanged(true);


                LeLanSDK.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                TaldaLiaLog.d("onNewIntent");
            }

            @Override
            public void onCreate() {
                TaldaLiaLog.d("onCreate");
            }

            @Override
            public void onStart() {
                TaldaLiaLog.d("onStart");

                TaldaLiaSDK.getInstance().getContext().onWindowFocusChanged(true);

            }

            @Override
            public void onResume() {
                TaldaLiaLog.d("onResume");


                TaldaLiaSDK.getInstance().getContext().onWindowFocusChanged(true);



            }


            @Override
            public void onPause() {
                TaldaLiaLog.d("onPause");

            }

            @Override
            public void onRestart() {
                TaldaLiaLog.d("onRestart");

            }

            @Override
            public void onStop() {
                TaldaLiaLog.d("onStop");

            }

            @Override
            public void onDestroy() {
                TaldaLiaLog.d("onDestroy");

                LeLanSDK.getInstance().onDestroy();
            }
        });
        // Sends event 991004, with success true and a null context, trade number and data, to
        // every registered EventHandler listener before LeLanSDK data initialisation starts.
        EventHandler.getInstance().onEvent(null, 991004, true, null, null);
        postInit();
    }

    private void postInit() {
        TaldaLiaLog.d("9976 postInit");

        // Each callback maps a LeLanSDK result onto TaldaLiaSDK. If building the JSON throws, the
        // error is printed and nothing is forwarded, except in onPaySuccess and onRegisterSuccess,
        // which forward whatever fields were already set.
        leLanSDKListener = new ILeLanSDKListener() {

            @Override
            public void onSwitch() {

                Log.e(TAG, "切换账号");
                TaldaLiaSDK.getInstance().onSwitchAccount();
            }

            @Override
            public void exit(int i, String s) {
                // The exit code and message are ignored; the platform is only told that the game
                // is exiting.
                TaldaLiaPlatform.getInstance().onGameExit();
            }

            @Override
            public void onResult(int i, String s) {
                TaldaLiaSDK.getInstance().onResult(i, s);
            }

            @Override
            public void onSwitchLoginSuccess(int code, String username, String password, String timestamp) {
                // Password and code are dropped. Only account and ts go to
                // onSwitchAccount(String), whereas onSwitch calls the no-argument form.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("account", username);
                    jsonObject.put("ts", timestamp);
                    TaldaLiaSDK.getInstance().onSwitchAccount(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPaySuccess(String orderId, int code, String msg, String extra) {

                JSONObject info = new JSONObject();
                try {
                    info.put("orderId",orderId);
                    info.put("code",code);
                    info.put("msg",msg);
                    info.put("extra",extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                TaldaLiaLog.d("onPaySuccess: " + info);
                // The same JSON string goes first to the ad pay report and then to the result
                // callback.
                TaldaLiaSDK.getInstance().adPayDataReoprt(info.toString());
                // 10: pay success
                TaldaLiaSDK.getInstance().onResult(10, info.toString());
            }

            @Override
            public void onBindPhoneSuccess(int i, String s) {

            }

            @Override
            public void onRegisterSuccess( int code,  String username,  String password) {

                TaldaLiaLog.d("onRegisterSuccess: uid=" + username);
                // Only code and uid (taken from username) are reported; the password is left out.
                JSONObject registerDatas = new JSONObject();
                try {
                    registerDatas.put("code",code);
                    registerDatas.put("uid",username);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                TaldaLiaSDK.getInstance().adRegisterDataReport(registerDatas.toString());
            }


            // 实名认证结果回调
            @Override
            public void onRealNameSuccess(int code, String message, int realNameStatus) {

                // Only realNameStatus is forwarded; code and message are dropped.
                TaldaLiaSDK.getInstance().onRealNameResult(realNameStatus);
            }

            @Override
            public void onLoginSuccess(int code, String msg, String uid, String token, String userName, String timeStamp) {
                TaldaLiaLog.d("onLoginSuccess code=" + code + " message=" + msg + " timeStamp=" + timeStamp + " tick=" + token + " name=" + userName);

                // The result looks like
                // {"account":uid,"ts":timeStamp,"tick":token,"account_name":userName}; uid, not
                // userName, becomes the account.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("account", uid);
                    jsonObject.put("ts", timeStamp);
                    jsonObject.put("tick", token);
                    jsonObject.put("account_name", userName);
                    TaldaLiaSDK.getInstance().onLoginResult(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogout(int i, String s) {
                TaldaLiaSDK.getInstance().onLogout();
            }

            @Override
            public void onInitSuccess(int code, String message) {
                TaldaLiaLog.d("1init success");
                // Result code 1 tells TaldaLiaSDK that initialization is complete.
                TaldaLiaSDK.getInstance().onResult(1, "init success");
            }

        };

        //初始化数据
        LeLanSDK.getInstance().initData(TaldaLiaSDK.getInstance().getContext(),
                serverType, screenType, leLanSDKListener);
    }

    public void login() {
        Log.e(TAG, "lelansdk 登录·被调用 sssssss");
        LeLanSDK.getInstance().login(TaldaLiaSDK.getInstance().getContext());
    }

    public void switchLgoin() {
        TaldaLiaLog.d("LeLanSDKTransfer.switchLgoin()");
        LeLanSDK.getInstance().onSwitch(TaldaLiaSDK.getInstance().getContext());
    }

    public void logout() {
        TaldaLiaLog.d("logout");
        // Logging out goes through the same LeLanSDK exit call as exit.
        this.exit();
    }

    public void exit() {
        TaldaLiaLog.d("exit");
        // Passes the listener stored by postInit, so LeLanSDK exit callbacks arrive at that
        // listener's exit method; before initSDK this listener is null.
        LeLanSDK.getInstance().exit(TaldaLiaSDK.getInstance().getContext(), leLanSDKListener);
    }

    // 支付
    public void pay(final PayParams payParams) {
        // Most fields are copied one to one. The PayParams extension becomes the notify URL, the
        // order ID fills both OrderID and Extension, and vip is converted to its string form.
        LeLanPayParams leLanPayParams = new LeLanPayParams();
        leLanPayParams.setProductId(payParams.getProductId());
        leLanPayParams.setProductName(payParams.getProductName());
        leLanPayParams.setProductDesc(payParams.getProductDesc());
        leLanPayParams.setPrice(payParams.getPrice());
        leLanPayParams.setRatio(payParams.getRatio());
        leLanPayParams.setBuyNum(payParams.getBuyNum());
        leLanPayParams.setCoinNum(payParams.getCoinNum());
        leLanPayParams.setServerId(payParams.getServerId());
        leLanPayParams.setServerName(payParams.getServerName());
        leLanPayParams.setRoleId(payParams.getRoleId());
        leLanPayParams.setRoleName(payParams.getRoleName());
        leLanPayParams.setRoleLevel(payParams.getRoleLevel());
        leLanPayParams.setPayNotifyUrl(payParams.getExtension());
        leLanPayParams.setVip(payParams.getVip() + "");
        leLanPayParams.setOrderID(payParams.getOrderID());
        leLanPayParams.setExtension(payParams.getOrderID());
        leLanPayParams.setChannelPaySign(payParams.getChannelPaySign());
        leLanPayParams.setCurrency(payParams.getCurrency());
        TaldaLiaLog.d("NotifyUrl=" +payParams.getPayNotifyUrl() +"Extension="+payParams.getExtension());
        //广告付费上报字段ad_upload=1，设置开启广告付费上报
        //付费前确认是否支持并传此值
        if (isAdPayReport()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ad_upload", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The ad extension {"ad_upload":"1"} is attached only when the meta-data switch is on;
            // otherwise no ad extension is set.
            leLanPayParams.setAdEctension(jsonObject.toString());
        }
        Log.d("LeLanPayTest","OrderID= " + payParams.getOrderID()+"sign="+payParams.getChannelPaySign());
        LeLanSDK.getInstance().pay(TaldaLiaSDK.getInstance().getContext(), leLanPayParams);

    }

    /**
     * 广告付费上报是否开启开关
     * @return
     */
    private boolean isAdPayReport() {
        // Defaults to false; if the package lookup fails, the error is logged and the result is
        // also false.
        boolean isadPay=false;
        try {
            ApplicationInfo appInfo = TaldaLiaSDK.getInstance().getContext().getPackageManager()
                    .getApplicationInfo(TaldaLiaSDK.getInstance().getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Stays false if the application has no meta-data bundle; only NameNotFoundException is
            // caught.
            isadPay = appInfo.metaData != null && appInfo.metaData.getBoolean("open_ad_pay_report", false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            TaldaLiaLog.e("isAdPayReport getMetaDataFromXML");
        }
        TaldaLiaLog.d("isAdPayReport:"+isadPay);

        return isadPay;
    }
    // 上报角色信息
    public void submitGameData(UserExtraData userExtraData) {
        // getUToken() is dereferenced directly, so it must return a token object before role data
        // is submitted.
        String UID = TaldaLiaSDK.getInstance().getUToken().getUID();

        String msg = "UID=" + UID
                + "\nRoleID=" + userExtraData.getRoleID()
                + "\nRoleName=" + userExtraData.getRoleName()
                + "\nRoleLevel=" + userExtraData.getRoleLevel()
                + "\nvip=" + userExtraData.getVip()
                + "\nServerID=" + userExtraData.getServerID()
                + "\nServerName=" + userExtraData.getServerName();
        TaldaLiaLog.d("submitGameData=" + userExtraData.getDataType() + " msg=" + msg);
        // Types 1 to 4 log and show a debug toast with the role summary; types 5 to 8 and any
        // other value only log. Nothing is sent to LeLanSDK from this method.
        switch (userExtraData.getDataType()) {
            case 1:
                TaldaLiaLog.d("submitGameData 选择服务器");
                showInfo("角色上报接口调用成功：选择服务器\n" + msg);
                break;
            case 2:
                TaldaLiaLog.d("submitGameData 创建角色");
                showInfo("角色上报接口调用成功：创建角色\n" + msg);
                break;
            case 3:
                TaldaLiaLog.d("submitGameData 角色登录");
                showInfo("角色上报接口调用成功：角色登录\n" + msg);
                break;
            case 4:
                TaldaLiaLog.d("submitGameData 角色升级");
                showInfo("角色上报接口调用成功：角色升级\n" + msg);
                break;
            case 5:
                TaldaLiaLog.d("submitGameData 退出游戏");
                break;
            case 6:
                TaldaLiaLog.d("submitGameData 改名事件");
                break;
            case 7:
                TaldaLiaLog.d("submitGameData 完成教程和学习");
                break;
            case 8:
                TaldaLiaLog.d("submitGameData 解锁成就");
                break;
            default:
                TaldaLiaLog.d("submitGameData default");
                break;
        }

    }

    public void scan(Activity activity, String param) {
        LeLanSDK.getInstance().scan(activity, param);
    }

    public void queryAge(int deslYear) {
        TaldaLiaLog.d("LeLanSDK.sdk" +
                "QueryAge()..." + deslYear);
        // An age of 0 is reported as -1 and any other value passes through; for example, 18 stays
        // 18.
        LeLanSDK.getInstance().getAgeInfo(new GetAgeListener() {
            @Override
            public void getAgeListenerSuccess(int i) {
                if (i == 0) {
                    TaldaLiaSDK.getInstance().onQueryAgeResult(-1);
                } else {
                    TaldaLiaSDK.getInstance().onQueryAgeResult(i);
                }
            }
        });
    }

    void setGameToken(String tokenJson) {
        // {"device_token": "...", "device_token_type": "sdk"}
        String reportToken = "";
        // optString returns an empty string when device_token is absent, and a parse failure also
        // leaves it empty; setGameToken is called either way.
        try {
            JSONObject jo = new JSONObject(tokenJson);
            reportToken = jo.optString("device_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TaldaLiaLog.d("setGameToken:" + reportToken);
        LeLanSDK.getInstance().setGameToken(reportToken);
    }

    void openForum() {
        TaldaLiaLog.d("openForum...");
        LeLanSDK.getInstance().openForum();
    }

    void extEventFunc(String data) {
        TaldaLiaLog.d("extEventFunc" + " data: " + data);
        // Passes the TaldaLiaSDK context, null as the second argument and the raw data string as
        // the third.
        IntegratedataSDK.getInstance().reportGameData(TaldaLiaSDK.getInstance().getContext(), null, data);
    }

    public static void showInfo(final String msg) {
        if (!SHOW_DEBUG_TOAST) {
            return;
        }
        // The first call creates the toast with the TaldaLiaSDK context; later calls reuse it and
        // only change its text.
        if (toast == null) {
            toast = Toast.makeText(TaldaLiaSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
