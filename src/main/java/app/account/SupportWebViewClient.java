/*
 * WebView client for SupportActivity. It watches for the configured Discord redirect URL, both
 * when a page starts and when a load is intercepted, and on a match it returns the text after
 * "?code=" as the "code" extra with RESULT_OK (-1) and finishes the activity. When a page
 * finishes, it hides the loading helper and reveals the web view. After the pay-success page it
 * closes the pay view 5 seconds later, and it hands alipays links to an external VIEW intent. A
 * received error sets pendingFlag, which shows the close button after the next finished page.
 */
package app.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SupportActivity;

public final class SupportWebViewClient extends WebViewClient {
    public final SupportActivity activity;

    public SupportWebViewClient(SupportActivity supportActivity) {
        this.activity = supportActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (url.startsWith(NeoData.getInstance().getDiscordUrl())) {
            // Discord redirect: pass the authorization code back to the caller
            String code = url.replace(NeoData.getInstance().getDiscordUrl() + "?code=", "");
            Intent intent = new Intent();
            intent.putExtra("code", code);
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        if (this.activity.supportHelper != null) {
            this.activity.supportHelper.hideLoading();
        }
        this.activity.webView.setVisibility(View.VISIBLE);
        // Network images are unblocked only once the page has finished loading.
        this.activity.webView.getSettings().setBlockNetworkImage(false);
        if (this.activity.pendingFlag.booleanValue()) {
            this.activity.closeView.setVisibility(View.VISIBLE);
        }
        if (url.equals(NeoUrl.paySuccess())) {
            // The Handler binds to the calling thread's looper and runs PayViewCloser after 5000
            // ms.
            new Handler().postDelayed(new PayViewCloser(this), 5000L);
        }
        if (!TextUtils.isEmpty(LoginManager.getInstance().rellUrl)) {
            url.contains(LoginManager.getInstance().rellUrl);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.contains("alipays://platformapi")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(268435456);
                // The original alipays URL is encoded and sent as the scheme query parameter of
                // the alipay redirect page.
                intent.setData(Uri.parse("https://ds.alipay.com/?scheme=" + Uri.encode(url)));
                this.activity.startActivity(intent);
            } catch (Exception unused) {
                // If starting the intent throws, for example because no app handles it, the raw
                // URL is loaded in this web view instead.
                this.activity.webView.loadUrl(url);
            }
        } else if (url.startsWith(NeoData.getInstance().getDiscordUrl())) {
            // Discord redirect: pass the authorization code back to the caller
            String code = url.replace(NeoData.getInstance().getDiscordUrl() + "?code=", "");
            Intent intent = new Intent();
            intent.putExtra("code", code);
            this.activity.setResult(-1, intent);
            this.activity.finish();
        } else {
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            // A non-empty URL with a null hit-test result is loaded in this same web view and
            // consumed. Everything else gets the default handling.
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                webView.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
        // Both the alipay branch and the Discord branch end here, telling the WebView that the
        // load was handled.
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Read in onPageFinished, so the close button appears once the next page load completes.
        this.activity.pendingFlag = true;
    }
}
