/*
 * Process-wide cache of log lines, filled by NeoLogFile.addCache and NeoUdpInterface.addItem and
 * drained by NeoLogFile.writeLog; every method locks the class monitor.
 */
package com.velrorex.neoudp.udp;

import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

import java.util.ArrayList;

public class UdpCacheList {
    private static volatile ArrayList<String> cacheList = new ArrayList<>();

    /**
     * Entries are dropped while the UDP switch is off.
     */
    public synchronized static void addItem(String msg){
        if (!NeoPreferencesUtils.getUdpSwitch())
            return;
        cacheList.add(msg);
    }

    public synchronized static String getItem(int i){
        return cacheList.get(i);
    }

    public synchronized static void clear(){
        cacheList.clear();
    }

    public synchronized static int size(){
        return cacheList.size();
    }
}
