/*
 * Shows a paged, pull-to-refresh list of the devices or sessions used to log in, on top of
 * BaseListAct. Every load goes through DeviceListViewModel.loadPage: true reloads from the start
 * (first load, loadData and swipe refresh) and false fetches the next page (loadMore).
 * PageDataObserver2 receives the pages from the view model's devices LiveData.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.base.NeoLanguageData;

import app.account.DeviceAdapter;
import app.account.DeviceListViewModel;
import app.account.PageDataObserver2;
import app.account.DrawableUtil;

public class DeviceListAct extends BaseListAct {
    public DeviceAdapter deviceAdapter;
    public DeviceListViewModel deviceViewModel;

    @Override
    public DeviceAdapter createAdapter() {
        // Creates the adapter on first use and returns the same instance on later calls, so the
        // base class and this class always share one adapter.
        if (this.deviceAdapter == null) {
            this.deviceAdapter = new DeviceAdapter();
        }
        return this.deviceAdapter;
    }

    @Override
    public void loadMore() {
        this.deviceViewModel.loadPage(false);
    }

    @Override
    public void initList() {
        // The base list setup runs first; the header title and the swipe-refresh layout are added
        // afterwards.
        super.initList();
        ((NeoUserHeadView) findViewById(DrawableUtil.getViewId(this, "headView"))).setTitle(NeoLanguageData.getInstance().getString("Neo_UC_LOGIN_HIS"));
        this.refreshLayout = (SwipeRefreshLayout) findViewById(DrawableUtil.getViewId(this, "swipe_refresh_layout"));
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
            public final void onRefresh() {
                // The view model is read when a refresh happens, not when the listener is set.
                // This works because onCreate assigns deviceViewModel right after initList.
                DeviceListAct.this.deviceViewModel.loadPage(true);
            }
        });
    }

    @Override
    public void loadData() {
        this.deviceViewModel.loadPage(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initList, because initList finds its views in this
        // layout.
        setContentView(DrawableUtil.getLayoutId(this, "neo_uc_device_list"));
        initTopBar();
        initList();
        DeviceListViewModel deviceListViewModel = (DeviceListViewModel) new ViewModelProvider(this).get(DeviceListViewModel.class);
        this.deviceViewModel = deviceListViewModel;
        deviceListViewModel.setContext(this);
        // The first page is requested before the observer is attached. The data still reaches
        // PageDataObserver2 because LiveData hands its latest value to a new observer once the
        // observer is active.
        this.deviceViewModel.loadPage(true);
        this.deviceViewModel.devices.observe(this, new PageDataObserver2(this));
    }
}
