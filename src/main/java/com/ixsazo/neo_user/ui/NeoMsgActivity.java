/*
 * Runs the inbox. The view model loads pages of messages and MsgPageObserver feeds them to the
 * list; the first load and pull-to-refresh pass true, while the load-more row passes false. A tap
 * goes to showDetail, which marks the message read locally at once, tells the server, then shows a
 * dialog whose buttons delete, follow the link or dismiss. The clear button and the dialog
 * listeners are each given the activity rather than the adapter or dialog.
 */
package com.ixsazo.neo_user.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.QuickAdapterHelper;
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.ixsazo.neo_user.data.MsgData;
import com.fenlevo.neosdk.base.NeoLanguageData;

import app.account.CheckThreadCallback;
import app.account.DeleteMsgClickListener;
import app.account.DismissDialogClickListener;
import app.account.DrawableUtil;
import app.account.LoadMoreAdapter;
import app.account.MessageApi;
import app.account.MessageClearClickListener;
import app.account.MessageListViewModel;
import app.account.MsgDialog;
import app.account.MsgLinkClickListener;
import app.account.MsgListAdapter;
import app.account.MsgPageObserver;

/**
 * The message inbox: pages of system notices, each opened in a detail dialog (read, link, delete),
 * and a clear-all.
 */
public class NeoMsgActivity extends BaseAct {
    public MessageListViewModel viewModel;
    public MsgListAdapter msgAdapter;
    public QuickAdapterHelper quickAdapterHelper;
    public SwipeRefreshLayout refreshLayout;
    public Dialog detailDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DrawableUtil.getLayoutId(this, "neo_act_msg"));
        initTopBar();
        headView.setTitle(NeoLanguageData.getInstance().getString("NEO_UC_SYSTEM_NOTICE"));
        viewModel = new ViewModelProvider(this).get(MessageListViewModel.class);
        viewModel.setContext(this);
        // initList runs before the observer is registered, so msgAdapter already exists when the
        // first page arrives.
        initList();
        refreshLayout = findViewById(DrawableUtil.getViewId(this, "swipe_refresh_layout"));
        refreshLayout.setOnRefreshListener(() -> viewModel.loadMessages(true));
        findViewById(DrawableUtil.getViewId(this, "btn_clear")).setOnClickListener(new MessageClearClickListener(this));
        viewModel.getMessages().observe(this, new MsgPageObserver(this));
        // The loading dialog is shown before the first request is made.
        loadingDialog.showLoading();
        viewModel.loadMessages(true);
    }

    /** A fresh, empty list; the pages come through the view model. */
    public void initList() {
        RecyclerView recyclerView = findViewById(DrawableUtil.getViewId(this, "rv"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new MsgListAdapter();
        // The tapped item is looked up by position in msgAdapter and cast to MsgData.
        msgAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> showDetail((MsgData) msgAdapter.getItem(position)));
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter();
        loadMoreAdapter.setOnLoadMoreListener(new TrailingLoadStateAdapter.OnTrailingListener() {
            @Override
            public void onLoad() {
                viewModel.loadMessages(false);
            }

            // Left empty, so a failed page offers no retry from the trailing row.
            @Override
            public void onFailRetry() {
            }
        });
        quickAdapterHelper = new QuickAdapterHelper.Builder(msgAdapter).setTrailingLoadStateAdapter(loadMoreAdapter).build();
        recyclerView.setAdapter(quickAdapterHelper.getAdapter());
    }

    /** Opens a message: it is marked read (type 1), and its dialog offers the link and delete. */
    public void showDetail(MsgData msgData) {
        // The id goes into the adapter's read set and the whole list is redrawn, so the row shows
        // as read without waiting for the server.
        msgAdapter.readMsgIds.add(msgData.getId());
        msgAdapter.notifyDataSetChanged();
        // MessageApi is created on first use and kept in its static instance for later calls.
        if (MessageApi.instance == null) {
            MessageApi.instance = new MessageApi();
        }
        // The update's reply goes to a CheckThreadCallback; the dialog opens without waiting for
        // it.
        MessageApi.instance.updateMessage(this, msgData.getId(), 1, new CheckThreadCallback());
        MsgDialog dialog = new MsgDialog(this, msgData);
        // Remembered as the open dialog; each new tap replaces it.
        detailDialog = dialog;
        dialog.setDelImgClick(new DeleteMsgClickListener(this, msgData));
        dialog.okButton.setOnClickListener(new MsgLinkClickListener(this, msgData));
        dialog.cancelButton.setOnClickListener(new DismissDialogClickListener(this));
        dialog.show();
    }

    /**
     * Sets the error layout as the list's empty view and enables it, so an empty inbox shows it in
     * place of rows.
     */
    public static void showEmptyView(NeoMsgActivity activity) {
        activity.msgAdapter.setEmptyViewLayout(activity, DrawableUtil.getLayoutId(activity, "neo_uc_error_view"));
        activity.msgAdapter.setEmptyViewEnable(true);
    }
}
