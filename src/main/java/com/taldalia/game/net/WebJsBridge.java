package com.taldalia.game.net;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.view.floatview.FloatingViewManager;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 账号中心网页与原生代码交互的桥接类
 */
public final class WebJsBridge {
    private Activity activity;
    /**
     * Bound to the main looper, because JavaScript interface calls arrive on a WebView background
     * thread while activity and view work must run on the main thread.
     */
    private Handler handler;
    /**
     * Static, so these values are shared by all bridges and overwritten by every call from any
     * page.
     */
    private static String action = "";
    private static String message = "";

    public WebJsBridge(Activity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns at once; the JSON is parsed inside the posted task, so a malformed string is only
     * logged on the main thread. An action that matches no branch is ignored; for example
     * {"action":"GoBack","message":""} just finishes the activity.
     */
    @JavascriptInterface
    public final void getParamsFromInterface(final String json) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString gives "" for a missing key, so JSON with no "action" matches no
                    // branch and does nothing.
                    action = jsonObject.optString("action");
                    Log.e("JavaMethod", "run: >>>>>   "+action );
                    message = jsonObject.optString("message");
                    if ("GoBack".equals(action)) {
                        activity.finish();
                        LeLanLog.d("AccountCenter JavaMethod " + "GoBack" + " message=" + message);
                    } else if ("BindPhoneBack".equals(action)) {
                        // If the login record already has a bound phone, the page's bind result
                        // starts an account switch. Otherwise the message is taken as the newly
                        // bound number and written into both phone fields.
                        LoginData.DataBean dataBean = LeLanSDK.getInstance().getLoginData().getData();
                        if (!TextUtils.isEmpty(dataBean.getBind_phone())) {//已绑定
                            FloatingViewManager.getInstance().hide();
                            LeLanSDK.getInstance().onSwitch(activity);
                        } else {//未绑定
                            //用户绑定手机后将初始手机号修改为绑定的手机号
                            dataBean.setBind_phone(message);
                            dataBean.setPhone_number(message);
                            LeLanSDK.getInstance().getLoginData().setData(dataBean);
                        }
                        LeLanLog.d("AccountCenter JavaMethod " + "BindPhoneBack" + " message=" + message);
                    } else if ("RealNameBack".equals(action)) {
                        // Marks the user as real-name verified whatever the message holds.
                        LoginData.DataBean dataBean2 = LeLanSDK.getInstance().getLoginData().getData();
                        dataBean2.setIs_real(true);
                        LeLanSDK.getInstance().getLoginData().setData(dataBean2);
                        LeLanLog.d("AccountCenter JavaMethod " + "RealNameBack" + " message=" + message);
                    } else if ("ChangePasswordBack".equals(action)) {
                        //修改密码后修改函数xml文件内用户密码
                        FloatingViewManager.getInstance().hide();
                        // The new password taken from message is saved to shared preferences
                        // before the activity finishes and the switch starts.
                        Util.changeSharePreferencesPassword(activity, message);
                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);

                        LeLanLog.d("AccountCenter JavaMethod " + "ChangePasswordBack");
                    } else if ("SwitchAccount".equals(action)) {
                        // Switch-account and illegal-token actions take the same path: hide the
                        // float, finish, then call onSwitch with the finishing activity.
                        FloatingViewManager.getInstance().hide();
                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);
                        Log.e("JavaMethod", "run: 切换账号");
                    } else if ("tokenIllegal".equals(action)) {
                        //非法token回调
                        FloatingViewManager.getInstance().hide();
                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);

                    }
                } catch (JSONException e) {
                    LeLanLog.e("javaMethod getParamsFromInterface e=" + e);
                    LeLanLog.e("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 针对于 shouldOverrideUrlLoading
     */
    public final WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Any URL with the "js" scheme is consumed by returning true, so the WebView does
                // not navigate to it; every other URL gets the default handling.
                Uri uri = Uri.parse(url);

                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("jstojava")) {

                        uri.getQueryParameter("arg1");
                        uri.getQueryParameter("arg2");

                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // JS调用之后的回调
                            }
                        });
                    }

                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        };

    }

    public final WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                Uri uri = Uri.parse(message);
                if ("js".equals(uri.getScheme())) {
                    // 假如JS段Prompt的 message为 js://jstojava?arg3=111&arg4=222
                    if ("jstojava".equals(uri.getAuthority())) {
                        uri.getQueryParameter("arg3");
                        uri.getQueryParameter("arg4");

                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                result.confirm("我来自onJsPrompt");
                            }
                        });
                    }
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        };
    }
}
