/*
 * Opens a URL in a new WebDialog owned by the host's activity. The dialog is shown first, then the
 * URL gets a viewport query parameter chosen by orientation. The cache mode depends on whether the
 * URL begins with the NeoData Discord URL, and then the page is loaded.
 */
package app.account;

import android.webkit.WebSettings;

import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.config.NeoData;

public final class WebUrlLoader implements Runnable {
        public final NeoOKCallBack callback;
        public final String url;
        public final AppConfig host;
        public WebUrlLoader(AppConfig host,
                            NeoOKCallBack callback,
                            String url) {
            this.host = host;
            this.callback = callback;
            this.url = url;
        }

        @Override
        public final void run() {
            WebDialog webDialog = new WebDialog(
                    this.host.activity, this.callback
            );
            webDialog.show();
            String url = this.url;
            // A URL already holding '?' gets the parameter after '&', so path?a=1 in landscape
            // becomes path?a=1&viewport=0.
            String separator = url.indexOf('?') >= 0 ? "&" : "?";
            // viewport=0 in landscape, viewport=1 in portrait
            if (webDialog.context.getResources().getConfiguration().orientation == 2) {
                webDialog.url = StringConcat.concat(url, separator + "viewport=0");
            } else {
                webDialog.url = StringConcat.concat(url, separator + "viewport=1");
            }
            String discordUrl = NeoData.getInstance().getDiscordUrl();
            // The prefix is tested on the URL after the viewport parameter is added; matching
            // pages may use the cache, and all others bypass it.
            if (webDialog.url.startsWith(discordUrl)) {
                webDialog.webView.getSettings().setCacheMode(
                        WebSettings.LOAD_DEFAULT
                );
            } else {
                webDialog.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            webDialog.webView.loadUrl(webDialog.url);
        }
    }
