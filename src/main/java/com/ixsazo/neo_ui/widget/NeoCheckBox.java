/*
 * Check box whose button tint comes from a state list built from two named colors: neo_main_color
 * for the pressed, focused, activated, checked and fifth entries, and neo_gray otherwise.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.account.DrawableUtil;

public class NeoCheckBox extends AppCompatCheckBox {

    public Context context;

    public NeoCheckBox(@NonNull Context context) {
        super(context);
        // context is stored before the tint is applied because getColorList reads this field; the
        // same order holds in every constructor.
        this.context = context;
        setSupportButtonTintList(getColorList());
    }

    public NeoCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setSupportButtonTintList(getColorList());
    }

    public NeoCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setSupportButtonTintList(getColorList());
    }

    /**
     * ColorStateList picks the first row whose states all match, so the empty row must stay last
     * as the fallback. A checked, unpressed box skips the first three rows and takes
     * neo_main_color from the fourth; an idle unchecked box falls through to neo_gray.
     */
    private ColorStateList getColorList(){
        int[][] stateLists = new int[][]{
                new int[]{android.R.attr.state_pressed},  //按下
                new int[]{android.R.attr.state_focused},  //获取焦点
                new int[]{android.R.attr.state_activated},//被激活
                new int[]{android.R.attr.state_checked},  //选中
                new int[]{android.R.attr.colorControlActivated},
                {}    //默认状态
        };
        // Colors pair with stateLists by index, so both arrays must keep the same length and
        // order.
        int[] colors = new int[]{
                DrawableUtil.getColorRes(context, "neo_main_color"),//按下的颜色
                DrawableUtil.getColorRes(context, "neo_main_color"),//获取焦点的颜色
                DrawableUtil.getColorRes(context, "neo_main_color"),//被激活的颜色
                DrawableUtil.getColorRes(context, "neo_main_color"),//被选中的颜色
                DrawableUtil.getColorRes(context, "neo_main_color"),
                DrawableUtil.getColorRes(context, "neo_gray")//默认的颜色
        };
        ColorStateList colorList = new ColorStateList(stateLists, colors);
        return colorList;
    }


}
