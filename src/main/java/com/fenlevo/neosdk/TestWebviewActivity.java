/*
 * Shows web pages in a WebView taken from the "test_web" layout. onCreate applies settings,
 * exposes WebJsBridge to page scripts and shows a loading dialog. openUrl then picks a cache mode
 * from the URL and loads it, so it relies on onCreate having run first. Page scripts can close the
 * activity through the bridge. onDestroy hides the dialog, clears every cookie and destroys the
 * WebView.
 */
package com.fenlevo.neosdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;

import app.account.LoadingDialog;
import app.account.PayWebViewClient;
import app.account.ClearRefreshMessageTask;

public class TestWebviewActivity extends Activity {
    public WebView webView;
    public String url;

    public LoadingDialog helper;
    /**
     * Looks up the layout by its resource name through ResUtil; the view id below uses the same
     * name.
     */
    public int getLayoutResId() {
        return ResUtil.getInstance(this).getLayoutId("test_web");
    }

    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        webView = (WebView) findViewById(ResUtil.getInstance(this).getViewId("test_web"));
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        settings.setDatabaseEnabled(true); // 可以开启数据库
        settings.setDomStorageEnabled(true); // 允许javascript存储内容
        settings.setJavaScriptEnabled(true); // 可以执行网页中的JS命令
        settings.setBlockNetworkImage(true); // 禁止加载网络图片
        settings.setPluginState(WebSettings.PluginState.ON); // 设置是否可以加载插件
        // This client is replaced by the PayWebViewClient set at the end of onCreate, and only the
        // last client set is used.
        webView.setWebViewClient(new WebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Detaches these interface names, so page scripts cannot reach any object registered under
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge as window.webview, for example webview.closewin().
        webView.addJavascriptInterface(new WebJsBridge(this),"webview");

        // Appends a marker token to the stock user agent, so every request from this view carries
        // it.
        webView.getSettings().setUserAgentString(webView.getSettings().getDefaultUserAgent(this) + " EMA_AGENT_SUPPORT");
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setSupportZoom(true);          //支持缩放
        webView.getSettings().setBuiltInZoomControls(true);  //启用内置缩放装置
        webView.getSettings().setDisplayZoomControls(false); //禁用放大缩小按钮
        webView.getSettings().setUseWideViewPort(true);   //将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);   //缩放至屏幕的大小
        webView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PayWebViewClient(this));

        // The dialog is kept in a field so that onDestroy can hide it.
        helper = new LoadingDialog(this);
        helper.showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.hideLoading();
        }

        // createInstance runs before CookieManager is used. The call then wipes all cookies, not
        // only this page's, each time the activity is destroyed.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

        if (webView != null) {
            // Loads an empty page, then clears the history and destroys the view. Setting the
            // field to null makes any repeated cleanup skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Uses webView directly, so it must be called after onCreate. A URL starting with the
     * getDiscordUrl prefix loads with LOAD_DEFAULT, which lets cached pages be reused. Any other
     * URL gets LOAD_NO_CACHE, as in onCreate.
     */
    public final void openUrl(String url) {
        this.url = url;
        NeoLog.d("url:" + url);
        if (url.startsWith(NeoData.getInstance().getDiscordUrl())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.loadUrl(url);
    }

    public final class WebJsBridge {

        public Context activity;
        public WebJsBridge(Context activity) {
            this.activity = activity;
        }


        /**
         * Finishes the activity when the held context is an Activity; otherwise it only logs.
         */
        @JavascriptInterface
        public void closewin() {
            NeoLog.d("closewin", "closewin", "");
            if (activity instanceof Activity) {
                ((Activity) activity).finish();
            }
        }

        @JavascriptInterface
        public void closewinAndFlush() {
            NeoLog.d("closewinAndFlush", "closewinAndFlush", "");
            // Passes a new ClearRefreshMessageTask to ThreadUtil.checkThread first, then closes
            // the activity the same way closewin does.
            ThreadUtil.checkThread(new ClearRefreshMessageTask());
            if (activity instanceof Activity) {
                ((Activity) activity).finish();
            }
        }
    }
}
