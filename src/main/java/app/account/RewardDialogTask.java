/*
 * Builds a reward notice dialog in code and shows it on the given activity. It creates views, so
 * it has to run on the UI thread. The dialog is untitled, transparent-windowed and not cancelable.
 * It holds a fixed-size panel with a title, body text and two buttons. The red button records a
 * timestamp and closes the dialog. The green button starts BindExchangeTask on a worker thread,
 * for the phone flow when owner.showPhone is set or the reward flow when only showReward is set,
 * and then closes the dialog.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.data.GameData;

public final class RewardDialogTask implements Runnable {
    public final RewardDialog owner;
    public final Activity activity;
    public final GameData gameData;
    public final String tag;

    public RewardDialogTask(RewardDialog owner, Activity activity, GameData gameData, String tag) {
        this.owner = owner;
        this.activity = activity;
        this.gameData = gameData;
        this.tag = tag;
    }

    public void run() {
        // The title and the second button both use the "Neo_rewardtext5" text, and the body uses
        // "Neo_rewardtext3".
        String targetTxt = LocalizedAppender.appendLocalized("Neo_rewardtext3", StringBuilders.newBuilder(""));
        String submitTxt = LocalizedAppender.appendLocalized("Neo_rewardtext4", StringBuilders.newBuilder(""));
        String noTxt = LocalizedAppender.appendLocalized("Neo_rewardtext5", StringBuilders.newBuilder(""));
        final Dialog noticeDialog = new Dialog(this.activity);
        noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noticeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps do not close the dialog, so only the two buttons dismiss
        // it.
        noticeDialog.setCancelable(false);
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams parentParam = LayoutUtil.createBackgroundParams(-1, -1, 0, 10.0f, relativeLayout, -2, -2);
        // The panel size is set after the helper call, so 340 by 240 through DimensionUtils
        // replaces whatever size the helper assigned.
        parentParam.height = (int) DimensionUtils.applyDimension(this.activity, 1, 240.0f);
        parentParam.width = (int) DimensionUtils.applyDimension(this.activity, 1, 340.0f);
        // 14 and 15 are RelativeLayout.CENTER_HORIZONTAL and CENTER_VERTICAL, and -1 is
        // RelativeLayout.TRUE, which centres the panel.
        parentParam.addRule(14, -1);
        parentParam.addRule(15, -1);
        NeoUtils.setNewBackgroud(this.activity, relativeLayout, 340, false);
        this.owner.addDivider(relativeLayout);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 40.0f));
        titleParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 12.0f);
        TextView textView = new TextView(this.activity);
        // -16777216 is opaque black as an ARGB int. The buttons later use -1, which is white.
        textView.setTextColor(-16777216);
        textView.setTextSize(15.0f);
        LanguageTextHelper.appendLocalizedText("Neo_rewardtext5", new StringBuilder(""), textView);
        // The helper adds the view, and its returned params become the next view's layout.
        RelativeLayout.LayoutParams targetParams = RelativeLayoutHelper.addViewWithParams(relativeLayout, textView, titleParams, -2, -2);
        targetParams.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 50.0f));
        targetParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 60.0f);
        targetParams.addRule(14, -1);
        TextView targetTv = new TextView(this.activity);
        targetTv.setTextColor(-16777216);
        targetTv.setTextSize(15.0f);
        targetTv.setText(targetTxt);
        RelativeLayout.LayoutParams submitLayoutParams = RelativeLayoutHelper.addViewWithParams(relativeLayout, targetTv, targetParams, -2, -2);
        submitLayoutParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 35.0f);
        submitLayoutParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 300.0f);
        submitLayoutParams.addRule(14, -1);
        // Vertical offsets are 12 for the title, 60 for the body, 135 and 180 for the buttons.
        // With 35-high buttons the lower one ends at 215, inside the 240-high panel.
        submitLayoutParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 135.0f);
        Button submitBtn = new Button(this.activity);
        submitBtn.setPadding(0, 0, 0, 0);
        submitBtn.setText(submitTxt);
        submitBtn.setAllCaps(false);
        submitBtn.setTextColor(-1);
        // Button colours are resolved by resource name through ResUtil rather than through R
        // constants.
        int submitColor = this.activity.getResources().getColor(ResUtil.getInstance(this.activity).getIdentifier("color_red", "color"));
        submitBtn.setBackground(NeoUtils.createRectangleDrawable(submitColor, -1, 0, 10.0f));
        NeoUtils.setOnTouch(submitBtn);
        // The red button starts no bind work. It only stores the timestamp and closes the dialog.
        submitBtn.setOnClickListener(new DismissClickListener(noticeDialog));
        relativeLayout.addView(submitBtn, submitLayoutParams);
        RelativeLayout.LayoutParams noLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        noLayoutParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 35.0f);
        noLayoutParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 300.0f);
        noLayoutParams.addRule(14, -1);
        noLayoutParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 180.0f);
        Button noBtn = new Button(this.activity);
        noBtn.setPadding(0, 0, 0, 0);
        noBtn.setText(noTxt);
        noBtn.setAllCaps(false);
        noBtn.setTextColor(-1);
        int noBtnColor = this.activity.getResources().getColor(ResUtil.getInstance(this.activity).getIdentifier("colorMediumSeaGreen", "color"));
        noBtn.setBackground(NeoUtils.createRectangleDrawable(noBtnColor, -1, 0, 10.0f));
        NeoUtils.setOnTouch(noBtn);
        View.OnClickListener noListener = new View.OnClickListener() {

            public void onClick(View view) {
                // When onCheck returns true the click is ignored and the dialog stays open.
                if (!NeoUtils.onCheck("claim:okButton", RewardDialogTask.this.owner.activity, false)) {
                    // showPhone takes precedence and passes false, while showReward passes true.
                    // If neither is set, no task starts, but the dialog still closes.
                    if (RewardDialogTask.this.owner.showPhone) {
                        ThreadUtil.runInSubThread(new BindExchangeTask(RewardDialogTask.this.owner, RewardDialogTask.this.owner.activity, false, RewardDialogTask.this.tag, RewardDialogTask.this.gameData));
                    } else if (RewardDialogTask.this.owner.showReward) {
                        ThreadUtil.runInSubThread(new BindExchangeTask(RewardDialogTask.this.owner, RewardDialogTask.this.owner.activity, true, RewardDialogTask.this.tag, RewardDialogTask.this.gameData));
                    }
                    // The dialog closes right after the task is queued, without waiting for its
                    // result.
                    noticeDialog.dismiss();
                }
            }
        };
        noBtn.setOnClickListener(noListener);
        relativeLayout.addView(noBtn, noLayoutParams);
        // The panel params are applied with the content view, and show runs only after all
        // children are in place.
        noticeDialog.setContentView(relativeLayout, parentParam);
        noticeDialog.show();
    }
}
