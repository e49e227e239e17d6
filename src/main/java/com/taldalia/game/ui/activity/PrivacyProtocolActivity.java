/*
 * Shows the privacy page in a WebView with JavaScript enabled and a WebJsBridge exposed to page
 * scripts under the name "android". On notch screens a status-bar spacer view is shown above the
 * content. The pause and resume overrides only call super, and onDestroy tears the WebView down.
 */
package com.taldalia.game.ui.activity;

import android.app.Service;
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

public class PrivacyProtocolActivity extends BaseActivity {

    private Context context=this;
    private Boolean hasNotch=false;
    private View statusBar;
    private WebView webView;
    private WebJsBridge webClients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_useragreement"), null);
        setContentView(v);
        // The spacer is visible only when Util reports a notch screen; otherwise it is removed
        // from layout.
        hasNotch= Util.hasNotchScreen(this);
        statusBar = this.findViewById(ResourceUtil.getId(context, "useragereement_status"));
        if (hasNotch){//当手机是刘海屏时
            statusBar.setVisibility(View.VISIBLE);
        }else{
            statusBar.setVisibility(View.GONE);
        }

        // This one bridge instance supplies both the WebView and Chrome clients and is also the
        // JavaScript interface, so all three share its state.
        webClients = new WebJsBridge(this);

        webView = (WebView) findViewById(ResourceUtil.getId(context, "agreement_webview"));

        WebSettings webSettings = webView.getSettings();

        //如果访问的页面中有JavaScript，则webview必须设置支持Javascript
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setBlockNetworkImage(false);
        //允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //开启缓存
        webSettings.setAppCacheEnabled(true);

        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        //5.0以上允许https与http混合内容加载
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(webClients.createWebViewClient());
        webView.setWebChromeClient(webClients.createWebChromeClient());
        // Page scripts reach the bridge's exposed methods through window.android.
        webView.addJavascriptInterface(webClients, "android");
        webView.loadUrl("https://sdk-host.example/privacy/privacy.html");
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
        // The WebView is detached from its parent before destroy is called, then the field is
        // nulled so nothing uses the destroyed view.
        if (webView!=null){
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView=null;
        }
        super.onDestroy();
    }
}
