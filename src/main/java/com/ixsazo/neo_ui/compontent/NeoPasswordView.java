/*
 * A password field with a visibility toggle: an EditText plus an eye icon, inflated from a layout
 * found through ResUtil. The text starts masked. Each tap on the icon flips isShowN and swaps
 * between masked and plain display, together with the matching icon bitmap. Callers read the text
 * with getPassword and limit its length with setFilters. They watch edits through getTextChanged,
 * which wraps the watcher they pass in.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevo.neosdk.base.ResUtil;

public class NeoPasswordView extends ConstraintLayout {
    public EditText edit;
    public ImageView showPassWord;
    private Context context;
    /**
     * True while the password is shown in plain text. It starts false to match the masked
     * transformation set in initView.
     */
    public boolean isShowN = false;
    public NeoPasswordView(Context context) {
        super(context);
        initView(context, null);
    }

    public NeoPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NeoPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(ResUtil.getInstance(context).getLayoutId("ui_view_password_view"), this, true);
        edit = findViewById(ResUtil.getInstance(context).getViewId("edit_password"));
        showPassWord = findViewById(ResUtil.getInstance(context).getViewId("iv_right"));
        // setSingleLine installs its own single-line transformation, so the password mask has to
        // be applied after it, as it is below.
        edit.setSingleLine();
        edit.setBackgroundColor(Color.TRANSPARENT);
        showPassWord.setBackground(new BitmapDrawable(getResources(), ResUtil.getBitmap(getContext(), "fenlevo/img/show_view_off")));
        edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPassWord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowN) {
                    isShowN = true;
                    // HideReturnsTransformationMethod replaces the masking, so the characters
                    // appear as typed.
                    edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPassWord.setBackground(new BitmapDrawable(getResources(), ResUtil.getBitmap(getContext(), "fenlevo/img/show_view")));
                } else {
                    isShowN = false;
                    edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPassWord.setBackground(new BitmapDrawable(getResources(), ResUtil.getBitmap(getContext(), "fenlevo/img/show_view_off")));
                }
            }
        });
    }

    public EditText getEdit() {
        return edit;
    }

    /**
     * Returns an empty string rather than null when the edit field was not found.
     */
    public String getPassword() {
        if (edit!=null)
            return edit.getText().toString();
        else
            return "";
    }

    /**
     * Each call adds one more wrapper and never replaces an earlier one, so two calls deliver
     * every edit twice. The wrapper calls listener without a null check, so listener must be
     * non-null.
     */
    public void getTextChanged(TextWatcher listener){
        if (edit!=null)
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    listener.beforeTextChanged(s,start,count,after);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    listener.onTextChanged(s,start,before,count);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.afterTextChanged(s);
                }
            });
    }

    public void setHint(String text){
        if (edit!=null)
            edit.setHint(text);
    }


    /**
     * Replaces any filters already on the field with a single LengthFilter. For example, 16 stops
     * input after 16 characters. Any exception is only printed.
     */
    public void setFilters(int length){
        try {
            InputFilter[] filters = {new InputFilter.LengthFilter(length)};
            edit.setFilters(filters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
