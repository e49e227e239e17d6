/*
 * Shows an agreement page in a full-screen WebView and adds a status-bar spacer on notch screens.
 * In onCreate the layout and view ids are found by name through ResourceUtil. The WebView is then
 * set up, and a WebJsBridge supplies its page and chrome clients and is exposed to page scripts as
 * "android" before the page is loaded. onDestroy tears the WebView down and clears the field.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldalia.game.net.WebJsBridge;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.Util;

public class UseragreementActivity extends BaseActivity {
    private Context context;
    private WebJsBridge webViewHelper;
    private  Boolean hasNotchScreen = false;
    private View statusBarView;
    /**
     * This works because context is first used in onCreate, after the activity's base context is
     * attached; calling system services in the constructor would fail.
     */
    public UseragreementActivity(){
        this.context=this;
    }
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(ResourceUtil.getLayoutId(context,"lelangf_activity_useragreement"), null);
        setContentView(mView);
        hasNotchScreen = Util.hasNotchScreen(UseragreementActivity.this);
        statusBarView = (View)findViewById(ResourceUtil.getId(context,"useragereement_status"));
        // The spacer is shown only when Util reports a notch; GONE, not INVISIBLE, so it takes no
        // layout space otherwise.
        if (hasNotchScreen) {
            statusBarView.setVisibility(View.VISIBLE);
        }else {
            statusBarView.setVisibility(View.GONE);
        }

        // The bridge must exist before the clients and interface below are taken from it.
        webViewHelper = new WebJsBridge(this);
        webView= (WebView)findViewById(ResourceUtil.getId(context,"agreement_webview"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许js自动打开窗口
        webSettings.setSupportZoom(true); // 支持缩放，默认为true
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件
        webSettings.setUseWideViewPort(true); // 支持viewport属性
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        webSettings.setAppCacheEnabled(true); // 设置缓存
        webSettings.setDomStorageEnabled(true); // 开启DOM Storage缓存
        if (Build.VERSION.SDK_INT >= 21) { // 允许混合内容（兼容模式）
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient( webViewHelper.createWebViewClient());
        webView.setWebChromeClient(webViewHelper.createWebChromeClient());
        // Page scripts call the bridge's exposed methods through the global object named android.
        webView.addJavascriptInterface(webViewHelper, "android");

        webView.loadUrl( "https://h5.sdk.example?page=agreement");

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
        if (webView != null) {
            // Loading an empty document first stops the current page before teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // destroy runs only after the view is removed from its parent. Nulling the field makes
            // the check above skip this block if reached again.
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }
}
