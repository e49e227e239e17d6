/*
 * Applies each emitted page of messages to NeoMsgActivity. It stops the refresh spinner and the
 * loading dialog, then replaces the adapter list for page 1 or lower and appends for later pages.
 * Loading ends once the adapter holds at least page.getTotal() items, or whenever the page or its
 * list is null, which also shows the empty view.
 */
package app.account;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.loadState.LoadState;
import com.ixsazo.neo_user.data.PageData;
import com.ixsazo.neo_user.ui.NeoMsgActivity;

/**
 * 消息分页数据观察者
 */
public final class MsgPageObserver implements Observer {
    public final NeoMsgActivity activity;

    public MsgPageObserver(NeoMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        PageData page = (PageData)t;
        activity. refreshLayout.setRefreshing(false);
        this.activity.loadingDialog.hideLoading();

        if (page != null && page.getList() != null) {
            if (page.getPage() <= 1) {
                this.activity.msgAdapter.submitList(page.getList());
            } else {
                this.activity.msgAdapter.addAll(page.getList());
            }

            if (page.getList().size() == 0) {
                NeoMsgActivity.showEmptyView(this.activity);
            }

            // Example: a total of 45 with 40 items after appending gives NotLoading(false), so
            // more can load; with 45 items it becomes true.
            LoadState newState = new LoadState.NotLoading(
                    this.activity.msgAdapter.getItemCount() >= page.getTotal()
            );
            this.activity.quickAdapterHelper.setTrailingLoadState(newState);
        }
        else {
            // A null list on page 1 or lower clears the adapter; a null page only sets the end
            // state and the empty view.
            if (page != null && page.getPage() <= 1) {
                this.activity.msgAdapter.submitList(page.getList());
            }
            LoadState newState = new LoadState.NotLoading(true);
            this.activity.quickAdapterHelper.setTrailingLoadState(newState);
            NeoMsgActivity.showEmptyView(this.activity);
        }

        if (this.activity.msgAdapter != null) {
            this.activity.msgAdapter.notifyDataSetChanged();
        }
    }
}
