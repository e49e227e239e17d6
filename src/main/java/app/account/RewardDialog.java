/*
 * Builds in code the content of the bind-success dialog, which shows a reward line, a detail line,
 * a hint and a confirm button. buildLayout combines the reward code with flags on the BindManager
 * singleton to choose between phone-reward and general reward text. It places views in a
 * RelativeLayout at dp sizes converted by DimensionUtils and installs the result as the given
 * dialog's content. The back view and the confirm button receive this instance through their
 * listeners. dismissDialog closes any progress dialog and then the stored dialog.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoConstants;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.data.GameData;

/**
 * 绑定成功领取奖励Dialog
 */
public final class RewardDialog {
    public Activity activity;
    public Dialog dialog;
    /**
     * Recomputed on every buildLayout call; showPhone takes priority when both are true.
     */
    public boolean showReward;
    public boolean showPhone;
    public static RewardDialog instance;
    public InitCallBack initCallback;

    /**
     * Dismisses the dialog field, not the dialog passed to buildLayout; a null field is skipped,
     * and any exception is only logged.
     */
    public final void dismissDialog() {
        NeoLog.e("dismiss", "BindClaimgView dismiss:", "");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (null != dialog) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            NeoLog.e("dismiss", "dismiss Exception", e.getLocalizedMessage());
        }
    }

    public final void buildLayout(final Dialog dialog, GameData data, String type, int rewardCode) {
        // True only if has(rewardCode, 1) holds, bindInProgress is false and mailSent is true; if
        // any one of these fails, showReward is false.
        showReward = NeoConstants.has(rewardCode, 1)
                && (!BindManager.getInstance().bindInProgress)
                && BindManager.getInstance().mailSent;
        // Phone variant needs has(rewardCode, 2), fetched false and cancelled true.
        showPhone = NeoConstants.has(rewardCode, 2)
                && (!BindManager.getInstance().fetched)
                && BindManager.getInstance().cancelled;
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = LayoutUtil.createBackgroundParams(-1, -1, 0, 20, layout, -2, -2);
        // The whole box is 300 dp wide and 260 dp tall and is centered both ways; -1 in addRule is
        // RelativeLayout.TRUE.
        layoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        layoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // 20x20 dp back icon, 20 dp from the start edge and 14 dp from the top.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2, -2);
        backParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f);
        backParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f);
        backParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f));
        backParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 14f);
        TextView backView = new TextView(activity);
        Drawable d = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/back"));
        backView.setBackground(d);
        NeoUtils.setOnTouch(backView);
        backView.setOnClickListener(new ClaimClickListener(this));
        // addViewWithParams adds one view and returns the params the next view is set up with;
        // here they place the title 40 dp in and 12 dp down.
        RelativeLayout.LayoutParams titleParams = RelativeLayoutHelper.addViewWithParams(layout, backView, backParams, -2, -2);
        titleParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40));
        titleParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12f);
        TextView titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(15);
        LanguageTextHelper.appendLocalizedText("Neo_bind_neo", new StringBuilder(), titleView);
        layout.addView(titleView, titleParams);

        addDivider(layout);

        RelativeLayout.LayoutParams rewardBaseParams = new RelativeLayout.LayoutParams(-2, -2);
        rewardBaseParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rewardBaseParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260f);
        rewardBaseParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        rewardBaseParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 50f);
        TextView rewardView = new TextView(activity);
        rewardView.setTextColor(Color.BLACK);
        rewardView.setTextSize(14);
        rewardView.setGravity(Gravity.CENTER);
        // If neither flag is set, the reward view stays empty.
        if (showPhone) {
            LanguageTextHelper.appendLocalizedText("Neo_reward_phone", StringBuilders.newBuilder(""), rewardView);
        } else if (showReward) {
            LanguageTextHelper.appendLocalizedText("Neo_rewardtext", StringBuilders.newBuilder(""), rewardView);
        }
        RelativeLayout.LayoutParams rewardParams = RelativeLayoutHelper.addViewWithParams(layout, rewardView, rewardBaseParams, -2, -2);
        rewardParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rewardParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260f);
        rewardParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // Vertical placement uses only absolute top margins of 50, 100, 150 and 232 dp inside the
        // box.
        rewardParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 100f);
        TextView detailView = new TextView(activity);
        detailView.setTextColor(Color.BLACK);
        detailView.setTextSize(15);
        detailView.setGravity(Gravity.CENTER);
        // Same priority as the text above: the bind token for the phone case, the pending account
        // for the reward case.
        if (showPhone) {
            detailView.setText(BindManager.getInstance().bindToken);
        } else if (showReward) {
            detailView.setText(BindManager.getInstance().pendingAccount);
        }
        RelativeLayout.LayoutParams detailParams = RelativeLayoutHelper.addViewWithParams(layout, detailView, rewardParams, -2, -2);
        detailParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        detailParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260f);
        detailParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        detailParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 150f);
        TextView hintView = new TextView(activity);
        hintView.setTextColor(Color.BLACK);
        hintView.setTextSize(14);
        hintView.setGravity(Gravity.CENTER);
        LanguageTextHelper.appendLocalizedText("Neo_rewardtext2", new StringBuilder(), hintView);
        RelativeLayout.LayoutParams buttonParams = RelativeLayoutHelper.addViewWithParams(layout, hintView, detailParams, -2, -2);
        buttonParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35f);
        buttonParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260f);
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        buttonParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 232f);
        Button btn = new Button(activity);
        NeoUtils.setOnTouch(btn);
        btn.setPadding(0, 0, 0, 0);
        btn.setTextColor(Color.WHITE);
        // Concatenating with an empty string makes a null lookup show as the literal text null.
        String sure = "" + NeoLanguageData.getInstance().getString("Neo_sure");
        btn.setText(sure);
        btn.setAllCaps(false);
        btn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
        // The listener receives this instance together with the game data and type from the
        // caller.
        BindClickListener bindClickListener = new BindClickListener(this, data, type);
        btn.setOnClickListener(bindClickListener);
        layout.addView(btn, buttonParams);
        NeoUtils.setNewBackgroud(activity, layout, 300, false);
        // Set as content only after every child has been added and the background applied.
        dialog.setContentView(layout, layoutParams);
    }

    /**
     * Adds a 1 dp by 300 dp view filled with neo_text_color, 43 dp from the top, as a rule under
     * the title row.
     */
    public final void addDivider(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 1f);
        layoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        layoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 43f);
        TextView linear = new TextView(activity);
        linear.setText("");
        linear.setBackgroundColor(NeoUtils.getColor(activity, "neo_text_color"));
        relativeLayout.addView(linear, layoutParams);
    }
}
