/*
 * A list row that shows a title, a left icon, an optional right image and a red-dot marker. Its
 * layout and child views are found by resource name through DrawableUtil. Icons are loaded from
 * paths under a fixed image folder and wrapped as BitmapDrawables against the stored context. The
 * red dot is checked only inside setData. So redKey must be stored, through the four-argument
 * overload, before or during that call. Later changes in RedDotManager do not show until setData
 * runs again.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.account.RedDotManager;
import app.account.DrawableUtil;
import app.account.ViewUtil;

public class NeoItemView extends ConstraintLayout {
    private TextView tvTitle;
    private ImageView imgLeft;
    private ImageView imgRight;
    private Context context;
    private String redKey;
    private View red_dot;

    public NeoItemView(Context context) {
        super(context);
        initView(context);
    }

    public NeoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NeoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so every instance looks up its children by name. Inflating
     * with attachToRoot true makes the inflated root a child of this ConstraintLayout before
     * findViewById runs.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(DrawableUtil.getLayoutId(context, "ui_view_item_view"), this, true);
        imgLeft = findViewById(DrawableUtil.getViewId(context, "iv_left"));
        tvTitle = findViewById(DrawableUtil.getViewId(context, "tv_text"));
        imgRight = findViewById(DrawableUtil.getViewId(context, "iv_right"));
        red_dot = findViewById(DrawableUtil.getViewId(context,"red_dot"));
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * LinkMovementMethod lets ClickableSpans inside ss receive taps; without it the spans draw but
     * do not respond. The colour is reset to main_color on each call.
     */
    public void setClickSpan(SpannableString ss) {
        tvTitle.setText(ss);
        tvTitle.setTextColor(DrawableUtil.getColorRes(tvTitle.getContext(), "main_color"));
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * imagePath is appended to the fixed image-folder prefix, so a bare name such as "wallet"
     * loads the file of that name from that folder.
     */
    public void setData(String text, String imagePath, boolean showArrow) {
        if (tvTitle != null)
            tvTitle.setText(text);
        imgLeft.setImageDrawable(new BitmapDrawable(context.getResources(), DrawableUtil.loadBitmap(context, "fenlevo/img/" + imagePath)));
        if (showArrow) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), DrawableUtil.loadBitmap(context, "fenlevo/img/item_arrow"));
            // Auto-mirroring flips the arrow when the layout direction is right-to-left, so it
            // still points toward the row's trailing edge.
            if (ViewUtil.isRtl(context)){
                drawable.setAutoMirrored(true);
            }
            imgRight.setImageDrawable(drawable);
            imgRight.setVisibility(VISIBLE);
        } else
            imgRight.setVisibility(GONE);

        // The dot shows only when a non-empty key was stored and RedDotManager reports a dot for
        // it. A null or empty redKey always hides it.
        if (!TextUtils.isEmpty(redKey) && RedDotManager.hasRedDot(redKey)) {
            red_dot.setVisibility(View.VISIBLE);
        } else {
            red_dot.setVisibility(View.GONE);
        }
    }

    /**
     * The key is stored before delegating so the three-argument setData sees it. It also stays in
     * place for later three-argument calls.
     */
    public void setData(String text, String imagePath, boolean showArrow,String redKey) {
        this.redKey = redKey;
        setData(text, imagePath, showArrow);
    }

    /**
     * Makes the right image visible even after an earlier setData call with showArrow false, and
     * attaches the click listener to that image only.
     */
    public void setImgRight(String imagePath, OnClickListener listener) {
        imgRight.setImageDrawable(new BitmapDrawable(context.getResources(), DrawableUtil.loadBitmap(context, "fenlevo/img/" + imagePath)));
        imgRight.setOnClickListener(listener);
        imgRight.setVisibility(VISIBLE);
    }

    /**
     * 设置间距
     *
     * @param width  icon 大小
     * @param margin icon 间距
     */
    public void setImgRight(int width, int margin) {
        // width is used for both height and width, giving a square icon. Size and margin are both
        // in dp and converted by ViewUtil.dpToPx.
        LayoutParams layoutParams = (LayoutParams) imgRight.getLayoutParams();
        layoutParams.height = ViewUtil.dpToPx(getContext(), width);
        layoutParams.width = ViewUtil.dpToPx(getContext(), width);
        // In right-to-left layouts the trailing edge is on the left, so the margin goes to
        // leftMargin; otherwise it goes to rightMargin.
        if (ViewUtil.isRtl(imgRight.getContext()))
            layoutParams.leftMargin = ViewUtil.dpToPx(getContext(), margin);
        else
            layoutParams.rightMargin = ViewUtil.dpToPx(getContext(), margin);
    }

    /**
     * This is the mirror of the right-icon case. The leading edge is on the left in left-to-right
     * layouts and on the right in right-to-left layouts, so the margin side swaps the other way.
     */
    public void setImgLeft(int width, int margin) {
        LayoutParams layoutParams = (LayoutParams) imgLeft.getLayoutParams();
        layoutParams.height = ViewUtil.dpToPx(getContext(), width);
        layoutParams.width = ViewUtil.dpToPx(getContext(), width);
        if (ViewUtil.isRtl(imgRight.getContext()))
            layoutParams.rightMargin = ViewUtil.dpToPx(getContext(), margin);
        else
            layoutParams.leftMargin = ViewUtil.dpToPx(getContext(), margin);
    }

    /**
     * Caps the title width in ems, forces a single line and ends any overflow with an ellipsis.
     */
    public void setMaxEms(int maxEms) {
        tvTitle.setMaxEms(maxEms);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Resets the colour to main_color, so a colour set earlier through setTextColor is replaced.
     */
    public void setText(String text) {
        tvTitle.setText(text);
        tvTitle.setTextColor(DrawableUtil.getColorRes(tvTitle.getContext(), "main_color"));
    }

    public void setTextColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; strings it cannot parse
        // throw IllegalArgumentException.
        tvTitle.setTextColor(Color.parseColor(color));
    }
}
