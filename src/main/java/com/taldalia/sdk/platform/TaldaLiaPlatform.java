/*
 * Exposes the platform SDK to the game through one lazily created instance. init registers an
 * ITaldaLiaSDKListener with TaldaLiaSDK that turns SDK events into calls on the game's
 * TaldaLiaInitListener, most of them posted to the main thread, and then starts the SDK. Until
 * init has run, no listener here passes results on to the game. The other public methods mostly
 * store the activity on TaldaLiaSDK and post a call to TaldaLiaUser or TaldaLiaPay on the main
 * thread; a few query methods run directly on the caller's thread. State shared across calls is
 * the switch-account flag read in onAuthResult, the exit listener kept between exitSDK and
 * onGameExit, and the channel defaults loaded once from an asset file.
 */
package com.taldalia.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.base.ITaldaLiaSDKListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.plugin.TaldaLiaPay;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.taldalia.sdk.utils.AsyncTaskUtils;
import com.taldalia.sdk.verify.UToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 平台封装类，相关设定及接口封装均由该类暴露
 */
public class TaldaLiaPlatform {
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static TaldaLiaPlatform instance;
    /**
     * The SDK's onLoginResult sets this false and onSwitchAccount(String) sets it true;
     * onAuthResult reads it later to choose which game callback gets the token.
     */
    private boolean isSwitchAccount = false;
    /**
     * Asset file read by updateDefaultChannelId when the user plugin returns no channel.
     */
    private static final String CONFIG_FILE_NAME = "taldalia_channel_config.properties";
    /**
     * Stays empty until the asset has been read; once it is non-empty the file is not read again.
     */
    private String defaultChannelId = "";
    /**
     * Loaded in the same read as defaultChannelId, from the TALDALIA_SUB_CHANNEL key.
     */
    private String defaultSubChannelId = "";
    /**
     * Stored by exitSDK so that onGameExit can reach the game's listener later.
     */
    private TaldaLiaExitListener exitListener;

    private TaldaLiaPlatform() {
    }

    // 设置单例模式
    static public TaldaLiaPlatform getInstance() {
        if (instance == null) {
            instance = new TaldaLiaPlatform();
        }
        return instance;
    }


