/*
 * Builds a full-screen web page with a floating close button in code, with no layout file.
 * onCreate sets up the web view and its client, shows the loading dialog, then loads the URL from
 * the extras. The client is given this activity, so it can reach the public fields below.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.account.LoadingDialog;
import app.account.SupportWebViewClient;

/**
 * Customer support (and the Discord sign-in page) in a web view: extras webUrl and showCloseView;
 * the close button also shows after a load error.
 */
public class SupportActivity extends Activity {
    public WebView webView;
    public TextView closeView;
    public LoadingDialog supportHelper;
    public Boolean pendingFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SupportWebViewClient(this));
        root.addView(webView);
        closeView = new TextView(this);
        closeView.setText("X");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.DKGRAY);
        closeView.setPadding(30, 20, 30, 20);
        closeView.setOnClickListener(v -> finish());
        // The close button is hidden unless showCloseView is true; a missing extra counts as
        // false.
        closeView.setVisibility(getIntent().getBooleanExtra("showCloseView", false) ? View.VISIBLE : View.GONE);
        // -2 is WRAP_CONTENT both ways, so the button stays small in the FrameLayout's top-left
        // corner over the web view.
        root.addView(closeView, new FrameLayout.LayoutParams(-2, -2));
        setContentView(root);
        supportHelper = new LoadingDialog(this);
        // The loading dialog is shown before loadUrl, so it covers the first page load.
        supportHelper.showLoading();
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
