/*
 * Passes true to RedDotManager.refreshRedDots on every change, ignoring the data value and
 * swallowing any exception.
 */
package app.account;

import androidx.lifecycle.Observer;

/**
 * 绑定状态变化时刷新红点
 */
public final class BindStateObserver implements Observer {

    @Override
    public void onChanged(Object data) {
        try {
            RedDotManager.refreshRedDots(true);
        } catch (Exception e) { }
    }
}
