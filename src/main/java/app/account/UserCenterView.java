/*
 * Shows the user center as a modal, title-less dialog over the given activity. If a previous
 * dialog is still showing, show() does nothing. Otherwise it builds a fresh dialog, fills it
 * through buildLayout, enables back-key dismissal and shows it. buildLayout lays out a fixed-size
 * card with a back button, a title, a divider and a vertical column of action buttons. The upgrade
 * and bind buttons appear only when the saved user info marks those steps as not done. Both
 * methods work on the activity and dialog fields they share.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

public final class UserCenterView {

    public static UserCenterView instance;
    /**
     * Gates the back-key handler; it is set true only after buildLayout returns and is never reset
     * in this class.
     */
    public boolean                 canDismiss          = false;
    public Dialog                  dialog;
    public Activity                activity;

    public final void show(Activity activity) {
        this.activity = activity;
        NeoLog.e("toCenter", "NeoUserCenterView :", "");

        try {
            // A still-showing dialog makes this call a no-op apart from storing the new activity,
            // which the next build will use.
            Dialog dialog = this.dialog;
            if (dialog != null && dialog.isShowing()) {
                NeoLog.e("toCenter", "NeoUserCenterView Not closed, no operation！", "");
            } else {
                // The new dialog replaces whatever earlier, no longer showing dialog the field
                // held.
                this.dialog = new Dialog(this.activity);
                // The feature has to be requested before content is set in buildLayout.
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so back presses and outside touches do not close it by default;
                // the key listener below is the only back-key path to dismiss.
                this.dialog.setCancelable(false);
                this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        // A repeat count of 0 stops a held key from
                        // firing dismiss again, and canDismiss keeps back from closing the dialog
                        // before the layout is built.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && canDismiss) {
                            NeoLog.e("dismiss", "NeoUserCenterView dismiss:", "");
                            // Any progress dialog is closed before the user center itself is
                            // dismissed.
                            try {
                                ProgressUtil.getInstance().closeProgressDialog();
                                Dialog shown = UserCenterView.this.dialog;
                                if (shown != null) {
                                    shown.dismiss();
                                }
                            } catch (Exception e) {
                                NeoLog.e("dismiss", "dismiss Exception", e.getLocalizedMessage());
                            }
                        }
                        // Returning false leaves the event unconsumed, so other key handling still
                        // runs even after a dismiss.
                        return false;
                    }
                });
                // If buildLayout throws, for example when isUpgrade or isBind is missing from the
                // saved user info, the catch below logs it and the new dialog is never shown.
                buildLayout(this.dialog);
                canDismiss = true;
                this.dialog.show();
            }
        } catch (Exception e) {
            NeoLog.e("toCenter", "NeoUserCenterView login Exception:", e.getLocalizedMessage());
        }
    }

    public final void buildLayout(Dialog dialog) {
        // A four-slot array is created on each layout build and shared with TapCounterListener, so
        // tap state never carries over from an earlier dialog.
        final long[] taps = new long[4];

        RelativeLayout user_center_layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams user_center_layout_params = LayoutUtil.createBackgroundParams(-1, -1, 0, 20,
                                                                                                 user_center_layout,
                                                                                                 RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                                 RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The card is sized 300 wide by 280 high; the divider below reuses the 300 width so it
        // spans the card.
        user_center_layout_params.height = (int) DimensionUtils.applyDimension(this.activity, 1, 280);
        user_center_layout_params.width = (int) DimensionUtils.applyDimension(this.activity, 1, 300);
        // -1 is RelativeLayout.TRUE, which switches the centering rule on.
        user_center_layout_params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        user_center_layout_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        // Clicks on the card that no child handles go to TapCounterListener.
        user_center_layout.setOnClickListener(new TapCounterListener(taps));

        RelativeLayout.LayoutParams back_btn_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        back_btn_params.height = (int) DimensionUtils.applyDimension(this.activity, 1, 20);
        back_btn_params.width = (int) DimensionUtils.applyDimension(this.activity, 1, 20);
        back_btn_params.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 20));
        back_btn_params.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 14);
        TextView back_btn = new TextView(this.activity);
        NeoUtils.setOnTouch(back_btn, true);
        back_btn.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/back")));
        back_btn.setOnClickListener(new UserCenterDismissListener(this));
        // The helper receives back_btn with its params and hands back the params object that is
        // then set up for the title; the same pattern passes from title to divider below.
        RelativeLayout.LayoutParams title_params = RelativeLayoutHelper.addViewWithParams(user_center_layout, back_btn,
                                                                                  back_btn_params,
                                                                                  RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                  RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title starts at 40, exactly where the back button ends (start margin 20 plus width
        // 20), and sits at 12 against the button's 14.
        title_params.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 40));
        title_params.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 12);
        TextView title = new TextView(this.activity);
        title.setTextColor(Color.BLACK);
        title.setTextSize(15);
        LanguageTextHelper.appendLocalizedText("Neo_user_center", new StringBuilder(""), title);
        RelativeLayout.LayoutParams divider_params = RelativeLayoutHelper.addViewWithParams(user_center_layout, title, title_params,
                                                                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        divider_params.height = (int) DimensionUtils.applyDimension(this.activity, 1, 1);
        divider_params.width = (int) DimensionUtils.applyDimension(this.activity, 1, 300);

        divider_params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // Top margin 43 places the divider under the title row; height 1 makes it a thin line
        // coloured by neo_text_color.
        divider_params.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 43);
        TextView divider_ = new TextView(this.activity);
        divider_.setText("");
        divider_.setBackgroundColor(NeoUtils.getColor(this.activity, "neo_text_color"));
        user_center_layout.addView(divider_, divider_params);
        RelativeLayout.LayoutParams user_params = new RelativeLayout.LayoutParams(-2, -2);
        user_params.height = (int) DimensionUtils.applyDimension(this.activity, 1, -2.0F);
        user_params.width = (int) DimensionUtils.applyDimension(this.activity, 1, -2.0F);
        user_params.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout user_center = new LinearLayout(this.activity);
        user_center.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));

        user_center.setOrientation(LinearLayout.VERTICAL);
        // Any stored value other than "0", for example "1", counts as upgraded and skips the
        // button; a missing key throws from toString and aborts buildLayout.
        if (!SaveUserInfo.getInstance().getUserInfo(this.activity).get("isUpgrade").toString().equals("0")) {
            NeoLog.e("setLayout", "User has been upgraded！", "");
        } else {
            LinearLayout.LayoutParams upgrade_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            upgrade_params.height = (int) DimensionUtils.applyDimension(this.activity, 1, 37);
            upgrade_params.width = (int) DimensionUtils.applyDimension(this.activity, 1, 260);
            // These margins are raw pixel values, not passed through applyDimension like the sizes
            // above them.
            upgrade_params.setMargins(0, 10, 0, 10);
            Button upgrade_btn = new Button(activity);
            NeoUtils.setOnTouch(upgrade_btn);
            upgrade_btn.setPadding(0, 0, 0, 0);
            upgrade_btn.setTextColor(Color.WHITE);
            upgrade_btn.setText(NeoLanguageData.getInstance().getString("Neo_update_title") + "");
            upgrade_btn.setAllCaps(false);
            upgrade_btn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 10));
            upgrade_btn.setOnClickListener(new UpgradeClickListener2(UserCenterView.this));
            user_center.addView(upgrade_btn, upgrade_params);
        }

        // isBind follows the same rule: only "0" adds the bind button, and that button uses
        // RetryClickListener.
        if (!SaveUserInfo.getInstance().getUserInfo(this.activity).get("isBind").toString().equals("0")) {
            NeoLog.e("setLayout", "User has bound mailbox！", "");
        } else {
            LinearLayout.LayoutParams upgrade_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            upgrade_params.height = (int) DimensionUtils.applyDimension(this.activity, 1, 37);
            upgrade_params.width = (int) DimensionUtils.applyDimension(this.activity, 1, 260);
            upgrade_params.setMargins(0, 10, 0, 10);
            Button upgrade_btn = new Button(activity);
            NeoUtils.setOnTouch(upgrade_btn);
            upgrade_btn.setPadding(0, 0, 0, 0);
            upgrade_btn.setTextColor(Color.WHITE);
            upgrade_btn.setText(NeoLanguageData.getInstance().getString("Neo_bindneoil") + "");
            upgrade_btn.setAllCaps(false);
            upgrade_btn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 10));
            upgrade_btn.setOnClickListener(new RetryClickListener(UserCenterView.this));
            user_center.addView(upgrade_btn, upgrade_params);
        }

        // The customer service button is added unconditionally, so the column always holds one to
        // three buttons.
        LinearLayout.LayoutParams upgrade_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        upgrade_params.height = (int) DimensionUtils.applyDimension(this.activity, 1, 37);
        upgrade_params.width = (int) DimensionUtils.applyDimension(this.activity, 1, 260);
        upgrade_params.setMargins(0, 10, 0, 10);
        Button btn = new Button(activity);
        NeoUtils.setOnTouch(btn);
        btn.setPadding(0, 0, 0, 0);
        btn.setTextColor(Color.WHITE);
        btn.setText(NeoLanguageData.getInstance().getString("Neo_customer_service") + "");
        btn.setAllCaps(false);
        btn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 10));
        btn.setOnClickListener(new SupportClickListener2(UserCenterView.this));
        user_center.addView(btn, upgrade_params);

        // user_params centres the button column inside the card.
        user_center_layout.addView(user_center, user_params);
        // This is the only place the dialog receives content; show() calls it before
        // dialog.show().
        dialog.setContentView(user_center_layout, user_center_layout_params);
    }
}
