/*
 * AppCompatRadioButton subclass with no added behavior. Its three constructors pass through
 * unchanged, so it keeps AppCompat's tinting and styling.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

public class NeoRadioButton extends AppCompatRadioButton {

    public NeoRadioButton(@NonNull Context context) {
        super(context);
    }

    public NeoRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NeoRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
