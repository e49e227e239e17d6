package net.melvolor.pl.start;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The device browser's part in the start: each page given to a WebView starts and then finishes loading, as
 * its WebViewClient hears on a device (onPageStarted, onPageFinished for that page's URL). No script runs.
 */
@Implements(WebView.class)
public class PageLoads extends ShadowWebView {
    @RealObject
    private WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        // A javascript: URL runs script in the current page and loads no new page, so it gets no
        // page events.
        if (url != null && !url.startsWith("javascript:")) {
            loaded(url);
        }
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // A null base URL is reported as about:blank.
        loaded(baseUrl == null ? "about:blank" : baseUrl);
    }

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        loaded("data:" + mimeType + "," + data);
    }

    private void loaded(String url) {
        // Posted to the main looper, so the client hears of the page only after the load call
        // returns and the looper runs, as on a device.
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            // a WebView destroyed before its page came (an activity's last blank page) tells no one
            if (client != null && !wasDestroyCalled()) {
                client.onPageStarted(webView, url, null);
                client.onPageFinished(webView, url);
            }
        });
    }
}
