/*
 * Handles connectivity broadcasts by calling NeoData's refreshDns when the device reports a
 * network. Below API 21 it checks the Wi-Fi and mobile NetworkInfo entries and refreshes when
 * either is connected. From API 21 it lists all networks and refreshes whenever at least one
 * exists, whatever its connected state. Any exception is printed and swallowed, so onReceive never
 * throws.
 */
package com.fenlevo.neosdk.base.http;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.fenlevo.neosdk.config.NeoData;

@SuppressWarnings("deprecation")
public class NetWorkStateReceiver extends BroadcastReceiver {

    @SuppressLint("NewApi")
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT < 21) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo1 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // The three branches together refresh when Wi-Fi, mobile or both are connected;
                // when neither is connected nothing happens.
                if (networkInfo1.isConnected() && networkInfo2.isConnected()) {
                    NeoData.getInstance().refreshDns();
                } else if (networkInfo1.isConnected() && !networkInfo2.isConnected()) {
                    NeoData.getInstance().refreshDns();
                } else if (!networkInfo1.isConnected() && networkInfo2.isConnected()) {
                    NeoData.getInstance().refreshDns();
                }
            } else {
                ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = conn.getAllNetworks();
                StringBuilder sb = new StringBuilder();
                // 通过循环将网络信息逐个取出来
                for (int i = 0; i < networks.length; i++) {
                    // 获取ConnectivityManager对象对应的NetworkInfo对象
                    NetworkInfo networkInfo1 = conn.getNetworkInfo(networks[i]);
                    // The text of each entry is never empty, so sb ends up non-empty exactly when
                    // at least one network was listed.
                    sb.append(networkInfo1.getTypeName() + " connect is " + networkInfo1.isConnected());
                }
                // With no networks listed the loop never runs and refreshDns is skipped; the
                // connected state of the listed networks is not checked here.
                if (!sb.toString().equals("")) {
                    NeoData.getInstance().refreshDns();
                }
            }
        } catch (Exception e) {
            // Any failure, including one from a NetworkInfo lookup, is only printed and the
            // broadcast is otherwise ignored.
            e.printStackTrace();
        }
    }
}
