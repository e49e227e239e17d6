/*
 * Connectivity callback that keeps NeoData's network state current. When a network becomes
 * available, it logs and triggers a log report. When a validated network's capabilities change, it
 * stores a numeric type and a label chosen by transport. When a network is lost, it sets the type
 * to 0. The type codes are 1 mobile, 2 wifi, 3 VPN, 4 other and 0 lost.
 */
package app.account;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        NeoLog.i("NetworkCallbackImpl" , "onAvailable:Network connected", "");
        Collections.getInstance().logReport(NeoManager.getInstance().getContext(), 0);
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        super.onCapabilitiesChanged(network,capabilities);
        // A network that has not passed validation leaves the stored type and label at their
        // previous values.
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // 根据具体的 networkType 处理不同的逻辑
            if (capabilities.hasTransport(1)) {
                NeoLog.logOne("networkType", "wifi");
                NeoData.getInstance().setNetworkType(2);
                NeoData.getInstance().setNetworkData("wifi");
                // 连接到了 WiFi
            } else if (capabilities.hasTransport(0)) {
                // 处于蜂窝网络
                NeoLog.logOne("networkType", "mobile");
                NeoData.getInstance().setNetworkType(1);
                NeoData.getInstance().setNetworkData("mobile");
            } else if (capabilities.hasTransport(4)) {// VPN
                // 已连接 VPN
                NeoLog.logOne("networkType", "VPN");
                NeoData.getInstance().setNetworkType(3);
                NeoData.getInstance().setNetworkData("VPN");
            } else {
                // 其他类型网络
                NeoLog.logOne("networkType", "other");
                NeoData.getInstance().setNetworkType(4);
                NeoData.getInstance().setNetworkData("other");
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        super.onLost(network);
        NeoLog.i("NetworkCallbackImpl" , "onLost:Network disconnected", "");
        // Only the type is reset here; the label set by setNetworkData keeps its last value.
        NeoData.getInstance().setNetworkType(0);
    }
}
