/*
 * Runs a paged list screen: onCreate inflates the shared list layout, runs the top bar setup, and
 * wraps the subclass's adapter in a QuickAdapterHelper with a trailing load-more adapter. A swipe
 * refresh shows the loading dialog and calls loadData. Subclasses hand each fetched page to
 * onPageLoaded, which replaces or appends items and sets whether more pages remain.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.QuickAdapterHelper;
import com.chad.library.adapter.base.loadState.LoadState;
import com.ixsazo.neo_user.data.PageData;

import app.account.DeviceAdapter;
import app.account.ListLoadMoreListener;
import app.account.LoadMoreAdapter;
import app.account.DrawableUtil;

abstract public class BaseListAct extends BaseAct {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public BaseQuickAdapter adapter;
    public QuickAdapterHelper adapterHelper;

    /**
     * Needs initTopBar and initList to have run, since it uses loadingDialog, refreshLayout,
     * adapter and adapterHelper.
     */
    public final void onPageLoaded(PageData pageData) {
        loadingDialog.hideLoading();
        refreshLayout.setRefreshing(false);
        if (pageData != null && pageData.getList() != null) {
            // Page 1 or lower replaces the list, and later pages append. With a total of 25, page
            // one with 20 items gives NotLoading(false), so more can load; page two adds 5, and 25
            // >= 25 marks the end.
            if (pageData.getPage() <= 1) {
                adapter.submitList(pageData.getList());
            } else {
                adapter.addAll(pageData.getList());
            }
            if (adapter.getItemCount() == 0) {
                adapter.setEmptyViewLayout(this, DrawableUtil.getLayoutId(this, "neo_uc_error_view"));
                adapter.setEmptyViewEnable(true);
            }
            adapterHelper.setTrailingLoadState(new LoadState.NotLoading(adapter.getItemCount() >= pageData.getTotal()));
        } else {
            // A null page or null list counts as the end of the data and shows the error layout.
            adapterHelper.setTrailingLoadState(new LoadState.NotLoading(true));
            adapter.setEmptyViewLayout(this, DrawableUtil.getLayoutId(this, "neo_uc_error_view"));
            adapter.setEmptyViewEnable(true);
        }

    }

    abstract public void loadMore();

    abstract public void loadData();

    public void initList() {
        this.refreshLayout = this.findViewById(DrawableUtil.getViewId(this, "swipe_refresh_layout"));
        this.recyclerView = findViewById(DrawableUtil.getViewId(this, "rv"));

        LinearLayoutManager manager = new LinearLayoutManager(this);

        this.recyclerView.setLayoutManager(manager);
        this.adapter = createAdapter();

        final LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter();
        loadMoreAdapter.setOnLoadMoreListener(new ListLoadMoreListener(this));

        this.adapterHelper = new QuickAdapterHelper.Builder(this.adapter)
                .setTrailingLoadStateAdapter(loadMoreAdapter)
                .build();
        // The recycler gets the helper's combined adapter, not the raw one, so the load-more
        // footer is shown after the items.
        this.recyclerView.setAdapter(this.adapterHelper.getAdapter());
        this.adapterHelper.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTopBar and initList, because both look up views in it;
        // the refresh listener is attached only after initList has assigned refreshLayout.
        setContentView(DrawableUtil.getLayoutId(this, "neo_act_msg"));

        initTopBar();
        initList();

        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingDialog.showLoading();
                loadData();
            }
        });
    }

    public abstract DeviceAdapter createAdapter();
}
