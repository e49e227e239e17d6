/*
 * Generic list whose methods all synchronize on the instance, and whose addItem silently drops
 * items while the stored UDP switch is off.
 */
package com.velrorex.neoudp.udp;

import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

import java.util.ArrayList;

public class SynchronizedList<T> {

    private ArrayList<T> list;

    public SynchronizedList() {
        list = new ArrayList<>();
    }

    /**
     * The inner lock on list is taken while the instance lock is already held.
     */
    public synchronized void addItem(T msg) {
        if (!NeoPreferencesUtils.getUdpSwitch())
            return;
        synchronized (list) {
            list.add(msg);
        }
    }

    public synchronized T getItem(int i) {
        return list.get(i);
    }

    public synchronized void clear() {
        list.clear();
    }

    public synchronized int size() {
        return list.size();
    }
}
