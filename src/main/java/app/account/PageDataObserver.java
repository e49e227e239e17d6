/*
 * Receives a JSON string for one page of records, parses it with Gson into PageData and feeds the
 * activity's list adapter and load-more helper. Loading is marked finished when the adapter holds
 * at least the reported total. It is also marked finished when the data is missing or fails to
 * parse, and in those cases the empty view is shown.
 */
package app.account;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.loadState.LoadState;
import com.ixsazo.neo_user.data.PageData;
import com.ixsazo.neo_user.ui.NeoBRecActivity;

import java.lang.reflect.Type;

/**
 * Handles one page of results: page 1 replaces the list and clears the expanded rows, later pages append.
 */
public final class PageDataObserver implements Observer {
    public final NeoBRecActivity activity;

    public PageDataObserver(NeoBRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String result = (String) o;
        try {
            // OrderPageTypeToken supplies the full generic Type that Gson needs to build the page
            // and its list.
            Type type = new OrderPageTypeToken().getType();
            PageData pageData = (PageData) GsonHelper.getInstance().getGson().fromJson(result, type);
            if (pageData == null || pageData.getList() == null) {
                // A page-1 reply with a null list still resets the adapter and clears expanded
                // rows, removing results from an earlier load before the empty view appears.
                if (pageData != null && pageData.getPage() == 1) {
                    this.activity.listAdapter.submitList(pageData.getList());
                    this.activity.listAdapter.clearVisiblePositions();
                }
                this.activity.quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(true));
                NeoBRecActivity.showEmptyView(this.activity);
                return;
            }
            if (pageData.getPage() == 1) {
                this.activity.listAdapter.submitList(pageData.getList());
                this.activity.listAdapter.clearVisiblePositions();
            } else {
                this.activity.listAdapter.addAll(pageData.getList());
            }
            if (pageData.getList().size() == 0) {
                NeoBRecActivity.showEmptyView(this.activity);
            }
            // Example: with a total of 25, holding 20 rows after page 2 leaves loading enabled;
            // after page 3 adds 5 more, 25 >= 25 ends it.
            this.activity.quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(this.activity.listAdapter.getItemCount() >= pageData.getTotal()));
        } catch (Exception e) {
            this.activity.quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(true));
            NeoBRecActivity.showEmptyView(this.activity);
        }
    }
}
