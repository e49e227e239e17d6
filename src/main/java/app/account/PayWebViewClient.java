/*
 * WebViewClient for TestWebviewActivity. It loads navigations inside the WebView, rewriting http
 * links to https. It shows the activity's loading helper while a page loads and makes the WebView
 * visible when the page finishes. When the pay-success URL finishes, it schedules
 * PayViewCloseRunnable five seconds later.
 */
package app.account;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PayWebViewClient extends WebViewClient {

    public final TestWebviewActivity activity;

    public PayWebViewClient(TestWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            WebView.HitTestResult result = view.getHitTestResult();
            NeoLog.d("shouldOverrideUrlLoading:url" + url);
            if (!TextUtils.isEmpty(url) && result == null) {
                view.loadUrl(url);
                return true;
            } else {
                if (url.startsWith("http://")) {
                    view.loadUrl(url.replace("http://", "https://"));
                } else {
                    if (!url.startsWith("https://")) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    view.loadUrl(url);
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        LoadingDialog helper = this.activity.helper;
        if (helper != null) {
            helper.showLoading();
        }

    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LoadingDialog helper = this.activity.helper;
        if (helper != null) {
            helper.hideLoading();
        }

        // The WebView is shown and network images are unblocked on each finished page, not only
        // the first.
        this.activity.webView.setVisibility(View.VISIBLE);
        this.activity.webView.getSettings().setBlockNetworkImage(false);
        // Matching uses exact string equality with paySuccess(); the Handler binds to the thread
        // calling onPageFinished, which is the UI thread.
        if (url.equals(NeoUrl.paySuccess())) {
            new Handler().postDelayed(new PayViewCloseRunnable(this), 5000L);
        }

        if (!TextUtils.isEmpty(LoginManager.getInstance().rellUrl)) {
            url.contains(LoginManager.getInstance().rellUrl);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
