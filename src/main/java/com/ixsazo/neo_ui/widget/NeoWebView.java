/*
 * WebView subclass with no added settings or behavior. Its three constructors pass their arguments
 * straight to WebView.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NeoWebView extends WebView {

    public NeoWebView(Context context) {
        super(context);
    }

    public NeoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
