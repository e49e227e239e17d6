/*
 * ProgressBar subclass whose three constructors only pass their arguments to ProgressBar, so it
 * draws and behaves as the platform ProgressBar does.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NeoProgressBar extends ProgressBar {
    public NeoProgressBar(Context context) {
        super(context);
    }

    public NeoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
