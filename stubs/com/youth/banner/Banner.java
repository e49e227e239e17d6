/*
 * Stand-in for the Banner library's Banner view (its AndroidX dependencies are not served): the
 * adapter's pages side by side in a horizontal pager, with an indicator and a click listener.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

public class Banner extends FrameLayout {
    private final RecyclerView pager;
    private BannerImageAdapter<?> adapter;
    private View indicator;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        addView(pager, new LayoutParams(-1, -1));
    }

    public Banner setAdapter(BannerImageAdapter<?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        return this;
    }

    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        return this;
    }

    public Banner setIndicator(CircleIndicator indicator) {
        this.indicator = indicator;
        indicator.count = adapter == null ? 0 : adapter.getItemCount();
        addView(indicator, new LayoutParams(-2, 24, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        adapter.setOnBannerListener(listener);
        return this;
    }

    public View getIndicator() {
        return indicator;
    }
}
