package app.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

/** WebViewClient: loading indicator; neosdk:// links load over https, other links open outside. */
public final class WebPageClient extends WebViewClient {
  public final WebDialog owner;

  public WebPageClient(WebDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    if (owner.webLoader != null) {
      owner.webLoader.hideLoading();
    }
    owner.webView.setVisibility(View.VISIBLE);
    owner.webView.getSettings().setBlockNetworkImage(false);
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (owner.webLoader != null) {
      owner.webLoader.showLoading();
    }
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    NeoLog.d(url);
    if (url.startsWith("neosdk://")) {
      view.loadUrl(url.replace("neosdk://", "https://"));
      return true;
    }
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse(url));
    try {
      owner.context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      NeoLog.d(e.toString());
    }
    // Returning true keeps the WebView from loading the link itself; when no activity can open it,
    // the link is only logged.
    return true;
  }
}
