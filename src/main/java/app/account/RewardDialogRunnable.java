/*
 * Builds and shows a fixed 340x240 dp reward dialog on the bind page. It has a title, a divider, a
 * message and two stacked buttons. The dialog is stored in the page's bindDialog field so both
 * button listeners can dismiss it. "Later" records the current time in preferences and closes the
 * dialog. "Claim" starts an exchange task on a background thread using the page's view model, role
 * and email-bind state, then closes the dialog. It must run on the UI thread because it creates
 * views and shows a Dialog.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Window;

import com.ixsazo.neo_user.data.RoleData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;

public final class RewardDialogRunnable implements Runnable {
   public final BaseBindAndAct page;
   public final Activity activity;
   public final GameData gameData;
   /**
    * Fixed to "1" in the constructor and passed unchanged to the exchange task.
    */
   public final String gameFlag;

   public RewardDialogRunnable(BaseBindAndAct page, BaseBindAndAct activity, GameData gameData) {
      this.page = page;
      this.activity = activity;
      this.gameData = gameData;
      this.gameFlag = "1";
   }

   @Override
   public final void run() {
      // Three localized strings: the message body, the later label and the claim label.
      String rewardText = LocalizedAppender.appendLocalized("Neo_rewardtext3", StringBuilders.newBuilder(""));
      String laterText = LocalizedAppender.appendLocalized("Neo_rewardtext4", StringBuilders.newBuilder(""));
      String claimText = LocalizedAppender.appendLocalized("Neo_rewardtext5", StringBuilders.newBuilder(""));
      this.page.bindDialog = new Dialog(this.activity);
      // The feature has to be requested before setContentView is called.
      this.page.bindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Only the rounded layout background shows.
      this.page.bindDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      // Not cancelable, so back presses and outside taps do nothing; only the two buttons close
      // it.
      this.page.bindDialog.setCancelable(false);
      RelativeLayout layout = new RelativeLayout(this.activity);
      RelativeLayout.LayoutParams dialogParams = LayoutUtil.createBackgroundParams(-1, -1, 0, this.page.codeInterval, layout, -2, -2);
      // The unit argument 1 matches TypedValue.COMPLEX_UNIT_DIP, so the sizes are in dp and scale
      // with screen density.
      dialogParams.height = (int)DimensionUtils.applyDimension(this.activity, 1, 240.0F);
      dialogParams.width = (int)DimensionUtils.applyDimension(this.activity, 1, 340.0F);
      // Rules 14 and 15 are RelativeLayout.CENTER_HORIZONTAL and CENTER_VERTICAL; -1 is
      // RelativeLayout.TRUE. Together they center the dialog content.
      dialogParams.addRule(14, -1);
      dialogParams.addRule(15, -1);
      NeoUtils.setNewBackgroud(this.activity, layout, 340, false);
      BaseBindAndAct page = this.page;
      RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-2, -2);
      dividerParams.height = (int)TypedValue.applyDimension(1, 1.0F, page.selfAct.getResources().getDisplayMetrics());
      // The divider width reuses the page's codeTimeout value as a dp count.
      dividerParams.width = (int)TypedValue.applyDimension(1, page.codeTimeout, page.selfAct.getResources().getDisplayMetrics());
      dividerParams.addRule(14, -1);
      // A 1dp-high line placed 43dp from the top, under the title, which starts 12dp down.
      dividerParams.topMargin = (int)TypedValue.applyDimension(1, 43.0F, page.selfAct.getResources().getDisplayMetrics());
      TextView divider = new TextView(page.selfAct);
      divider.setText("");
      divider.setBackgroundColor(NeoUtils.getColor(page.selfAct, "neo_text_color"));
      layout.addView(divider, dividerParams);
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
      titleParams.setMarginStart((int)DimensionUtils.applyDimension(this.activity, 1, 40.0F));
      titleParams.topMargin = (int)DimensionUtils.applyDimension(this.activity, 1, 12.0F);
      TextView title = new TextView(this.activity);
      // -16777216 is opaque black (0xFF000000).
      title.setTextColor(-16777216);
      title.setTextSize(15.0F);
      // The title uses the same Neo_rewardtext5 key as the claim button label.
      LanguageTextHelper.appendLocalizedText("Neo_rewardtext5", new StringBuilder().append(""), title);
      // Adds the title with titleParams. The params it returns are then set up for the message
      // view.
      RelativeLayout.LayoutParams messageParams = RelativeLayoutHelper.addViewWithParams(layout, title, titleParams, -2, -2);
      messageParams.setMarginStart((int)DimensionUtils.applyDimension(this.activity, 1, 50.0F));
      messageParams.topMargin = (int)DimensionUtils.applyDimension(this.activity, 1, 60.0F);
      messageParams.addRule(14, -1);
      TextView message = new TextView(this.activity);
      message.setTextColor(-16777216);
      message.setTextSize(15.0F);
      message.setText(rewardText);
      // Adds the message the same way. The returned params are used for the later button, placed
      // 135dp down, 300x35 dp and centered.
      RelativeLayout.LayoutParams laterParams = RelativeLayoutHelper.addViewWithParams(layout, message, messageParams, -2, -2);
      laterParams.height = (int)DimensionUtils.applyDimension(this.activity, 1, 35.0F);
      laterParams.width = (int)DimensionUtils.applyDimension(this.activity, 1, 300.0F);
      laterParams.addRule(14, -1);
      laterParams.topMargin = (int)DimensionUtils.applyDimension(this.activity, 1, 135.0F);
      Button laterButton = new Button(this.activity);
      laterButton.setPadding(0, 0, 0, 0);
      laterButton.setText(laterText);
      laterButton.setAllCaps(false);
      // -1 is opaque white text on the red background.
      laterButton.setTextColor(-1);
      laterButton.setBackground(NeoUtils.createRectangleDrawable(this.activity.getResources()
            .getColor(ResUtil.getInstance(this.activity).getIdentifier("color_red", "color")), -1, 0, this.page.codeInterval));
      NeoUtils.setOnTouch(laterButton);
      laterButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            long times = NeoUtils.getTimes(false);
            // Stores the current time as a string under "init_update" in the "init_update"
            // preferences, so other code can tell when the dialog was last deferred.
            PreferencesHelper.saveString(NeoManager.getInstance().getContext(), "init_update", "init_update", "" + times);
            RewardDialogRunnable.this.page.bindDialog.dismiss();
         }
      });
      layout.addView(laterButton, laterParams);
      RelativeLayout.LayoutParams claimParams = new RelativeLayout.LayoutParams(-2, -2);
      claimParams.height = (int)DimensionUtils.applyDimension(this.activity, 1, 35.0F);
      claimParams.width = (int)DimensionUtils.applyDimension(this.activity, 1, 300.0F);
      claimParams.addRule(14, -1);
      // The claim button sits at 180dp, 45dp below the later button's top, with the same 300x35 dp
      // size.
      claimParams.topMargin = (int)DimensionUtils.applyDimension(this.activity, 1, 180.0F);
      Button claimButton = new Button(this.activity);
      claimButton.setPadding(0, 0, 0, 0);
      claimButton.setText(claimText);
      claimButton.setAllCaps(false);
      claimButton.setTextColor(-1);
      claimButton.setBackground(NeoUtils.createRectangleDrawable(this.activity.getResources()
            .getColor(ResUtil.getInstance(this.activity).getIdentifier("colorMediumSeaGreen", "color")), -1, 0,
            this.page.codeInterval));
      NeoUtils.setOnTouch(claimButton);
      claimButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // A true result from onCheck for this key makes the click do nothing, and the dialog
            // stays open.
            if (!NeoUtils.onCheck("claim:okButton", RewardDialogRunnable.this.page.selfAct, false)) {
               BindViewModel viewModel = RewardDialogRunnable.this.page.bindViewModel;
               BaseBindAndAct selfAct = RewardDialogRunnable.this.page.selfAct;
               RoleData role = RewardDialogRunnable.this.page.role;
               GameData gameData = RewardDialogRunnable.this.gameData;
               String gameFlag = RewardDialogRunnable.this.gameFlag;
               boolean emailBind = RewardDialogRunnable.this.page.isEmailBind();
               // The task runs in the background, and the dialog closes right away without waiting
               // for the exchange result.
               ThreadUtil.runInSubThread(new BindExchangeTask2(viewModel, selfAct, emailBind, gameFlag, role, gameData));
               RewardDialogRunnable.this.page.bindDialog.dismiss();
            }
         }
      });
      layout.addView(claimButton, claimParams);
      // setContentView comes after all child views are added, and after requestWindowFeature,
      // which must come first.
      this.page.bindDialog.setContentView(layout, dialogParams);
      this.page.bindDialog.show();
   }
}
