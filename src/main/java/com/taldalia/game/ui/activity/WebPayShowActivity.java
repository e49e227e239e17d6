package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 打开支付跳转页（extra web_url）
 */
public class WebPayShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // A missing web_url extra gives null here. The page depends on the launching Intent
        // setting it.
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
