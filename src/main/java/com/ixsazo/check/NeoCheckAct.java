/*
 * Activity that shows a vertical list of self-check items, each built from an app.account class,
 * in a RecyclerView. The layout and the RecyclerView are looked up by name through ResUtil. All
 * items are then handed to CheckItemAdapter in one batch.
 */
package com.ixsazo.check;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;

import app.account.BillingModule;
import app.account.AppVersionInfo;
import app.account.CheckItemAdapter;
import app.account.FacebookAppIdProvider;
import app.account.FacebookTokenSource;
import app.account.GameVersionProvider;
import app.account.LifecycleTestInfo;
import app.account.MicrosoftLoginConfig;
import app.account.NeoCheckKeyHashProvider;
import app.account.PackageNameInfo;
import app.account.SdkVersionChecker;
import app.account.SdkVersionInfo;
import app.account.VersionCodeProvider;

public class NeoCheckAct extends Activity {

    public CheckItemAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the RecyclerView lookup below, because that lookup
        // searches the inflated layout.
        setContentView(ResUtil.getInstance(this).getLayoutId("neo_act_check"));

        RecyclerView rv = ((RecyclerView) findViewById(ResUtil.getInstance(this).getViewId("rv")));
        adapter = new CheckItemAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Raw list filled in the order written below; several items take the activity as their
        // context.
        ArrayList list = new ArrayList<>();
        list.add(new PackageNameInfo(this));

        list.add(new SdkVersionChecker(this));

        list.add(new NeoCheckKeyHashProvider(this));

        list.add(new SdkVersionInfo());

        list.add(new MicrosoftLoginConfig());

        list.add(new GameVersionProvider());

        list.add(new AppVersionInfo(this));

        list.add(new VersionCodeProvider(this));

        list.add(new BillingModule());

        list.add(new LifecycleTestInfo());

        list.add(new FacebookTokenSource(this));

        list.add(new FacebookAppIdProvider(this));

        adapter.addAll(list);
        // Forces a full redraw of the list after the whole batch is added.
        adapter.notifyDataSetChanged();
    }

}
