/*
 * Click handler that opens one SpecItem's location through RouterUtil.loadUrl, using the owning
 * adapter's activity. Each instance is bound to a single item when it is constructed.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.util.RouterUtil;

public final class UrlClickListener2 implements View.OnClickListener {
    public final DelUserGuideAdapter owner;
    public final SpecItem page;

    public UrlClickListener2(DelUserGuideAdapter delUserGuideAdapter, SpecItem specItem) {
        this.owner = delUserGuideAdapter;
        this.page = specItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RouterUtil.loadUrl(this.owner.activity, this.page.getLocation());
    }
}
