/*
 * Shows a payment web page inside a WebView and hands off each navigation the page attempts.
 * onCreate picks a layout and screen orientation, reads the pay parameters from the launching
 * intent, and calls loadPayPage only when a login token and an account id both exist. loadPayPage
 * loads the intent's "pay_url" and installs a WebViewClient that opens payment deep links in an
 * external app and sends every other link to WebPayShowActivity before finishing. payInitCallback
 * builds a query-string pay URL from payParams and the shared token, account and channel fields,
 * and refreshes the token when the server reports it expired. The page reports back through
 * WebPayJsBridge, registered as "androidjs", which can close the activity, cache an order id for
 * checking, and switch the title bar between payment and voucher views.
 */
package com.taldalia.game.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.RefreshTokenListener;
import com.taldalia.game.listener.WebPayInitCallback;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.game.net.ApiUrls;
import com.taldalia.game.utils.CheckOrderUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPayActivity extends BaseActivity {

    /**
     * Shared by onCreate, loadPayPage, both callbacks and the bridge; every later step assumes the
     * layout supplied it.
     */
    WebView webView;
    /**
     * Captured at field initialisation, so it is this activity; the (Activity) casts further down
     * rely on that.
     */
    private Context context = this;
    private String defaultTitle = "闪烁之光";
    private float ratio = 1f;//比例
    private String sdkVersion = "1";
    private String clientType = "1";
    private int defaultPage = 1;
    private String apiBaseUrl = "http://game-server.example/api.php/pf/sszg/dan/";
    /**
     * Holds the intent's "pay_url" first; payInitCallback overwrites it with the URL it builds.
     */
    private String payUrl;
    /**
     * Set from LeLanConfig.login_token in onCreate and replaced whenever a refresh succeeds;
     * payInitCallback reads it into the pay URL parameters.
     */
    private String token;
    private String extraUrl = "";
    private String accountId;
    private String adChannelId;
    private String channelId;
    /**
     * Deserialized from the "leLanPayParams" extra; payInitCallback and the bridge dereference it
     * without a null check, so the launcher must supply it.
     */
    private LeLanPayParams payParams;
    private TextView titleView;
    /**
     * Closes the whole activity when tapped; the bridge makes it visible on the payment view and
     * hides it on the voucher view.
     */
    private RelativeLayout gobackLayout;
    /**
     * Asks the page to close its voucher view rather than finishing; the bridge makes it visible
     * only while the voucher view is shown.
     */
    private RelativeLayout gobackButton;
    private String lastUrl = "";
    private List<SelectPhone> selectPhones;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = null;
        // Android 8.0 上不加载布局也不设置屏幕方向
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            // Only the values 1002 and 1001 choose a layout; any other configured value leaves
            // rootView null. Layouts are looked up by resource name at runtime through
            // ResourceUtil.
            if(LeLanConfig.screen_orientation == 1002){LeLanLog.e("onCreate: 横屏");
                rootView = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_new_web_pay"),null);
                //创建Activity的时候要保证横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if(LeLanConfig.screen_orientation == 1001){LeLanLog.e("onCreate: 竖屏");
                rootView = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_new_web_pay_portrait"),null);
                //创建Activity的时候要保证竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }



        // Must run before the findViewById calls below, which search the layout set here.
        setContentView(rootView);


        // Read before any page loads, because the pay URL parameters and the order cache both take
        // their values from it.
        payParams = (LeLanPayParams)getIntent().getSerializableExtra("leLanPayParams");

        // Ids are resolved by name, so both the landscape and portrait layouts must define
        // web_pay, title, webpay_goback_rl and goback.
        webView = (WebView) this.findViewById(ResourceUtil.getId(context, "web_pay"));
        titleView = (TextView) findViewById(ResourceUtil.getId(context,"title"));
        gobackLayout = (RelativeLayout)findViewById(ResourceUtil.getId(context,"webpay_goback_rl"));
        gobackButton = (RelativeLayout)findViewById(ResourceUtil.getId(context,"goback"));

        // The activity stays open: the click runs the page's window.Payment.closeVoucher(), and
        // the page then reports its new state through the bridge.
        gobackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below SDK 18 the script runs as a javascript: URL load; newer SDKs use
                // evaluateJavascript with an empty callback, since the result is not used.
                if (Build.VERSION.SDK_INT < 18) {
                    webView.loadUrl("javascript:window.Payment.closeVoucher()");
                } else {
                    webView.evaluateJavascript("javascript:window.Payment.closeVoucher()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
        });


        // Cached account entries stored under the "selectphone" preference key.
        selectPhones = SharedPreferencesUtils.getSelectBean(this,"selectphone");//获取选中的账号信息

        // A configured id of 0 means "read it from JSON through Util"; any other value is turned
        // into text, e.g. 25 becomes "25".
        adChannelId = (LeLanConfig.ad_channel_id == 0) ? Util.getADChannelIDFromJSON(this) : ""+LeLanConfig.ad_channel_id;

        // Same rule as the ad channel id: 0 falls back to Util's JSON lookup.
        channelId = (LeLanConfig.channel_id == 0) ? Util.getChannelIdFromJSON(this) : ""+LeLanConfig.channel_id;

        // Dereferences the SDK's login data, so the user must already be logged in before this
        // activity starts.
        accountId = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        // Both values are needed to build pay parameters; if either is empty the user sees a toast
        // and the activity finishes without loading anything.
        if(!TextUtils.isEmpty(LeLanConfig.login_token) && !TextUtils.isEmpty(accountId)){
            token = LeLanConfig.login_token;//获取token
            loadPayPage();

        }else{//token或账号id为空，关闭页面
            ToastUtil.showInfo(this,"token或者账号id为空");
            finish();
        }

        // Unlike the goback button, this layout ends the activity outright.
        gobackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPayActivity.this.finish();
            }
        });
    }

    /**
     * Loads the intent's pay URL, applies the WebView settings, and installs the clients and the
     * JS bridge; it runs again after each token refresh, which reloads the intent's URL and not
     * one built by payInitCallback.
     */
    @SuppressLint("JavascriptInterface")
    private void loadPayPage() {

        payUrl = getIntent().getStringExtra("pay_url");//得到支付URL
        // With no URL there is nothing to show, so the activity finishes and the return keeps the
        // WebView setup from running.
        if (TextUtils.isEmpty(payUrl)) {
            finish();
            return;
        }


        webView.loadUrl(payUrl);
        webView.getSettings().setJavaScriptEnabled(true);//是否支持JavaScript
        webView.getSettings().setSupportZoom(true); // 支持缩放，默认为true。
        webView.getSettings().setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        // Combined with overview mode below, the page is laid out at its own width and then scaled
        // down to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小
        // This is a static WebView setting, so it applies to every WebView in the process, not
        // just this one.
        webView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Turns on localStorage and sessionStorage for pages that keep state in them.
        webView.getSettings().setDomStorageEnabled(true);

        //Android5.0及以上版本允许混合内容
        if (Build.VERSION.SDK_INT >= 21){
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // A WebView holds a single chrome client, so this one replaces the one set just above;
        // both only pass progress to the default.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // Each navigation the page starts comes through here, and the method always returns true,
        // so the WebView never follows a link itself.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                final Intent intent;
                intent = new Intent(WebPayActivity.this,WebPayShowActivity.class);

                // The http and https checks cannot fail for a URL with this prefix, so only
                // payment deep links with that prefix take the external-app branch.
                if (!url.startsWith("https://") && !url.startsWith("http://") && url.startsWith("weixin://wap/pay?")) {
                    try {
                        LeLanLog.d("WebPayActivity shouldOverrideUrlLoading startActivity url");
                        LeLanLog.d("WebPayActivity shouldOverrideUrlLoading startActivity url "+url);
                        // ACTION_VIEW with the deep link lets the system pick the app registered
                        // for its scheme; on success the activity stays open on the pay page.
                        final Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_VIEW);
                        intent2.setData(Uri.parse(url));
                        startActivity(intent2);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        if(url.startsWith("weixin://wap/pay?")){
                            url = "http://weixin.qq.com/";
                        }

                    }
                }
                //把这个URL传给支付展示页面
                intent.putExtra("web_url",url);

                // Any other link, or the replaced one, is sent to WebPayShowActivity as "web_url",
                // and this activity finishes so back does not return to the pay page.
                startActivity(intent);
                //关闭支付网页
                finish();
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // Page script reaches WebPayJsBridge.messages as window.androidjs.messages(...).
        webView.addJavascriptInterface(new WebPayJsBridge(),"androidjs");
    }

    /**
     * Handles the pay-init reply: code 0 with pay_type "1" builds and loads a pay URL; pay types
     * "4" and others only log; 1003 refreshes the token; 1006 finishes and switches account; 10001
     * toasts the server message; other codes do nothing.
     */
    public WebPayInitCallback payInitCallback = new WebPayInitCallback() {
        @Override
        public void getpayinitsuccess(WebPayInit result) {

            int code = result.getCode();
            String message = result.getMessage();

            if(code == 0){
                //获取支付页方式
                String pay_type = result.getData().getPay_type();
                LeLanLog.d("WebPayActivity WebPayInitCallback pay_type ="+pay_type);
                if("1".equals(pay_type)){
                    Map<String, Object> payUrlParams = new HashMap<>();
                    payUrlParams.put("token",token);
                    payUrlParams.put("subject",payParams.getProductName());
                    // Price is divided by 100.0, so a price of 600 is sent as "6.0".
                    payUrlParams.put("amount",payParams.getPrice()/100.0+"");
                    payUrlParams.put("product_id",payParams.getProductId());
                    payUrlParams.put("account_id",accountId);
                    payUrlParams.put("srv_id",payParams.getServerId());
                    // Converted to text so every map value is a string before encoding.
                    payUrlParams.put("role_id",payParams.getRoleId()+"");
                    payUrlParams.put("notify_url",payParams.getPayNotifyUrl());
                    payUrlParams.put("exdata", payParams.getExtension());
                    payUrlParams.put("ad_channel_id",adChannelId+"");
                    payUrlParams.put("channel_id",channelId+"");
                    LeLanLog.d("WebPayActivity getpayinitsuccess ad_extension ="+payParams.getAdEctension());

                    try {
                        // The ad extension is a JSON object string; each non-empty key and value
                        // is added, and because the map is a HashMap a key matching a fixed one
                        // overwrites it, e.g. an extension "channel_id" replaces channelId.
                        if(!TextUtils.isEmpty(payParams.getAdEctension())){
                            JSONObject jsonObject = new JSONObject(payParams.getAdEctension());
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()){
                                String key = iterator.next();
                                String value = jsonObject.getString(key);
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                                    LeLanLog.d("WebPayActivity getpayinitsuccess key ="+key);
                                    LeLanLog.d("WebPayActivity getpayinitsuccess value ="+value);
                                    payUrlParams.put(key,value);
                                }
                            }
                        }


                        // payWapUrl, a "?", then the query string WebServerApi builds from the
                        // map. If JSON parsing or encoding fails, payUrl keeps its earlier value
                        // and that URL is loaded below.
                        payUrl = ApiUrls.payWapUrl + "?"+ WebServerApi.getPayUrlParams(payUrlParams);
                        LeLanLog.e("WebPayActivity initview: 支付URL  "+payUrl);
                    } catch (UnsupportedEncodingException | JSONException e) {
                        e.printStackTrace();
                    }


                    // The URL is loaded first and the same settings as loadPayPage are then
                    // applied again.
                    webView.loadUrl(payUrl);

                    webView.getSettings().setJavaScriptEnabled(true);//是否支持JavaScript
                    webView.getSettings().setSupportZoom(true); // 支持缩放，默认为true。
                    webView.getSettings().setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小
                    webView.setWebContentsDebuggingEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setAppCacheEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);

                    //Android5.0及以上版本允许混合内容
                    if (Build.VERSION.SDK_INT >= 21){
                        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }


                    webView.setWebChromeClient(new WebChromeClient(){
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                        }
                    });

                    webView.setWebChromeClient(new WebChromeClient(){
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                        }
                    });

                    // Works like the client in loadPayPage, except that when no app handles the
                    // deep link it shows a localized install prompt and loads a fallback page in
                    // this WebView, then still forwards the URL to WebPayShowActivity and
                    // finishes.
                    webView.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            final Intent intent;
                            intent = new Intent(WebPayActivity.this,WebPayShowActivity.class);

                            if (!url.startsWith("https://") && !url.startsWith("http://") && url.startsWith("weixin://wap/pay?")) {
                                try {
                                    LeLanLog.d("WebPayActivity shouldOverrideUrlLoading startActivity url");
                                    LeLanLog.d("WebPayActivity shouldOverrideUrlLoading startActivity url "+url);
                                    final Intent intent2 = new Intent();
                                    intent2.setAction(Intent.ACTION_VIEW);
                                    intent2.setData(Uri.parse(url));
                                    startActivity(intent2);
                                    return true;
                                } catch (ActivityNotFoundException e) {
                                    if(url.startsWith("weixin://wap/pay?")){
                                        Toast.makeText(WebPayActivity.this, LanguageUtil.showString(context,"lelangf_please_install_wechat"), Toast.LENGTH_SHORT).show();
                                        view.loadUrl("http://weixin.qq.com/");
                                    }else if(url.startsWith("alipays://")){

                                        Toast.makeText(WebPayActivity.this, LanguageUtil.showString(context,"lelangf_please_install_ali"), Toast.LENGTH_SHORT).show();
                                        url = "https://mobile.alipay.com/index.htm?cid=wap_dc";
                                        view.loadUrl(url);
                                        url = "http://weixin.qq.com/";
                                    }

                                }
                            }
                            //把这个URL传给支付展示页面
                            intent.putExtra("web_url",url);

                            startActivity(intent);
                            //关闭支付网页
                            finish();
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }
                    });
                    // Registered again under the same name, so the page still reaches a bridge
                    // after this reload.
                    webView.addJavascriptInterface(new WebPayJsBridge(),"androidjs");

                }else if("4".equals(pay_type)){
                    LeLanLog.e("WebPayActivity setWebViewClient pay_type = 4  应用宝沙箱支付");
                }else{
                    LeLanLog.e("WebPayActivity setWebViewClient pay_type = 其他 其他类型支付");

                }
            }else if(code == 1003){//token过期
                // On success the new token is stored and loadPayPage runs again; on failure, 1006
                // finishes and switches account, 10001 toasts the message, and 1003 is only
                // logged.
                LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                    @Override
                    public void onRefreshSuccess(String newtoken) {
                        LeLanLog.e("WebPayActivity RefreshTokenListener newtoken="+newtoken);

                        token = newtoken;
                        loadPayPage();

                    }

                    @Override
                    public void onRefreshFailure(int code, String message) {
                        if(code == 1003){
                            LeLanLog.d("WebPayActivity  refreshToken result code="+code+"token过期");

                        }else if(code == 1006){
                            WebPayActivity.this.finish();
                            // The cast works because context is this activity.
                            LeLanSDK.getInstance().onSwitch((Activity) context);
                            LeLanLog.d("WebPayActivity  refreshToken result code="+code+"token非法");

                        }else if(code == 10001){
                            ToastUtil.showInfo(context,message);
                        }
                    }

                });
            }else if(code == 1006){
                // The activity finishes first, and the SDK's account switch is then started from
                // it.
                LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                WebPayActivity.this.finish();
                LeLanSDK.getInstance().onSwitch((Activity) context);
            }else if(code == 10001){
                ToastUtil.showInfo(context,message);
            }
        }

        // An init error is ignored, so whatever page is loaded stays on screen.
        @Override
        public void getpayiniterror() {

        }
    };



    /**
     * Handles a RefreshToken reply; on code 0 it writes the new token into the first cached
     * account, updates the token field and reloads through loadPayPage. Other codes are handled
     * the same way as in payInitCallback.
     */
    private RefreshTokenListener refreshListener = new RefreshTokenListener(){

        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String message = refreshToken.getMessage();
            if(code == 0){
                String newtoken = refreshToken.getData().getToken();
                LeLanLog.e("WebPayActivity RefreshTokenListener newtoken="+newtoken);

                //把新的token更新到缓存中
                List<SelectPhone> list = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                // Assumes the cached list is non-empty; an empty list throws here.
                SelectPhone selectPhone = list.get(0);
                selectPhone.setToken(newtoken);
                // These setters write each field back with its own value, so only the token
                // changes.
                selectPhone.setName(selectPhone.getName());
                selectPhone.setPassword(selectPhone.getPassword());
                selectPhone.setUser_type(selectPhone.getUser_type());
                selectPhone.setAccount_id(selectPhone.getAccount_id());
                // Removing and re-inserting at index 0 keeps the entry first before the list is
                // saved again.
                list.remove(0);
                list.add(0,selectPhone);
                SharedPreferencesUtils.putSelectBean(context, list, "selectphone");

                token = newtoken;
                loadPayPage();

            }else if(code == 1003){
                LeLanLog.d("WebPayActivity  refreshToken result code="+code+"token过期");

            }else if(code == 1006){
                WebPayActivity.this.finish();
                LeLanSDK.getInstance().onSwitch((Activity) context);
                LeLanLog.d("WebPayActivity  refreshToken result code="+code+"token非法");

            }else if(code == 10001){
                ToastUtil.showInfo(context,message);
            }

        }

        @Override
        public void getnewtokenerror() {

        }
    };
    final class WebPayJsBridge{
        @JavascriptInterface
        public void messages(String result){
            try {
                LeLanLog.d("WebPayActivity AndroidJS message="+result);
                JSONObject json = new JSONObject(result);
                String action = json.getString("action");
                String message = json.getString("message");
                if(action.equals("GoBack")){
                    WebPayActivity.this.finish();
                }else if(action.equals("OrderId")){
                    String orderId = json.optString("message");
                    LeLanLog.d("WebPayActivity AndroidJS orderId="+orderId);
                    if (!TextUtils.isEmpty(orderId)){
                        payParams.setOrderID(orderId);
                        payParams.setRetryTime(10);
                        CheckOrderUtils.getInstance(WebPayActivity.this).insertOrderCache(WebPayActivity.this,payParams);
                    }
                }

                // Payment view: sets the title, hides the voucher back button and shows the close
                // layout.
                if("show".equals(action) && "Payment".equals(message)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(ResourceUtil.getStringId(context,"lelangf_please_choose_pay_type"));
                            gobackButton.setVisibility(View.GONE);
                            gobackLayout.setVisibility(View.VISIBLE);
                        }
                    });

                }
                // Voucher view: the reverse, showing the back button that calls closeVoucher and
                // hiding the close layout.
                if("show".equals(action) && "Voucher".equals(message)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(ResourceUtil.getStringId(context,"lelangf_voucher"));
                            gobackButton.setVisibility(View.VISIBLE);
                            gobackLayout.setVisibility(View.GONE);
                        }
                    });

                }

            } catch (JSONException e) {
                // Malformed JSON is only printed, and the page gets no reply.
                e.printStackTrace();
            }
        }
    }

}
