/*
 * Non-cancelable dialog that hosts a WebView sized to the display, plus a LoadingDialog. onCreate
 * inflates neo_ui_dialog_web, sizes and configures the WebView, exposes JsBridge to page scripts
 * under the name webview, and installs WebPageClient. dismiss() hides the loader and then calls
 * the callback, so every close path, including a page calling closewin, reports onOk.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.NeoOKCallBack;

/**
 * @Description: 网页
 */

public final class WebDialog extends Dialog {
    /**
     * Called from dismiss on each dismissal; it may be null.
     */
    public NeoOKCallBack callback;
    public Context context;
    public String url;
    public WebView webView;
    /**
     * Created in onCreate, so it stays null if the dialog is dismissed before being created, which
     * dismiss checks for.
     */
    public LoadingDialog webLoader;

    public WebDialog(Activity paramActivity, NeoOKCallBack paramNeoOKCallBack) {
        super(paramActivity, DrawableUtil.getStyleId(paramActivity, "WebDialogTheme"));
        context = paramActivity;
        callback = paramNeoOKCallBack;
    }

    @Override
    public void dismiss() {
        // The dialog is closed before the loader is hidden and the callback fires, so the callback
        // runs after the dialog is already dismissed.
        super.dismiss();
        if (null != webLoader) {
            webLoader.hideLoading();
        }

        if (callback != null) {
            callback.onOk();
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.systemUiVisibility = 2050;
        window.setAttributes(attributes);
        setContentView(LayoutInflater.from(context)
                .inflate(DrawableUtil.getLayoutId(getContext(), "neo_ui_dialog_web"), (ViewGroup) null));
        webView = (WebView) findViewById(ResUtil.getInstance(context).getViewId("neo_web"));
        // Color value 0 is fully transparent.
        webView.setBackgroundColor(0);
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Both sizes come from the default display. For example, a 1080 x 2340 metric gives a
        // WebView of exactly 1080 by 2340 px.
        layoutParams.height = displayMetrics.heightPixels;
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics2);
        layoutParams.width = displayMetrics2.widthPixels;
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Network images are blocked here, even though automatic image loading is enabled below.
        settings.setBlockNetworkImage(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptEnabled(true);
        // Page scripts reach JsBridge as window.webview, so calling webview.closewin() from
        // JavaScript closes this dialog.
        webView.addJavascriptInterface(new JsBridge(), "webview");
        settings.setUserAgentString(WebSettings.getDefaultUserAgent(context) + " EMA_AGENT_SUPPORT");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        // The loader appears as soon as the dialog is created and is hidden in dismiss.
        webLoader = new LoadingDialog(context);
        webLoader.showLoading();
    }

    public void show() {
        super.show();
    }


    public final class JsBridge {
        JsBridge() {
        }

        /**
         * Bridge methods run on a WebView background thread, so dismiss is posted to the UI
         * thread.
         */
        @JavascriptInterface
        public void closewin() {
            NeoLog.d("closewin", "closewin", "");
            ThreadUtil.runInUiThread(
                    new Runnable() {
                        public void run() {
                            dismiss();
                        }
                    });
        }
    }
}
