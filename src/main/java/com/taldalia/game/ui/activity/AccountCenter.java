/*
 * Shows the account-center web page in a WebView built at runtime. onCreate builds a signed query
 * string from the SDK's common parameters, device id, channel ids, login token and the requested
 * page. It then loads that query from a test or production host, chosen by LeLanCode.SERVER_TYPE.
 * The page calls back through WebJsBridge, registered as "android", and its file inputs open a
 * system chooser whose result comes back in onActivityResult. onDestroy detaches and destroys the
 * WebView.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.CommonParameter;
import com.taldalia.game.config.LeLanCode;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.net.WebJsBridge;
import com.taldalia.game.utils.AssetsUtils;
import com.taldalia.game.utils.NativeUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.encryption.URLSortAndEncode;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 *  AccountCenter
 *  账号中心
 */
public class AccountCenter extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used for inflating, resource lookups and the notch check.
     */
    private Context context = this;
    private WebView webView;
    private FrameLayout container;
    private WebJsBridge jsBridge;
    /**
     * The pending file-chooser callback; only one is held at a time, and each must be answered
     * exactly once.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    private ValueCallback<Uri> uploadCallback;
    private View notchView;
    private Boolean hasNotch;
    private String currentUrl = "";
    /**
     * Read when the activity object is constructed, so the SDK must already hold its common
     * parameters by then.
     */
    CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();

    private String page="server";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResourceUtil.getLayoutId(this.context, "lelangf_activity_account_center"),null);
        // Portrait is requested on every API level except 26, where the orientation is left as
        // declared.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.setContentView(root);
        // Everything after setContentView runs in one try block, so any exception, such as a
        // missing view id, is printed and leaves the screen with no page loaded.
        try {


            notchView =  findViewById(ResourceUtil.getId(this.context, "floatpopup_view"));

            hasNotch = Util.hasNotchScreen((Activity) this.context);
            if (hasNotch) {
                notchView.setVisibility(View.VISIBLE);
            } else {
                notchView.setVisibility(View.GONE);
            }

            container = (FrameLayout) findViewById(ResourceUtil.getId(this.context, "account_center"));

            jsBridge = new WebJsBridge(this);

            webView = new WebView(this);
            Intent intent = getIntent();
            // When the "page" extra is absent, page falls back to the literal "page", not to
            // "server".
            if (getIntent().getStringExtra("page") != null) {
                page = intent.getStringExtra("page");
            } else {
                LeLanLog.e("AccountCenter intent != null");
                page = "page";
            }

            WebSettings setting = webView.getSettings();
            setting.setDomStorageEnabled(true);
            setting.setJavaScriptEnabled(true); // 打开js
            setting.setBlockNetworkImage(true);
            setting.setBlockNetworkImage(false);
            setting.setJavaScriptCanOpenWindowsAutomatically(true); // js可以打开新的窗口
            setting.setSupportZoom(true); // 支持缩放
            setting.setBuiltInZoomControls(true); // 设置显示缩放按钮
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
            setting.setAppCacheEnabled(true);
            setting.setDomStorageEnabled(true);

            // On Lollipop and later, compatibility mode lets a secure page load some plain-HTTP
            // subresources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.setWebViewClient(jsBridge.createWebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // A new chooser request first answers any older pending callback with null, so
                    // that one is not left waiting.
                    if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(null);
                        fileChooserCallback = null;
                    }
                    fileChooserCallback = filePathCallback;
                    Intent intent = fileChooserParams.createIntent();

                    try {
                        // Request code 100 links the chooser's result to onActivityResult; if no
                        // app can handle the intent, the callback is dropped and false tells the
                        // WebView no chooser was shown.
                        startActivityForResult(intent, 100);
                    } catch (ActivityNotFoundException e) {
                        fileChooserCallback = null;
                        Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return true;
                }
            });
            // Page script reaches the bridge under this name, for example
            // android.getParamsFromInterface(json).
            webView.addJavascriptInterface(jsBridge, "android");
            // Add the WebView to the layout
            container.addView(webView);
            webView.loadUrl("");
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("project_id", commonParameter.getProjectId());
            stringStringHashMap.put("app_id", commonParameter.getAppId());
            stringStringHashMap.put("dev_str", LeLanConfig.getDeviceIMEI(LeLanSDK.getInstance().getContext()));
            stringStringHashMap.put("sdk_ver", commonParameter.getSdkVer());
            // The timestamp is in seconds.
            stringStringHashMap.put("ts", System.currentTimeMillis() / 1000 + "");
            // A configured channel id of 0 counts as unset and falls back to the value read from
            // the app's JSON config through Util.
            stringStringHashMap.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(this) : LeLanConfig.ad_channel_id) + "");
            stringStringHashMap.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(this) : LeLanConfig.channel_id) + "");
            stringStringHashMap.put("secret", NativeUtils.hfuLfj(this.context, commonParameter.getApp_secret()));
            stringStringHashMap.put("token", LeLanConfig.login_token);


            // For news_details, the article id is the text after the last "_" of the
            // announcement's redirect URL, so ".../news_42" gives "42". The second lastIndexOf
            // then finds no "_" and keeps "42". A URL with no "_" at all yields the whole URL.
            if (page.equals("news_details")) {
                String redirect_url = LeLanSDK.getInstance().getAnnouncement().getRedirectUrl();

                int lastIndex = redirect_url.lastIndexOf("_");

                String article_id = redirect_url.substring(lastIndex + 1);

                stringStringHashMap.put("article_id", article_id.substring(article_id.lastIndexOf("_") + 1));
            }

            // The sign is computed before "page" and "sign" are put, so neither is part of the
            // signed content; any field that must be signed has to be added above this line.
            String sign = NativeUtils.getSign(LeLanSDK.getInstance().getContext(), URLSortAndEncode.encrypt(stringStringHashMap), commonParameter.getApp_secret());
            if(!TextUtils.isEmpty(page)){
                stringStringHashMap.put("page",page);
            }else{
                stringStringHashMap.put("page","server");
            }
            stringStringHashMap.put("sign", sign);
            stringStringHashMap.put("page", page);
            String parameter= AssetsUtils.getInstance().stringSplicing(stringStringHashMap);
            // SERVER_TYPE 2002 selects the test host; any other value loads the production host.
            // currentUrl keeps the address actually loaded.
            if (LeLanCode.SERVER_TYPE == 2002) {//测试地址
                currentUrl ="http://test-h5.sdkhost.example?" + parameter;
                webView.loadUrl("http://test-h5.sdkhost.example?" + parameter);
            } else {//正式地址
                currentUrl = "https://api-h5.sdkhost.example?" + parameter;
                webView.loadUrl("https://api-h5.sdkhost.example?" + parameter);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On Lollipop and later, only request 100 with a pending callback is handled. parseResult
        // gives null for a cancelled pick, and the callback is cleared so it is answered once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != 100 || fileChooserCallback == null) {
                return;
            }
            fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            fileChooserCallback = null;
        } else {
            // Below Lollipop, request code 2 passes a single Uri, or null when cancelled, to
            // uploadCallback. Any other request code shows an upload-failure toast.
            if (requestCode == 2) {
                if (uploadCallback == null) {
                    return;
                }
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
                return;
            }

            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();


        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.e("AccountCenter", "onDestroy: 销毁方法被调用");
        // The null check covers an onCreate that failed before the WebView existed. Loading empty
        // content clears the page first, and the view is taken off its parent before destroy() is
        // called.
        if(webView !=null){
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