    /**
     * SDK初始化
     * @param context Activity 主页面上下文
     * @param callback 初始化回调
     */
    public void init(final Activity context, final TaldaLiaInitListener callback) {
        // With a null callback nothing is registered and the SDK is neither created nor
        // initialized.
        if (callback == null) {
            Log.d("TaldaLiaSDK", "TaldaLiaInitListener must be not null.");
            return;
        }
        Log.d("TaldaLiaSDK", "TaldaLiaPlaform init");
        try {
            // The listener is in place before onCreate and init run below.
            TaldaLiaSDK.getInstance().setSDKListener(new ITaldaLiaSDKListener() {
                @Override
                public void onResult(final int code, final String msg) {
                    // Only the log happens on the calling thread; the code is handled in the
                    // runnable posted to the main thread.
                    Log.d("TaldaLiaSDK", "onResult." + "code:" + code + ";msg:" + msg);
                    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each listed code is passed on unchanged to a game callback, for
                            // example code 10 becomes onPayResult(10, msg). Codes not listed, such
                            // as 3, reach the game by no path here.
                            switch (code) {
                                case 1:// SDK初始化成功
                                    Log.d("TaldaLiaSDK", "onResult CODE_INIT_SUCCESS");
                                    // judgeAct is checked for the activity given to init. If it
                                    // returns false, the retry task starts with argument 3; if
                                    // true, event 991006 goes to EventHandler.
                                    boolean judgeAct = IntegratedataSDK.getInstance().judgeAct(context);
                                    if (!judgeAct) {
                                        Log.d("TaldaLiaSDK", "IntegratedataSDK.getInstance().judgeAct");
                                        AsyncTaskUtils.activeRetryAsyncTask(3);
                                    } else {
                                        EventHandler.getInstance().onEvent(TaldaLiaSDK.getInstance().getContext(), 991006, true,
                                                null, null);
                                    }
                                    // The game gets init code 1 in both judgeAct branches, after
                                    // that branch has run.
                                    callback.onInitResult(1, msg);
                                    break;
                                case 2:// SDK初始化失败
                                    callback.onInitResult(2, msg);
                                    break;
                                case 5:// 登录失败
                                    // A failed login passes a null token, the same as a failed
                                    // auth in onAuthResult.
                                    callback.onLoginResult(5, null);
                                    break;
                                case 27:
                                    // Codes 27, 28, 36 and 37 go to onRealNameResult with the code
                                    // itself; msg is dropped for these.
                                    callback.onRealNameResult(27);
                                    break;
                                case 28:
                                    callback.onRealNameResult(28);
                                    break;
                                case 9:// 支付结果
                                    // Codes 9 to 12 and 33 to 35 all go to onPayResult with both
                                    // the code and msg.
                                    callback.onPayResult(9, msg);
                                    break;
                                case 10:
                                    callback.onPayResult(10, msg);
                                    break;
                                case 11:
                                    callback.onPayResult(11, msg);
                                    break;
                                case 12:
                                    callback.onPayResult(12, msg);
                                    break;
                                case 33:
                                    callback.onPayResult(33, msg);
                                    break;
                                case 34:
                                    callback.onPayResult(34, msg);
                                    break;
                                case 35:
                                    callback.onPayResult(35, msg);
                                    break;
                                case 36:
                                    callback.onRealNameResult(36);
                                    break;
                                case 37:
                                    callback.onRealNameResult(37);
                                    break;
                                // Any other code is ignored without a log.
                                default:
                                    break;

                            }
                        }
                    });

                }

                // Permission results end here and are not passed to the game listener.
                @Override
                public void onGrantedPermissions(String[] permissions) {
                }

                @Override
                public void onDeniedPermissions(String[] permissions) {
                }

                @Override
                public void onLogout() {
                    // The parameterless logout and switch events are only relayed, on the main
                    // thread.
                    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLogout();//注销账号

                        }
                    });

                }

                @Override
                public void onSwitchAccount() {
                    // This relay carries no token; onSwitchAccount(UToken) is sent separately from
                    // onAuthResult after a successful switch.
                    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSwitchAccount();//切换账号
                        }
                    });

                }

                @Override
                public void onLoginResult(String data) {
                    //登入成功
                    Log.d("TaldaLiaSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    Log.d("TaldaLiaSDK", data);
                    // Marks the next onAuthResult as a normal login rather than a switch.
                    isSwitchAccount = false;
                }

                @Override
                public void onRealNameResult(int code) {
                    Log.d("TaldaLiaSDK", "SDK 实名认证成功,不用做处理，在onRealNameResult中处理登录成功, 参数如下:");
                    Log.d("TaldaLiaSDK", code + "");
                    // Unlike most relays here, this calls the game directly on the thread the SDK
                    // used, without posting.
                    callback.onRealNameResult(code);
                }

                @Override
                public void onBindPhoneResult(int code) {
                    Log.d("TaldaLiaSDK", "SDK 绑定手机号成功,不用做处理，在onBindPhoneResult中处理登录成功, 参数如下:");
                    Log.d("TaldaLiaSDK", code + "");
                    // Posted to the main thread, like the bind-phone query result below.
                    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBindPhoneResult(code);

                        }
                    });

                }

                @Override
                public void onBindPhoneQueryResult(int code) {
                    Log.d("TaldaLiaSDK", "SDK 查询手机绑定结果接口,不用做处理，在onBindPhoneQueryResult中处理登录成功, 参数如下:");
                    Log.d("TaldaLiaSDK", code + "");
                    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBindPhoneQueryResult(code);
                        }
                    });
                }

                @Override
                public void onSwitchAccount(String data) {
                    Log.d("TaldaLiaSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    Log.d("TaldaLiaSDK", data);
                    // Marks the next onAuthResult as an account switch. The flag stays true until
                    // the next onLoginResult.
                    isSwitchAccount = true;
                }

                @Override
                public void onAuthResult(final UToken authResult) {
                    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: onSwitchAccount(String) followed by a successful auth calls
                            // onSwitchAccount(token). After onLoginResult, success gives
                            // onLoginResult(4, token) and failure gives onLoginResult(5, null).
                            if (isSwitchAccount) {
                                if (authResult.isSuc()) {
                                    //cp在此处理切换账号登录后续的流程
                                    callback.onSwitchAccount(authResult);
                                } else {
                                    // A failed switch auth is only logged; the game listener gets
                                    // no callback for it.
                                    Log.e("TaldaLiaSDK", "switch account auth failed.");
                                }
                            } else {
                                if (authResult.isSuc()) {// 如果登录成功
                                    callback.onLoginResult(4, authResult);

                                } else {// 如果登录失败
                                    callback.onLoginResult(5, null);
                                }
                            }
                        }
                    });

                }

                @Override
                public void onProductQueryResult(final List<ProductQueryResult> result) {
                    // A null list is logged and dropped, so the game gets no callback. An empty
                    // list is still forwarded.
                    if (result == null) {
                        Log.e("TaldaLiaSDK", "product query result with null. ");
                        return;
                    }
                    Log.d("TaldaLiaSDK", "product query result:" + result.size());
                    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProductQueryResult(result);//商品查询结果返回

                        }
                    });

                }

                @Override
                public void onStateRequestResult(final String result) {
                    Log.d("TaldaLiaSDK", "状态请求结果返回成功,不用做处理，在onStateRequestResult中处理登录成功, 参数如下:");
                    Log.d("TaldaLiaSDK", result);
                    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The state result string is handed over unchanged on the main thread.
                            callback.onStateRequestResult(result);
                        }
                    });

                }

                @Override
                public void onExtendedFunctionInterface(final int code, final boolean result, final String resultData) {
                    Log.d("TaldaLiaSDK", "onExtendedFunctionInterface callback");
                    Log.d("TaldaLiaSDK", code + "");
                    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Code, flag and data are passed through unchanged.
                            callback.onExtendedFunctionInterface(code, result, resultData);
                        }
                    });

                }

                @Override
                public void onQueryAgeResult(int code) {
                    Log.d("TaldaLiaSDK", "查询年龄接口调用成功,不用做处理，在onQueryAgeResult中处理登录成功, 参数如下:");
                    Log.d("TaldaLiaSDK", "uid= " + code);
                    // Called directly on the SDK's thread, not posted, like onRealNameResult.
                    callback.onQueryAgeResult(code);
                }
            });
            // onCreate runs at once on the caller's thread, while init is posted to the main
            // thread.
            TaldaLiaSDK.getInstance().onCreate();
            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TaldaLiaSDK.getInstance().init(context);
                }
            });
        } catch (Exception e) {
            // A setup exception is reported as init code 2, the same code as an SDK init failure,
            // with the exception message as text.
            callback.onInitResult(2, e.getMessage());
            Log.e("TaldaLiaSDK", "init failed.", e);
            e.printStackTrace();
        }


    }
    public  void  realName(final Activity activity){
        // The activity is stored on TaldaLiaSDK before the work is posted, so it is already set
        // when the plugin call runs.
        TaldaLiaSDK.getInstance().setContext(activity);
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaldaLiaUser.getInstance().realName();

            }
        });
    }
    /**
     * 登录调用
     *
     */
    public void login(Activity context) {
        // Same order as realName: store the activity, then post the plugin call.
        TaldaLiaSDK.getInstance().setContext(context);
        final Activity finalContext = context;
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Login is started first. After it, if judgeAct is false for this activity, the
                // retry task starts with argument 1.
                TaldaLiaUser.getInstance().login();

                Log.d("TaldaLiaSDK--", "IntegratedataSDK.getInstance().judgeAct");
                boolean judgeAct = IntegratedataSDK.getInstance().judgeAct(finalContext);
                if (!judgeAct) {
                    Log.d("TaldaLiaSDK--", "Login Act");
                    AsyncTaskUtils.activeRetryAsyncTask(1);
                }
            }
        });


    }

    /**
     * 登出帐号，仅在支持"logout"时执行
     */
    public void logout() {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // If the plugin does not support "logout", nothing happens and no callback is
                // sent.
                if (TaldaLiaUser.getInstance().isSupport("logout")) {
                    TaldaLiaUser.getInstance().logout();
                }
            }
        });
    }

    /**
     * 切换帐号
     */
    public void switchAccount() {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs with no support check, unlike logout and showAccountCenter.
                TaldaLiaUser.getInstance().switchLogin();
            }
        });
    }

    /**
     * 进入个人中心页面
     */
    public void showAccountCenter() {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Skipped without a callback when "showAccountCenter" is unsupported.
                if (TaldaLiaUser.getInstance().isSupport("showAccountCenter")) {
                    TaldaLiaUser.getInstance().showAccountCenter();
                }
            }
        });
    }

    /**
     * 提交角色数据
     *
     * @param data role 角色相关信息
     */
    @Deprecated
    public void submitExtraData(final UserExtraData data) {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread like the other plugin calls; the data object is passed
                // as given.
                TaldaLiaUser.getInstance().submitExtraData(data);
            }
        });

    }

    /**
     * 角色信息提交接口
     */
    public void extEventFunc(final String roleData) {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // funnelEvent below ends in this same plugin method.
                TaldaLiaUser.getInstance().extEventFunc(roleData);
            }
        });

    }

    /**
     * 漏斗事件上报，交由extEventFunc处理
     *
     * @param data 事件数据
     */
    public void funnelEvent(final String data) {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaldaLiaLog.d("funnelEvent...");
                // Differs from extEventFunc only by this debug log, which is printed only while
                // DEBUGModel is true.
                TaldaLiaUser.getInstance().extEventFunc(data);
            }
        });

    }

    /**
     * 用户额外方法接口
     */
    public void userExtraMethodEntrance(final int interfaceType) {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The interface type is passed to the plugin unchanged.
                TaldaLiaUser.getInstance().userExtraMethodEntrance(interfaceType);
            }
        });

    }

    /**
     * 查询开关状态
     */
    public String querySwitchStatus(JSONObject extension) {
        // Runs on the caller's thread and returns the plugin's string directly, with no posting.
        return TaldaLiaUser.getInstance().querySwitchStatus(extension);

    }

    /**
     * 查询是否成年人接口
     */

    public void queryAge(int uid) {
        // Called directly on the caller's thread; the method returns nothing itself.
        TaldaLiaUser.getInstance().queryAge(uid);
    }

    /**
     * 查询手机绑定状态
     */
    public void queryBindPhone(int uid) {
        // Also called directly, without setting the context or posting.
        TaldaLiaUser.getInstance().queryBindPhone(uid);
    }


    /**
     * 获取子渠道，为空时读取本地配置
     *
     * @param context 上下文
     * @return 获取子渠道
     */
    public String getSubChannel(Context context) {
        String subChannel = TaldaLiaUser.getInstance().getSubChannel(context);
        // An empty or null value from the user plugin falls back to TALDALIA_SUB_CHANNEL in the
        // asset config.
        if (TextUtils.isEmpty(subChannel)) {
            // One call loads both defaults, so the first fallback from either getter serves the
            // other as well.
            updateDefaultChannelId(context);
            subChannel = defaultSubChannelId;
        }

        // This may be empty if the asset could not be read, or null if the file has no
        // TALDALIA_SUB_CHANNEL key.
        return subChannel;
    }

    /**
     * 获取渠道，为空时读取本地配置
     *
     * @param context 上下文
     * @return 获取渠道
     */
    public String getCurrChannel(Context context) {
        String currChannel = TaldaLiaUser.getInstance().getCurrChannel(context);
        // This uses the same fallback as getSubChannel, but reads TALDALIA_CHANNEL.
        if (TextUtils.isEmpty(currChannel)) {
            updateDefaultChannelId(context);
            // If the asset has no TALDALIA_CHANNEL key this is null, and each later fallback reads
            // the file again.
            currChannel = defaultChannelId;
        }

        return currChannel;
    }

    /**
     * 获取渠道商
     */

    public String getChannelDealer(Context context) {
        // Unlike the channel getters, this has no asset fallback.
        return TaldaLiaUser.getInstance().getChannelDealer(context);

    }

    /**
     * 关闭程序前的额外方法调用，支持"exit"时交由SDK处理，否则直接调用退出回调
     */
    public void exitSDK(final TaldaLiaExitListener callback) {
        // Stored before posting, so a null callback is stored too. A later exitSDK call replaces
        // the earlier listener.
        exitListener = callback;
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // When "exit" is supported, the user plugin calls onGameExit once the player
                // confirms. Otherwise the listener is called directly, and a null listener is
                // skipped.
                if (TaldaLiaUser.getInstance().isSupport("exit")) {
                    TaldaLiaUser.getInstance().exit();
                } else {
                    if (callback != null) {
                        // Runs on the main thread in the unsupported case.
                        callback.onGameExit();
                    }
                }
            }
        });
    }

    /**
     * The user plugin's exit was confirmed: the game's exit listener runs.
     */
    public void onGameExit() {
        // Does nothing if exitSDK was never called or was given null.
        if (exitListener != null) {
            exitListener.onGameExit();
        }
    }

    /**
     * 发起支付调用
     *
     * @param data pay 支付相关信息
     */
    public void pay(final Activity context, final PayParams data) {
        // Same pattern as login: store the activity, post the plugin call, then run the judgeAct
        // check.
        TaldaLiaSDK.getInstance().setContext(context);
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaldaLiaPay.getInstance().pay(data);

                Log.d("TaldaLiaSDK--", "IntegratedataSDK.getInstance().judgeAct");
                // Uses the activity passed to pay, not the one stored on TaldaLiaSDK.
                boolean judgeAct = IntegratedataSDK.getInstance().judgeAct(context);
                if (!judgeAct) {
                    Log.d("TaldaLiaSDK--", "Pay Act");
                    AsyncTaskUtils.activeRetryAsyncTask(1);
                }
            }
        });
    }

    //查询商品查询
    public void queryProducts(Activity activity) {
        // The activity is set before posting, so the plugin's query runs with it.
        TaldaLiaSDK.getInstance().setContext(activity);
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaldaLiaUser.getInstance().queryProducts();
            }
        });
    }

    // 检测权限
    public void checkPermissions(final Activity activity, final String[] permissions) {

        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Unlike pay or login, this does not store the activity on TaldaLiaSDK first.
                TaldaLiaUser.getInstance().checkPermissions(activity, permissions);

            }
        });
    }

    //扫码功能
    public void scanningFunction(final Context context, final String extensionData) {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Context and data go to the plugin unchanged on the main thread.
                TaldaLiaUser.getInstance().scanningFunction(context, extensionData);
            }
        });
    }


    /**
     * 数据上报
     *
     * @param paramsJson 上报数据
     */
    public void adRegisterDataReport(String paramsJson) {
        // Goes to TaldaLiaSDK rather than the user plugin, on the caller's thread.
        TaldaLiaSDK.getInstance().adRegisterDataReport(paramsJson);
    }

    /**
     * 延展功能接口
     *
     * @param code 功能编码
     * @param extension 扩展数据
     */
    public void extendedFunctionInterface(final Context context, final int code, final String extension) {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread; the listener's onExtendedFunctionInterface relay is
                // the path in this class that carries such a result back to the game.
                TaldaLiaUser.getInstance().extendedFunctionInterface(context, code, extension);
            }
        });
    }

    /***
     * 获取广告参数
     *
     * @param context
     * @return
     */
    public String getADParams(Context context) {
        // Returned directly from the plugin on the caller's thread.
        return TaldaLiaUser.getInstance().getADParams(context);
    }


    /**
     * Fills both channel defaults from the asset properties file, at most once after a non-empty
     * channel has been read.
     */
    private void updateDefaultChannelId(Context context) {
        // The check only looks at the channel key, so a missing sub-channel key alone does not
        // cause a re-read.
        if (!TextUtils.isEmpty(defaultChannelId)) {
            return;
        }
        try {
            Properties properties = new Properties();
            // 从配置文件读取
            InputStream inputStream = context.getAssets().open(CONFIG_FILE_NAME);
            // Read as UTF-8, so non-ASCII values in the file load as written.
            InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            properties.load(reader);
            // getProperty returns null for a missing key, which overwrites the empty default.
            defaultChannelId = properties.getProperty("TALDALIA_CHANNEL");
            defaultSubChannelId = properties.getProperty("TALDALIA_SUB_CHANNEL");
        } catch (Exception e) {
            // ignore. just return default value.
        }
    }

}
