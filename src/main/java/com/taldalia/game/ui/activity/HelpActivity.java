/*
 * Shows the help page in a WebView whose view client, chrome client and "android" script interface
 * all come from one WebJsBridge built with this activity. onCreate inflates the layout, forces
 * portrait except on API 26, and shows a status spacer only on notched screens. It then configures
 * the WebView and loads the fixed help address. onDestroy blanks, detaches and destroys the
 * WebView.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldalia.game.net.WebJsBridge;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.Util;

public class HelpActivity extends BaseActivity {
    private Context context = this;
    private WebView webView;
    private Boolean hasNotch;
    private View statusView;

    private WebJsBridge webHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_help"), null);
        // As in the forum screen, API 26 skips the orientation request; on every other level
        // portrait is forced.
        if(Build.VERSION.SDK_INT!= 26){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);////强制竖屏
        }
        setContentView(view);
        hasNotch = Util.hasNotchScreen(this);
        webHelper = new WebJsBridge(this);
        webView = (WebView) findViewById(ResourceUtil.getId(context, "helpwebview"));
        statusView=(View)findViewById(ResourceUtil.getId(context, "status_view"));
        // The status view reserves room above the page on notched screens and is taken out of the
        // layout with GONE otherwise.
        if(hasNotch){
            statusView.setVisibility(View.VISIBLE);
        }else{
            statusView.setVisibility(View.GONE);
        }
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBlockNetworkImage(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        //扩大比例的缩放
        mWebSettings.setUseWideViewPort(true);
        //自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // One bridge object supplies both clients and, below, the script interface the page
        // reaches as android.
        webView.setWebViewClient(webHelper.createWebViewClient());
        webView.setWebChromeClient(webHelper.createWebChromeClient());
        webView.addJavascriptInterface(webHelper, "android");
        String url = "https://api-h5.studio.example?page=help";
        webView.loadUrl(url);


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
        Log.e("HelpActivity", "onDestroy: 销毁方法被调用" );
        if (webView != null) {
            // Loading an empty page first stops the current content before the view is torn down.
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
