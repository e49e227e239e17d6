/*
 * An AppCompatButton with only two constructors; the one taking an AttributeSet is what lets
 * layouts inflate it from XML.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The SDK's button widget.
 */
public class NeoButton extends AppCompatButton {
    public NeoButton(Context context) {
        super(context);
    }

    public NeoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
