/*
 * Scroll listener that NeoWebViewAct attaches to its web view; its callback ignores every scroll
 * event.
 */
package com.ixsazo.neo_user.ui;

import android.view.View;

public final class ScrollChangeListener implements View.OnScrollChangeListener {

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }
}
