/*
 * Process-wide event bus. A lazily created singleton keeps a list of IEventListener objects, and
 * onEvent passes each event to all of them in registration order. All three registration methods
 * append to the same list, and the class offers no way to remove a listener.
 */
package com.taldalia.sdk;

import android.content.Context;

import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.ArrayList;
import java.util.List;

public class EventHandler {
    private static EventHandler instance;

    /**
     * Duplicates are kept, so a listener added twice is called twice for each event.
     */
    private List<IEventListener> listeners = new ArrayList<IEventListener>();

    public static EventHandler getInstance() {
        if (instance == null) {
            instance = new EventHandler();
        }
        return instance;
    }

    private EventHandler() {
    }

    @Deprecated
    public void addLinstener(IEventListener listener) {
        listeners.add(listener);
    }

    public void addListener(IEventListener listener) {
        listeners.add(listener);
    }

    public void addListener(IEventListener listener, String flag) {
        addListener(listener);
        TaldaLiaLog.d("EventHandler add listener: " + flag);
    }

    public void onEvent(Context context, int i,boolean success,String tradeNo, Object extraData) {
        TaldaLiaLog.d("EventHandler onEvent: " + i);
        // A listener that throws ends the loop, so listeners after it miss that event.
        for (IEventListener listener : listeners) {
            listener.onEvent(context,i,success,tradeNo,extraData);
        }
    }

    public void makeCallLog(String log) {
        TaldaLiaLog.d("onEvent call method: " + log);
    }
}
