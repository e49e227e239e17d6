/*
 * SwipeRefreshLayout subclass that adds nothing. Its two constructors, for code and for XML
 * inflation, only forward to SwipeRefreshLayout.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NeoSwipeRefreshLayout extends SwipeRefreshLayout {
    public NeoSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public NeoSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
