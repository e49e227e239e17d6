package app.account;

import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.ixsazo.neo_user.ui.BaseListAct;

public final class ListLoadMoreListener implements TrailingLoadStateAdapter.OnTrailingListener {
    public final BaseListAct activity;

    public ListLoadMoreListener(BaseListAct activity) {
        this.activity = activity;
    }

    /**
     * Resets the requester before each trailing load so the next page is fetched.
     */
    @Override
    public final void onLoad() {
        activity.requester.reset();
        activity.loadMore();
    }

    @Override
    public final void onFailRetry() {}
}
