/*
 * Trailing-load listener for the NeoBRecActivity list. Reaching the end advances the view model's
 * page index and asks it to load orders, and a retry after failure does nothing.
 */
package app.account;

import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.ixsazo.neo_user.ui.NeoBRecActivity;

public final class NeoBRecLoadListener implements TrailingLoadStateAdapter.OnTrailingListener {
    public final NeoBRecActivity activity;

    public NeoBRecLoadListener(NeoBRecActivity neoBRecActivity) {
        this.activity = neoBRecActivity;
    }

    @Override
    public final void onLoad() {
        NeoBRecActivity neoBRecActivity = this.activity;
        OrderStateViewModel orderStateViewModel = neoBRecActivity.viewModel;
        // The index is raised before loading, so loadOrders sees the next page number.
        orderStateViewModel.pageIndex++;
        orderStateViewModel.loadOrders(neoBRecActivity);
    }

    @Override
    public final void onFailRetry() {
    }
}
