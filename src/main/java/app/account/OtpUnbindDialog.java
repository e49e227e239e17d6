/*
 * Shows a non-cancelable, untitled dialog built entirely in code, holding the text stored under
 * Neo_OTP_UNBIND_TIPS and two buttons. A single lazily created instance keeps the activity and
 * dialog of the latest show() call. show() stores the activity first, because buildLayout takes
 * its context from that field. Any exception inside buildLayout is only logged. The continue
 * button hands the dialog to DismissClickListener. The sure button closes the progress dialog,
 * dismisses the stored dialog and finishes the activity.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class OtpUnbindDialog {
    /**
     * Created on the first getInstance call and reused afterwards. There is no reset, so the
     * fields persist between shows.
     */
    public static OtpUnbindDialog instance;
    public Dialog dialog;
    public Activity activity;

    public static OtpUnbindDialog getInstance() {
        if (instance == null) {
            instance = new OtpUnbindDialog();
        }
        return instance;
    }

    public void show(Activity paramActivity) {
        this.activity = paramActivity;
        NeoLog.i("OtpUnbindView show:");
        try {
            // While an earlier dialog is still showing, the call only logs, but the activity field
            // has already been replaced above.
            if (dialog != null && dialog.isShowing()) {
                NeoLog.e("OtpUnbindView  Not closed, no operation！");
            } else {
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                buildLayout(dialog);
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void buildLayout(Dialog target) {
        Activity context = this.activity;
        try {
            // The window settings repeat show() so that buildLayout also works on other dialogs.
            target.requestWindowFeature(Window.FEATURE_NO_TITLE);
            target.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            target.setCancelable(false);
            RelativeLayout layout = new RelativeLayout(context);
            layout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 0.0F));
            // -2 is WRAP_CONTENT, but the explicit width and height set just after replace it.
            RelativeLayout.LayoutParams dialogParams =
                    new RelativeLayout.LayoutParams(-2, -2);
            // Unit 1 is COMPLEX_UNIT_DIP, so 240 dp becomes 480 px on a density-2.0 screen and 360
            // px at density 1.5.
            dialogParams.height = (int) TypedValue.applyDimension(1, 240.0F,
                    context.getResources().getDisplayMetrics());
            dialogParams.width = (int) TypedValue.applyDimension(1, 340.0F, context.getResources().getDisplayMetrics());
            // Rules 14 and 15 are CENTER_HORIZONTAL and CENTER_VERTICAL, with -1 standing for
            // TRUE.
            dialogParams.addRule(14, -1);
            dialogParams.addRule(15, -1);
            RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(-2, -2);
            // setMarginStart applies the 50 dp on the start side, which is the right side in
            // right-to-left layouts.
            tipsParams.setMarginStart((int) TypedValue.applyDimension(1, 50.0F, context.getResources().getDisplayMetrics()));
            tipsParams.topMargin = (int) TypedValue.applyDimension(1, 20, context.getResources().getDisplayMetrics());
            tipsParams.addRule(14, -1);
            TextView tipsView = new TextView(context);
            tipsView.setTextColor(Color.BLACK);
            tipsView.setTextSize(15.0F);
            NeoLanguageData languageData = NeoLanguageData.getInstance();
            tipsView.setText(languageData.getString("Neo_OTP_UNBIND_TIPS"));
            layout.addView(tipsView, tipsParams);
            // Vertical positions are fixed offsets: tips at 20 dp, continue at 135 dp and sure at
            // 180 dp. The 35 dp sure button therefore ends at 215 dp inside the 240 dp box.
            RelativeLayout.LayoutParams continueParams = new RelativeLayout.LayoutParams(-2, -2);
            continueParams.height = (int) TypedValue.applyDimension(1, 35.0F, context.getResources().getDisplayMetrics());
            continueParams.width = (int) TypedValue.applyDimension(1, 300.0F, context.getResources().getDisplayMetrics());
            continueParams.addRule(14, -1);
            continueParams.topMargin = (int) TypedValue.applyDimension(1, 135.0F, context.getResources().getDisplayMetrics());
            Button continueButton = new Button(context);
            continueButton.setPadding(0, 0, 0, 0);
            continueButton.setText(NeoLanguageData.getInstance().getString("Neo_OTP_BIND_CONTINUE"));
            continueButton.setAllCaps(false);
            continueButton.setTextColor(Color.WHITE);
            // The color is looked up by resource name. If the lookup yields no valid id, getColor
            // throws, the catch below logs it, and setContentView is never reached.
            continueButton.setBackground(NeoUtils.createRectangleDrawable(context.getResources().getColor(ResUtil.getInstance(context).getIdentifier("color_red", "color")), Color.WHITE, 0, 0.0F));
            NeoUtils.setOnTouch(continueButton);
            continueButton.setOnClickListener(new DismissClickListener(target));
            layout.addView(continueButton, continueParams);
            RelativeLayout.LayoutParams sureParams = new RelativeLayout.LayoutParams(-2, -2);
            sureParams.height = (int) TypedValue.applyDimension(1, 35.0F, context.getResources().getDisplayMetrics());
            sureParams.width = (int) TypedValue.applyDimension(1, 300.0F, context.getResources().getDisplayMetrics());
            sureParams.addRule(14, -1);
            sureParams.topMargin = (int) TypedValue.applyDimension(1, 180.0F, context.getResources().getDisplayMetrics());
            Button sureButton = new Button(context);
            sureButton.setPadding(0, 0, 0, 0);
            sureButton.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
            sureButton.setAllCaps(false);
            sureButton.setTextColor(Color.WHITE);
            sureButton.setBackground(NeoUtils.createRectangleDrawable(context.getResources().getColor(ResUtil.getInstance(context).getIdentifier("colorMediumSeaGreen", "color")), Color.WHITE, 0, 0.0F));
            NeoUtils.setOnTouch(sureButton);
            sureButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // This dismisses the dialog field, which is the dialog built by show(), not
                    // necessarily the target passed to buildLayout.
                    OtpUnbindDialog owner = OtpUnbindDialog.this;
                    NeoLog.i("OtpUnbindView dismiss:");
                    try {
                        ProgressUtil.getInstance().closeProgressDialog();
                        if (owner.dialog != null) {
                            owner.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e, StringBuilders.newBuilder("OtpUnbindView dismiss Exception"));
                    }

                    // finish() runs outside the try, so the activity closes even when dismissing
                    // threw.
                    OtpUnbindDialog.this.activity.finish();
                }
            });
            layout.addView(sureButton, sureParams);
            NeoUtils.setNewBackgroud(context, layout, 340, true);
            target.setContentView(layout, dialogParams);
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("OtpUnbindView:"));
        }
    }
}
