/*
 * Header bar view holding a left back icon, a title and a right icon, inflated from a layout found
 * by name in the application's package. Every constructor stores the context and calls initView,
 * which binds the three child views and sets the back icon. setTitle and setLeftOnclick then
 * configure it afterwards.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.ViewUtil;
import app.account.DrawableUtil;

public class NeoHeadView extends RelativeLayout {
    private ImageView imgLeft;
    private TextView tvTitle;
    private ImageView imgRight;
    private Context context;

    private void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        String packageName = context.getApplicationInfo().packageName;
        // getIdentifier resolves names at run time, so this layout and the ids below must exist in
        // the host app's resources under these names.
        int layoutId = context.getResources()
                .getIdentifier("ui_view_head_view", "layout", packageName);
        inflater.inflate(layoutId, this, true);

        String packageName2 = context.getApplicationInfo().packageName;
        int iv_left = context.getResources()
                .getIdentifier("iv_left", "id", packageName2);
        imgLeft = (ImageView) findViewById(iv_left);

        String packageName3 = context.getApplicationInfo().packageName;
        int title = context.getResources()
                .getIdentifier("tv_title", "id", packageName3);
        tvTitle = (TextView) findViewById(title);

        String packageName4 = context.getApplicationInfo().packageName;
        int img_right = context.getResources()
                .getIdentifier("iv_right", "id", packageName4);
        imgRight = (ImageView) findViewById(img_right);

        // The back icon is loaded from the path "fenlevo/img/back" through DrawableUtil.
        Bitmap img_path = DrawableUtil.loadBitmap(context, "fenlevo/img/back");
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), img_path);
        // In right-to-left layouts the drawable is auto-mirrored, so the image is drawn flipped
        // horizontally.
        if (ViewUtil.isRtl(context)) {
            bitmapDrawable.setAutoMirrored(true);
        }
        imgLeft.setImageDrawable(bitmapDrawable);

    }

    public void setLeftOnclick(View.OnClickListener listener) {
        // The back icon has no click listener until this is called.
        imgLeft.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        // The null check lets a layout without the title view ignore titles instead of throwing.
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    public NeoHeadView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public NeoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public NeoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public NeoHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }
}
