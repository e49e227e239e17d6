/*
 * Shows a popup row of four menu items beside the floating ball and opens AccountCenter for the
 * tapped item. The constructor builds the row with createContentView, which calls createItemView
 * once per item and tags each item 100 plus its index. onClick maps that tag to a page name, and
 * openPage closes the popup before starting the activity. All sizes scale with getUnitSize.
 */
package com.taldalia.game.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.ui.activity.AccountCenter;
import com.taldalia.game.utils.ResourceUtil;

/**
 * 类说明：一级界面的布局.
 */
public final class SubFloatWindow extends PopupWindow implements View.OnClickListener {
    private String[] labels;
    private String[] drawableNames;
    private String[] dotDrawableNames;
    private int popupWidth;
    private int popupHeight;
    private Activity activity;



    /**
     * 生成并创建PopWindow的布局和按钮
     */
    private View createContentView() {

        //初始化布局
        LinearLayout ll = new LinearLayout(activity);
        //布局水平显示
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        ll.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        //设置窗口的背景图片
        ll.setBackgroundResource(ResourceUtil.getDrawableId(activity, "lelangf_floatingbackground"));
        int padding = 10;
        // The negative top padding lifts the items 10 pixels toward the background's top edge.
        ll.setPadding(padding + 5, -padding, padding, 0);

        // The loop below indexes these three arrays together, so they must stay the same length
        // and in the same item order: help, consult, gift bag, account.
        drawableNames = new String[] {"lelangf_float_window_help", "lelangf_float_window_consult",
                "lelangf_float_window_gift_bag", "lelangf_float_window_admin", };
        dotDrawableNames = new String[] {"lelangf_float_window_help_dot", "lelangf_float_window_consult_dot",
                "lelangf_float_window_gift_bag_dot", "lelangf_float_window_admin_dot", };
        labels = new String[] {
                activity.getString(ResourceUtil.getStringId(activity,
                        "lelangf_subfloatwindow_help")),
                activity.getString(ResourceUtil.getStringId(activity,
                        "lelangf_subfloatwindow_infomation")),
                activity.getString(ResourceUtil.getStringId(activity,
                        "lelangf_subfloatwindow_gifbad")),
                activity.getString(ResourceUtil.getStringId(activity,
                        "lelangf_subfloatwindow_account")) };

        for (int i = 0; i < drawableNames.length; i++) {
            // Each item uses its dot drawable when its own LeLanConfig flag is set and the plain
            // drawable otherwise; the tag 100 + i is what onClick switches on.
            if (i == 0 && LeLanConfig.is_help_dot) {
                ll.addView(createItemView(100 + i,
                        ResourceUtil.getDrawableId(activity, dotDrawableNames[i]),
                        labels[i]));
            }else if(i == 1 && LeLanConfig.is_consult_dot) {
                ll.addView(createItemView(100 + i,
                        ResourceUtil.getDrawableId(activity, dotDrawableNames[i]),
                        labels[i]));
            }else if(i == 2 && LeLanConfig.is_git_bag_dot) {
                ll.addView(createItemView(100 + i,
                        ResourceUtil.getDrawableId(activity, dotDrawableNames[i]),
                        labels[i]));
            }else if(i == 3 && LeLanConfig.is_admin_dot) {
                ll.addView(createItemView(100 + i,
                        ResourceUtil.getDrawableId(activity, dotDrawableNames[i]),
                        labels[i]));
            }else {
                ll.addView(createItemView(100 + i,
                        ResourceUtil.getDrawableId(activity, drawableNames[i]),
                        labels[i]));
            }
        }

        return ll;
    }

    /**
     * 按屏幕尺寸换算的单位大小
     */
    private int getUnitSize() {
        // Same formula as MainFloatWindow.getWindowScreen: one unit is the chosen screen dimension
        // / 480 in integer division, so 1080 gives 2 and any value under 480 gives 0.
        if (LeLanConfig.screen_orientation == 1002) {
            return WindowUtil.getScreenHeight(activity)/480;
        }else {
            return WindowUtil.getScreenWidth(activity)/480;
        }

    };

    /**
     * 创建按钮
     */
    private View createItemView(int id, int drawableId, String label) {
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        // Weight 1 on every item splits the row's width equally among the four items.
        ll.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // The icon is 42 by 40 units, for example 84 by 80 pixels with unit 2.
        ImageView iv = new ImageView(activity);
        iv.setImageResource(drawableId);
        //这里设置按钮的大小
        iv.setLayoutParams(new ViewGroup.LayoutParams(42 * getUnitSize(), 40 * getUnitSize()));

        TextView tv = new TextView(activity);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(label);
        // Size 11 is in scaled pixels, the TextView default unit.
        tv.setTextSize(11);
        tv.setTextColor(activity.getResources().getColor(
                ResourceUtil
                        .getColorId(activity, "lelangf_floatballtext")));

        ll.addView(iv);
        ll.addView(tv);

        // onClick casts this Integer tag back, so every view given this listener needs one.
        ll.setTag(id);
        ll.setOnClickListener(this);

        return ll;
    }

    public SubFloatWindow(Activity activity) {
		this.activity=activity;
        // createContentView and getUnitSize read activity, so activity must be assigned before
        // this call.
        setContentView(createContentView());
        setFocusable(true);
        // With outside touches enabled and a background drawable set below, a touch outside the
        // popup dismisses it, which triggers MainFloatWindow.onDismiss.
        setOutsideTouchable(true);
        // With clipping off, the popup may extend past the screen edges instead of being pushed
        // inside them.
        setClippingEnabled(false);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        //小助手框计算宽度

        popupWidth = 319 * getUnitSize();
        // The popup is 319 by 60 units; with unit 2 that is 638 by 120 pixels.
        popupHeight = 60 * getUnitSize();
        Log.e("SubFloatWindo", "SubFloatWindow: SubFloatWindow"+"width "+"  >>>   " +popupWidth + "SubFloatWindow"+"height "+" "+popupHeight);

        setWidth(popupWidth);
        setHeight(popupHeight);
        setBackgroundDrawable(dw);

    }

    @Override
    public void onClick(View v) {
        // Tags 100 to 103 map to the pages server, news, gifts and my; any other tag is ignored.
        switch ((Integer) v.getTag()) {
            case 100:
                openPage(AccountCenter.class, "server");break;
            case 101:
                openPage(AccountCenter.class, "news");break;
            case 102:
                openPage(AccountCenter.class, "gifts");break;
            case 103:
                openPage(AccountCenter.class, "my");break;
            default:
                break;
        }
    }

    /**
     * 打开主界面
     */
    private void openPage(Class cls, String page) {
        FloatWindowManager manager = new FloatWindowManager(activity);
        // The popup is dismissed before launching so it does not stay over the new page.
        if (isShowing()) {
            dismiss();
        }
        manager.removeWindow();

        Intent intent = new Intent(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tells the started activity which page was tapped, using the name chosen in onClick.
        intent.putExtra("page", page);
        activity.startActivity(intent);
    }

}
