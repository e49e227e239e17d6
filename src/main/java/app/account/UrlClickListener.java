/*
 * Opens a specification link. Each click reads the URL from the SpecItem at that moment and loads
 * it through RouterUtil with the adapter's activity.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.util.RouterUtil;

public final class UrlClickListener implements View.OnClickListener {
    public final DelUserGuideAdapter owner;
    public final SpecItem urlProvider;

    public UrlClickListener(DelUserGuideAdapter adapter, SpecItem item) {
        this.owner = adapter;
        this.urlProvider = item;
    }

    @Override
    public final void onClick(View view) {
        RouterUtil.loadUrl(this.owner.activity, this.urlProvider.getSpecificationUrl());
    }
}
