/*
 * Hosts the forum page in a WebView for a logged-in user: onCreate picks the orientation, quits
 * early when no login token is held, configures the WebView, builds the forum address from the
 * server type, project id and token, and loads it. When the page asks for a file, the chrome
 * client stores the WebView's callback and starts a chooser with request code 101.
 * onActivityResult later hands the picked URIs back through that stored callback and clears it.
 * The inner JsBridge lets page script close the activity through the "android" object.
 */
package com.taldalia.game.ui.activity;

import android.content.ClipData;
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
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldalia.game.config.LeLanCode;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;

import org.json.JSONObject;

public class ForumActivity extends BaseActivity  {
	private  Context context = this;
    private WebView webView;
    /**
     * Single-URI callback; onActivityResult answers it with one URI or null and then resets it to
     * null.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Set by onShowFileChooser and held until onActivityResult answers it, then reset to null so
     * the next chooser starts from a clear state.
     */
    ValueCallback<Uri[]> filePathCallback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_forum"), null);
        // On API 26 no orientation is requested; elsewhere 1002 selects landscape, 1001 portrait,
        // and any other value leaves the default.
        if(Build.VERSION.SDK_INT!= 26) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("ForumActivity", "onCreate: 横屏");
                ForumActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换成横屏
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("ForumActivity", "onCreate: 竖屏");
                ForumActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换成竖屏
            }
        }
        setContentView(view);
        // Without a login token the forum URL would carry no token, so the activity closes here;
        // the return keeps the WebView setup below from running.
        if(TextUtils.isEmpty(LeLanConfig.login_token)){
            finish();
            return;
        }
        webView = (WebView) findViewById(ResourceUtil.getId(context, "forum_web"));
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
        //5.0 webview 加载 https 无法显示网络图片
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept so onActivityResult, which runs after the chooser returns,
                // can answer it; returning true tells the WebView the app will deliver the result.
                ForumActivity.this.filePathCallback =  filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                // Request code 101 is the value onActivityResult checks to route the result to the
                // stored callbacks.
                ForumActivity.this.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 101);
                return true;
            }

        });
        String url;
        // SERVER_TYPE 2002 selects the test forum over http; any other value uses the https host.
        // Both embed the project id from Util.getIntDataFromXML and pass the token as a query
        // parameter, e.g. project 7 and token abc give
        // .../forum/project/7/?isSdk=1&sdkDevice=android&token=abc.
        if (LeLanCode.SERVER_TYPE == 2002){

            url = "http://test-bbs-h5.studio.example/forum/project/"+Util.getIntDataFromXML(context,"LeLanProjectId")+"/?isSdk=1&sdkDevice=android&token="+LeLanConfig.login_token;
        }else{
            url = "https://bbs.studio.example/forum/project/"+Util.getIntDataFromXML(context,"LeLanProjectId")+"/?isSdk=1&sdkDevice=android&token="+LeLanConfig.login_token;
        }
        // the login token is masked before logging
        LeLanLog.e(url.replace(LeLanConfig.login_token, "***"));
        webView.loadUrl(url);
        // Page script reaches JsBridge as the global object named android.
        webView.addJavascriptInterface(new JsBridge(), "android");
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code cancels a pending chooser by passing null, so the page is not
        // left waiting for a result.
        if (requestCode != 101) {
            if (this.fileCallback != null) {
                this.fileCallback.onReceiveValue(null);
                this.fileCallback = null;
                return;
            }

            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
        } else if (this.fileCallback != null || this.filePathCallback != null) {
            // -1 is Activity.RESULT_OK; a cancelled pick or a missing intent yields null.
            Uri result = data != null && resultCode == -1 ? data.getData() : null;
            Uri[] results1 = null;
            if (this.filePathCallback != null) {
                if (requestCode == 101 && this.filePathCallback != null) {
                    if (resultCode == -1 && data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // A multi-select result arrives as ClipData, and each item fills one array
                        // slot.
                        if (clipData != null) {
                            results1 = new Uri[clipData.getItemCount()];

                            for (int i = 0; i < clipData.getItemCount(); ++i) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results1[i] = item.getUri();
                            }
                        }

                        // A non-null data string replaces the ClipData array, so picking one file
                        // yields a one-element array; with two files selected and no data string
                        // the array keeps both URIs.
                        if (dataString != null) {
                            results1 = new Uri[]{Uri.parse(dataString)};
                        }
                    }

                    // A null array, from a cancelled or failed pick, tells the WebView that
                    // nothing was chosen.
                    this.filePathCallback.onReceiveValue(results1);
                    this.filePathCallback = null;
                }
            } else if (this.fileCallback != null) {
                this.fileCallback.onReceiveValue(result);
                this.fileCallback = null;
            }
        }

    }

/**
 * As a non-static inner class, its finish() calls close the enclosing ForumActivity.
 */
final class JsBridge {

    public JsBridge(){

    }

    @JavascriptInterface
    public final void getParamsFromInterface(String text) {

        try {
            // The page sends a JSON string such as {"action":"ClosePage"}, which closes the
            // activity. Other actions are ignored, and text that fails to parse also closes it.
            JSONObject jsonObject = new JSONObject(text);
            String code = jsonObject.optString("action");
            if ("ClosePage".equals(code)) {

                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }
}

}
