package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import app.account.DrawableUtil;

public class NeoEditText extends AppCompatEditText {
    public NeoEditText(@NonNull Context context) {
        super(context);
        // Every constructor calls init, so all inflated instances get the same styling.
        init(context);
    }

    public final void init(Context context){
        // Rounded fill with a corner radius of 0.
        setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(context,"neo_backgroud_color"), Color.WHITE, 0, 0));
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        setSingleLine();
        setGravity(Gravity.CENTER_VERTICAL);
        // Raw pixels, not dp, so the padding looks smaller on denser screens.
        setPadding(20,20,20,20);
    }

    public NeoEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NeoEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Read by getAutofillType; set it before autofill queries the view.
     */
    public boolean disableAutofill;

    @Override
    public int getAutofillType() {
        // AUTOFILL_TYPE_NONE removes this field from autofill while the flag is set.
        return disableAutofill ? View.AUTOFILL_TYPE_NONE : super.getAutofillType();
    }

    public void setDisableAutofillType(boolean b) {
        disableAutofill = b;
    }
}
