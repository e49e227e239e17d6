/*
 * Application subclass that starts the SDK and reads the main_color resource, then registers a
 * receiver for connectivity changes. unregisterWifiReceiver removes that same receiver.
 */
package com.fenlevo.neosdk.module;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.http.NetWorkStateReceiver;

import app.account.DrawableUtil;

/**
 * 描述：初始化 SDK 并注册网络状态监听
 */
public class NeoApplication extends Application {
    private NetWorkStateReceiver netStateReceiver;

    @Override
    public void onCreate() {
        // SDK setup and the color lookup run before super.onCreate(), so they are the first steps
        // of application start-up.
        NeoSDK.getInstance().applicationCreate(this);
        DrawableUtil.getColorRes(this, "main_color");
        super.onCreate();

        registerWifiReceiver();
    }

    public void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is kept in a field so that unregisterWifiReceiver can pass the same
        // instance back.
        netStateReceiver = new NetWorkStateReceiver();
        registerReceiver(netStateReceiver, filter);
    }

    public void unregisterWifiReceiver() {
        // The field is not cleared after unregistering, so a second call makes unregisterReceiver
        // throw; that exception is printed and swallowed.
        try {
            if (netStateReceiver != null) {
                unregisterReceiver(netStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
