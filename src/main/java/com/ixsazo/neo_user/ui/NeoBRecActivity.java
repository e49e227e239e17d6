/*
 * Wires the records screen together. The view model fetches the order states and the pages, two
 * observers push them into the dropdown and the list, and the load-more adapter asks for more rows
 * at the list's end. The intent's type picks both the title and the row adapter, and it is also
 * passed to the view model. The view model gets its context and type before anything else, and the
 * date range is set only after both observers are registered.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.QuickAdapterHelper;
import com.ixsazo.neo_ui.widget.NeoDropdown;
import com.fenlevo.neosdk.base.NeoLanguageData;

import java.util.Date;

import app.account.DrawableUtil;
import app.account.LoadMoreAdapter;
import app.account.NeoBRecLoadListener;
import app.account.OrderItemBinder;
import app.account.OrderItemView;
import app.account.OrderListAdapter;
import app.account.OrderSelectListener;
import app.account.OrderStateObserver;
import app.account.OrderStateViewModel;
import app.account.PageDataObserver;

/**
 * The coin and order records, opened from the wallet: intent extra "type" 1 lists the NeoB coin records, 2 the
 * game orders, filtered by order state, paged by load more; a tap on a row shows its details (order id to copy).
 */
public class NeoBRecActivity extends BaseAct {
    public OrderStateViewModel viewModel;
    public OrderListAdapter listAdapter;
    public QuickAdapterHelper quickAdapterHelper;
    public NeoDropdown orderTypeDropdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DrawableUtil.getLayoutId(this, "neo_act_neob_rec"));
        initTopBar();
        // A missing extra defaults to 1, the coin records.
        int type = getIntent().getIntExtra("type", 1);
        headView.setTitle(NeoLanguageData.getInstance().getString(type == 1 ? "Neo_UC_NEOB_DETAIL" : "Neo_UC_GAME_ORDER"));
        viewModel = new ViewModelProvider(this).get(OrderStateViewModel.class);
        viewModel.setContext(this);
        viewModel.setPageNumber(type);
        orderTypeDropdown = findViewById(DrawableUtil.getViewId(this, "sp_order_state"));
        RecyclerView recyclerView = findViewById(DrawableUtil.getViewId(this, "rv"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Type 1 gets OrderItemView rows; any other value gets OrderItemBinder rows.
        listAdapter = type == 1 ? new OrderItemView() : new OrderItemBinder();
        listAdapter.setOnItemClickListener(new OrderSelectListener(this));
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter();
        loadMoreAdapter.setOnLoadMoreListener(new NeoBRecLoadListener(this));
        // The helper wraps the list adapter so a trailing load-state row follows the last item.
        // The recycler is given the helper's combined adapter, not listAdapter itself.
        quickAdapterHelper = new QuickAdapterHelper.Builder(listAdapter).setTrailingLoadStateAdapter(loadMoreAdapter).build();
        recyclerView.setAdapter(quickAdapterHelper.getAdapter());
        viewModel.orderStates.observe(this, new OrderStateObserver(this));
        viewModel.resultLiveData.observe(this, new PageDataObserver(this));
        viewModel.fetchOrderStates();
        // the last 30 days, today included
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, so the range starts 30 × 86,400,000 = 2,592,000,000 ms before
        // now. The long suffix keeps that product from overflowing an int.
        viewModel.setDateRange(new Date(now - 30L * 86400000L), new Date(now));
    }

    /**
     * Sets the error layout as the list's empty view and enables it, so an empty list shows it in
     * place of rows.
     */
    public static void showEmptyView(NeoBRecActivity activity) {
        activity.listAdapter.setEmptyViewLayout(activity, DrawableUtil.getLayoutId(activity, "neo_uc_error_view"));
        activity.listAdapter.setEmptyViewEnable(true);
    }
}
