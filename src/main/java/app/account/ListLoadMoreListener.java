/*
 * Connects a list's trailing load-more event to its BaseListAct, showing the activity's loading
 * dialog before asking it for the next page.
 */
package app.account;

import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.ixsazo.neo_user.ui.BaseListAct;

public final class ListLoadMoreListener implements TrailingLoadStateAdapter.OnTrailingListener {
    public final BaseListAct activity;

    public ListLoadMoreListener(BaseListAct activity) {
        this.activity = activity;
    }

    /**
     * Shows the loading dialog before each trailing load; onPageLoaded hides it.
     */
    @Override
    public final void onLoad() {
        activity.loadingDialog.showLoading();
        activity.loadMore();
    }

    @Override
    public final void onFailRetry() {}
}
