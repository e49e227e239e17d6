/*
 * Lists the account's login channels in two lists and links a channel by starting that channel's
 * login flow through ThirdLoginManager. onCreate gives each of the two BindChannelAdapter
 * instances a RecyclerView and the same two child-click listeners, then has BindChannelViewModel
 * load the channel list, which BindChannelsObserver receives. startChannelBind checks the remote
 * bind switch for a channel and starts the login that matches its user type, giving the login a
 * callback object that holds this activity. sendVerifyRequest sends a user type and id from a
 * background task and runs BindSuccessRunnable on the UI thread when the task answers.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.ixsazo.neo_user.data.BindChannelData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

import java.util.Map;

import app.account.NeoRepository;
import app.account.BindSuccessRunnable;
import app.account.BindActCallback;
import app.account.BindActCallback2;
import app.account.BindCallback2;
import app.account.BindCallback3;
import app.account.BindChannelAdapter;
import app.account.BindChannelClickListener;
import app.account.BindChannelItemClickListener;
import app.account.BindChannelViewModel;
import app.account.BindChannelsObserver;
import app.account.BindResultCallback;
import app.account.BindResultCallback2;
import app.account.BindThirdTask;
import app.account.DataCallback;
import app.account.DebugFlags;
import app.account.InteractiveStateProvider;
import app.account.RequestContext2;
import app.account.ResultCallback4;
import app.account.AppConfig;
import app.account.AmazonManager;
import app.account.DrawableUtil;

public class BindAct extends BaseAct {
    public BindChannelAdapter bindAdapter;
    public RecyclerView bindRecyclerView;
    public BindChannelAdapter boundAdapter;
    public RecyclerView boundRecyclerView;
    public BindChannelViewModel bindViewModel;
    public TextView bindHintView;
    public TextView boundHintView;

    /**
     * Both adapters are created here, before onCreate runs: bindAdapter with false and
     * boundAdapter with true. onCreate only attaches them to their views, so the adapter instances
     * stay the same for the whole life of the activity.
     */
    public BindAct() {
        this.bindAdapter = new BindChannelAdapter(false);
        this.boundAdapter = new BindChannelAdapter(true);
    }

    /**
     * Null channel data does nothing at all. A channel can be linked only when its name maps to
     * exactly "1" in AppConfig bindSwitches. For example, "0" or a missing entry shows the
     * unsupported-bind toast, even when the user type is one that is handled.
     */
    public static void startChannelBind(BindAct bindAct, BindChannelData bindChannelData) {
        if (bindChannelData != null) {
            Map<String, String> bindSwitches = AppConfig.getInstance().bindSwitches;
            if (bindSwitches.containsKey(bindChannelData.getName()) && bindSwitches.get(bindChannelData.getName()).equals("1")) {
                // Each handled user type (1, 2, 10, 11, 16, 17) starts its own ThirdLoginManager
                // login with its own callback class and then returns. Any other type falls through
                // to the unsupported-bind toast.
                int userType = bindChannelData.getUserType();
                if (userType != 1) {
                    if (userType != 2) {
                        if (userType != 10) {
                            if (userType != 11) {
                                if (userType != 16) {
                                    if (userType != 17) {
                                        ToastHelper.toast(bindAct, NeoLanguageData.getInstance().getString("Neo_UC_UNSUPPORT_BIND"));
                                        return;
                                    }
                                    ThirdLoginManager.getInstance().vkLogin(bindAct, new BindCallback2(bindAct));
                                    return;
                                }
                                ThirdLoginManager.getInstance().amazonLogin(bindAct, new BindResultCallback(bindAct));
                                return;
                            }
                            ThirdLoginManager.getInstance().msLogin(bindAct, new BindCallback3(bindAct));
                            return;
                        }
                        ThirdLoginManager.getInstance().discordLogin(bindAct, new BindActCallback2(bindAct));
                        return;
                    }
                    ThirdLoginManager.getInstance().googleLogin(bindAct, new BindResultCallback2(bindAct));
                    return;
                }
                ThirdLoginManager.getInstance().facebookLogin(bindAct, new BindActCallback(bindAct));
                return;
            }
            ToastHelper.toast(bindAct, NeoLanguageData.getInstance().getString("Neo_UC_UNSUPPORT_BIND"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NeoLog.s("onActivityResult", "NeoLoginActivity onActivityResult!", "");
        try {
            ThirdLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and all view ids are looked up by resource name through DrawableUtil, not
        // through generated R constants.
        setContentView(DrawableUtil.getLayoutId(this, "neo_uc_act_bind"));
        initTopBar();
        // The loading indicator is shown before the channel list is requested. Nothing in this
        // method hides it.
        loadingDialog.showLoading();
        NeoUserHeadView neoUserHeadView = this.headView;
        if (neoUserHeadView != null) {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_BIND_INFO"));
        }
        this.bindRecyclerView = (RecyclerView) findViewById(DrawableUtil.getViewId(this, "rv_bind"));
        this.boundRecyclerView = (RecyclerView) findViewById(DrawableUtil.getViewId(this, "rv_bound"));
        this.boundHintView = (TextView) findViewById(DrawableUtil.getViewId(this, "tv_bound"));
        this.bindHintView = (TextView) findViewById(DrawableUtil.getViewId(this, "tv_bind"));
        // Both lists are wired the same way. Each child-click listener receives the adapter of the
        // list it serves, together with this activity.
        BindChannelAdapter adapter = this.bindAdapter;
        RecyclerView recyclerView = this.bindRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.addOnItemChildClickListener(DrawableUtil.getViewId(this, "iv_rebind"), new BindChannelItemClickListener(this, adapter));
        adapter.addOnItemChildClickListener(DrawableUtil.getViewId(this, "iv_bind"), new BindChannelClickListener(this, adapter));
        BindChannelAdapter adapter2 = this.boundAdapter;
        RecyclerView recyclerView2 = this.boundRecyclerView;
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(adapter2);
        adapter2.addOnItemChildClickListener(DrawableUtil.getViewId(this, "iv_rebind"), new BindChannelItemClickListener(this, adapter2));
        adapter2.addOnItemChildClickListener(DrawableUtil.getViewId(this, "iv_bind"), new BindChannelClickListener(this, adapter2));
        // ViewModelProvider scopes the view model to this activity. The context is set and the
        // observer is attached before loadBindList starts the request.
        BindChannelViewModel bindChannelViewModel = (BindChannelViewModel) new ViewModelProvider(this).get(BindChannelViewModel.class);
        this.bindViewModel = bindChannelViewModel;
        bindChannelViewModel.setContext(this);
        this.bindViewModel.getBindChannels().observe(this, new BindChannelsObserver(this));
        this.bindViewModel.loadBindList();
    }

    @Override
    public void onResume() {
        AmazonManager amazonManager;
        RequestContext2 requestContext2;
        super.onResume();
        try {
            // Creates the shared AmazonManager lazily, under a class-level lock, so that
            // concurrent callers get the same instance.
            synchronized (AmazonManager.class) {
                if (AmazonManager.instance == null) {
                    AmazonManager.instance = new AmazonManager();
                }
                amazonManager = AmazonManager.instance;
            }
            // When an auth request context exists, each resume passes it to the callback of its
            // interactive state provider so that its pending responses are processed. Without such
            // a callback, only an error is logged.
            requestContext2 = amazonManager.authContext;
            if (requestContext2 != null) {
                boolean debugEnabled = DebugFlags.enabled;
                Log.d("na.hk", "RequestContext " + requestContext2.sequence + ": onResume");
                DataCallback dataCallback = ((InteractiveStateProvider) requestContext2.stateProvider).getCallback();
                if (dataCallback != null) {
                    dataCallback.onData(requestContext2);
                } else {
                    Log.e("na.hk", "RequestContext " + requestContext2.sequence + ": could not retrieve interactive state to process pending responses");
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Builds a callback, then runs BindThirdTask on a background thread with the repository, this
     * activity, the user type and the user id.
     */
    public void sendVerifyRequest(int userType, String userId) {
        NeoRepository accountApi = NeoRepository.getInstance();
        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public final void callback(Object obj) {
                String str = (String) obj;
                // The response string is not inspected. Any answer leads to BindSuccessRunnable,
                // which is posted to the UI thread instead of running on the thread that called
                // back.
                ThreadUtil.runInUiThread(new BindSuccessRunnable(BindAct.this));
            }
        };
        ThreadUtil.runInSubThread(new BindThirdTask(accountApi, this, userType, userId, callback));
    }
}
