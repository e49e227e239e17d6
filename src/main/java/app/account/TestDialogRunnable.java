/*
 * Shows a centered 340x240 dp dialog labeled "In Test" on the AppConfig holder's activity. It has
 * a divider, the given hint text, an OK button and a check button, all built by AppConfig helpers
 * in that order. It runs only when the activity is alive and no holder dialog is already showing.
 * The new dialog replaces holder.dialog before building, so the helper buttons receive the dialog
 * they belong to. Any failure while building or showing it is logged instead of thrown.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;

public final class TestDialogRunnable implements Runnable {
   public final AppConfig holder;
   public final String label;

   public TestDialogRunnable(AppConfig holder, String label) {
      this.holder = holder;
      this.label = label;
   }

   @Override
   public final void run() {
      Activity activity = this.holder.activity;
      // Showing a Dialog on a null or finishing activity would fail, so the call is skipped.
      if (activity != null && !activity.isFinishing()) {
         Dialog dialog = this.holder.dialog;
         // Keeps a second dialog from stacking over one that is already visible.
         if (dialog == null || !dialog.isShowing()) {
            this.holder.dialog = new Dialog(this.holder.activity);
            try {
               RelativeLayout layout = new RelativeLayout(this.holder.activity);
               // White (-1) rectangle with a radius of 10 as the card background.
               layout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
               params.height = (int)TypedValue.applyDimension(1, 240.0F,
                     this.holder.activity.getResources().getDisplayMetrics());
               params.width = (int)TypedValue.applyDimension(1, 340.0F,
                     this.holder.activity.getResources().getDisplayMetrics());
               // Rules 14 and 15 are RelativeLayout.CENTER_HORIZONTAL and CENTER_VERTICAL, which
               // center the card.
               params.addRule(14, -1);
               params.addRule(15, -1);
               AppConfig.addTextLine(this.holder, layout, "In Test");
               AppConfig.addDivider(this.holder, layout);
               AppConfig.addHintText(this.holder, layout, this.label, false);
               AppConfig.addOkButton(this.holder, layout, this.holder.dialog, false);
               AppConfig.addCheckButton(this.holder, layout, this.holder.dialog);
               // Must run before setContentView, or the window feature request throws.
               this.holder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               // A transparent window lets only the rounded white card show.
               this.holder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
               this.holder.dialog.setContentView(layout, params);
               this.holder.dialog.show();
            } catch (Exception e) {
               ErrorLogger.logException(e, StringBuilders.newBuilder("testDialog show error:"));
            }
         }
      }
   }
}
