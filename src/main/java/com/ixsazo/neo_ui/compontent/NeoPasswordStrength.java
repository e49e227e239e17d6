/*
 * A three-segment password strength meter with weak, medium and strong labels. The constructor
 * inflates the layout, gives the indicator container a background, and appends three equal-width
 * blocks. It starts them all grey and fills the labels through LanguageTextUtil.
 * setPasswordStrength maps 0, 1 and 2 to red, orange and green segments that fill cumulatively,
 * and colours only the label for that level. setColorBlocks reads children 0 to 2 by index, so the
 * blocks must be the container's first three children.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;

import app.account.LanguageTextUtil;
import app.account.DrawableUtil;

public class NeoPasswordStrength extends LinearLayout {
    private TextView enoughText, mediumText, strongText;
    private LinearLayout colorIndicator;

    /**
     * Only the constructor that takes attributes is defined, so the view is built through XML
     * inflation or a call that passes an AttributeSet.
     */
    public NeoPasswordStrength(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(DrawableUtil.getLayoutId(context, "neo_forgot_password_strength"), this, true);

        colorIndicator = findViewById(DrawableUtil.getViewId(context, "color_indicator"));
        colorIndicator.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 20));
        enoughText = findViewById(DrawableUtil.getViewId(context, "enough_text"));
        mediumText = findViewById(DrawableUtil.getViewId(context, "medium_text"));
        strongText = findViewById(DrawableUtil.getViewId(context, "strong_text"));

        // 初始化颜色块
        for (int i = 0; i < 3; i++) {
            addColorBlock(Color.GRAY);
        }

        // 默认状态
        setColorBlocks(Color.GRAY, Color.GRAY, Color.GRAY);
        LanguageTextUtil.setLanguageText("Neo_Pwd_Weak", enoughText);
        LanguageTextUtil.setLanguageText("Neo_Pwd_Medium", mediumText);
        LanguageTextUtil.setLanguageText("Neo_Pwd_Strong", strongText);
    }

    private void addColorBlock(int color) {
        // The TextView is used only as a coloured rectangle and never gets text.
        View block = new TextView(getContext());
        block.setBackgroundColor(color);
        // A width of 0 with weight 1 makes LinearLayout share the space equally, so each of the
        // three blocks takes a third of the indicator.
        block.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        colorIndicator.addView(block);
    }

    private void setColorBlocks(int color1, int color2, int color3) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color1);
        // Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. So
        // 20 in the first and last pairs rounds only the left end of the first block. The third
        // block's array rounds only the right end, and the square middle block lets the three read
        // as one bar.
        drawable.setCornerRadii(new float[]{20, 20, 0, 0, 0, 0, 20, 20});
        colorIndicator.getChildAt(0).setBackground(drawable);

        // The middle block gets a plain colour with no rounding.
        colorIndicator.getChildAt(1).setBackgroundColor(color2);

        GradientDrawable drawable3 = new GradientDrawable();
        drawable3.setShape(GradientDrawable.RECTANGLE);
        drawable3.setColor(color3);
        drawable3.setCornerRadii(new float[]{0, 0, 20, 20, 20, 20, 0, 0});
        colorIndicator.getChildAt(2).setBackground(drawable3);
    }

    /**
     * Filling is cumulative while label highlighting is exclusive. For example, strength 1 gives
     * red, orange and grey blocks, with only mediumText coloured orange.
     */
    public void setPasswordStrength(int strength) {
        switch (strength) {
            case 0: // 弱密码
                setColorBlocks(Color.RED, Color.GRAY, Color.GRAY);
                enoughText.setTextColor(Color.RED);
                mediumText.setTextColor(Color.GRAY);
                strongText.setTextColor(Color.GRAY);
                break;
            case 1: // 中等密码
                setColorBlocks(Color.RED, Color.parseColor("#FFA500"), Color.GRAY);
                enoughText.setTextColor(Color.GRAY);
                mediumText.setTextColor(Color.parseColor("#FFA500"));
                strongText.setTextColor(Color.GRAY);
                break;
            case 2: // 强密码
                setColorBlocks(Color.RED, Color.parseColor("#FFA500"), Color.GREEN);
                enoughText.setTextColor(Color.GRAY);
                mediumText.setTextColor(Color.GRAY);
                strongText.setTextColor(Color.GREEN);
                break;
            // Any value other than 0, 1 or 2, including negatives, returns the meter to all grey.
            default:
                setColorBlocks(Color.GRAY, Color.GRAY, Color.GRAY);
                enoughText.setTextColor(Color.GRAY);
                mediumText.setTextColor(Color.GRAY);
                strongText.setTextColor(Color.GRAY);
                break;
        }
    }
}
