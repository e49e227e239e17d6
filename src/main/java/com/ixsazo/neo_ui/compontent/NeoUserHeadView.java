/*
 * A title bar with a back icon on the left and a title text, inflated from a layout found by name
 * in the application package. Every constructor stores the context and then calls initView. The
 * back icon is loaded from the image folder and set to auto-mirror, so it faces the other way in
 * right-to-left layouts. Callers attach the back action with setLeftOnclick and set the text with
 * setTitle.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.DrawableUtil;
import app.account.ViewUtil;

public class NeoUserHeadView extends RelativeLayout {
    private TextView tvTitle;
    private ImageView imgLeft;
    private Context context;

    public NeoUserHeadView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public NeoUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public NeoUserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public NeoUserHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Names are resolved through getIdentifier, so a name missing from the application package
        // gives 0 and inflation fails.
        LayoutInflater.from(context).inflate(context.getResources().getIdentifier("ui_view_user_head_view", "layout", context.getApplicationInfo().packageName), this, true);
        imgLeft = findViewById(context.getResources().getIdentifier("iv_left", "id", context.getApplicationInfo().packageName));
        tvTitle = findViewById(context.getResources().getIdentifier("tv_title", "id", context.getApplicationInfo().packageName));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), DrawableUtil.loadBitmap(context, "fenlevo/img/new_back"));
        if (ViewUtil.isRtl(context)) {
            drawable.setAutoMirrored(true);
        }
        imgLeft.setImageDrawable(drawable);
    }

    public void setLeftOnclick(OnClickListener listener) {
        imgLeft.setOnClickListener(listener);
    }

    /**
     * tvTitle is null if the layout has no tv_title view, so the check skips setting text in that
     * case.
     */
    public void setTitle(String title) {
        if (tvTitle != null)
            tvTitle.setText(title);
    }

}
