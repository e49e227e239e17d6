/*
 * Base item-click listener for BaseQuickAdapter lists that ignores a repeat click on the same view
 * id within one second. Otherwise it runs the click callback of the clicked MenuData item.
 */
package app.account;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;

import java.util.HashMap;

/**
 * 防抖点击监听器
 */
public abstract class DebouncedItemClickListener<T> implements BaseQuickAdapter.OnItemClickListener<T> {
    /**
     * 存储每个view id对应的最后点击时间，1秒内的重复点击被忽略
     */
    public final HashMap lastClickTimes = new HashMap();

    @Override
    public final void onClick(BaseQuickAdapter<T, ?> viewRefAdapter, View view, int i) {
        Long lastTime = (Long) lastClickTimes.get(view.getId());
        if (lastTime != null && SystemClock.elapsedRealtime() - lastTime < 1000L) {
            return;
        }
        // Only accepted clicks record a time. With clicks at 5000, 5600 and 6100 ms, the second is
        // dropped (600 < 1000) and the third passes (1100). All rows whose views share an id share
        // one window.
        lastClickTimes.put(view.getId(), SystemClock.elapsedRealtime());
        try {
            ((MenuData) viewRefAdapter.getItem(i)).getUserItemClickCallback().click(view);
        } catch (Exception e) {
        }
    }
}
