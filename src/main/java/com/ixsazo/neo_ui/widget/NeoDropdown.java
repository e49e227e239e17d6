/*
 * Spinner with one helper, setItems, that fills it from a list through a RoleSpinnerAdapter tied
 * to the given BaseBindAndAct and reports picks to the given listener. Every constructor only
 * passes its arguments through.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import app.account.RoleSpinnerAdapter;
import app.account.SpinnerSelectionListener;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.util.ArrayList;

public class NeoDropdown extends AppCompatSpinner {

    public NeoDropdown(@NonNull Context context) {
        super(context);
    }

    public NeoDropdown(@NonNull Context context, int mode) {
        super(context, mode);
    }

    public NeoDropdown(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NeoDropdown(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NeoDropdown(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NeoDropdown(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, defStyleRes, popupTheme);
    }

    /**
     * Each call replaces the previous adapter and listener. The prompt is cleared and the first
     * item is selected before the listener is attached.
     */
    public final void setItems(BaseBindAndAct baseBindAndAct, ArrayList list, SpinnerSelectionListener spinnerSelectionListener) {
        RoleSpinnerAdapter roleSpinnerAdapter = new RoleSpinnerAdapter(baseBindAndAct, list);
        setPrompt("");
        setAdapter(roleSpinnerAdapter);
        setSelection(0);
        setOnItemSelectedListener(spinnerSelectionListener);
    }

}
