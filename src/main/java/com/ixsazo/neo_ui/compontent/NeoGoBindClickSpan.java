/*
 * Clickable text span that draws underlined text in the main_color colour and forwards each click
 * to an optional NeoClickCallack.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.account.DrawableUtil;

public class NeoGoBindClickSpan extends ClickableSpan {
    private final Context context;
    private NeoClickCallack clickCallack;

    public NeoGoBindClickSpan(Context context, NeoClickCallack clickCallack) {
        this.context = context;
        this.clickCallack = clickCallack;

    }

    @Override
    public void onClick(View widget) {

        if (clickCallack != null) {
            // The payload is always an empty string. With a null callback, the click does nothing.
            clickCallack.callback(widget, "");
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(DrawableUtil.getColorRes(context, "main_color"));
        ds.setUnderlineText(true);

    }
}
