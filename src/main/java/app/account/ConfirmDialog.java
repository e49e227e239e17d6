/*
 * Shows a modal confirm dialog on the given activity: a fixed-size panel with a title, a centred
 * message, a cancel button and an OK button. The constructor only stores its inputs, and each
 * run() builds a new view tree and a new Dialog and shows it. Cancel only closes the dialog, while
 * OK first calls the callback's onOk and then closes it. Backgrounds come from packaged bitmaps
 * when ResUtil finds them, and drawn rectangles are used otherwise.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class ConfirmDialog implements Runnable {
    /**
     * Stores the inputs. Nothing is built until run() is called.
     */
    public ConfirmDialog(Activity activity, String title, String message, NeoOKCallBack callback) {
        super();
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Both captions are looked up by key before any view is built.
        String ok = LocalizedAppender.appendLocalized("Neo_sure", StringBuilders.newBuilder(""));
        String cancel = LocalizedAppender.appendLocalized("Neo_cancel", StringBuilders.newBuilder(""));
        Dialog dialog = new Dialog(ConfirmDialog.this.activity);
        // Only the custom title view appears.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only rl1's own background visible, without the
        // default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back and outside taps are ignored, so the two buttons are the only way to close the
        // dialog.
        dialog.setCancelable(false);

        RelativeLayout rl1 = new RelativeLayout(ConfirmDialog.this.activity);
        // The packaged bitmap is preferred. When getBitmap returns null, a drawn rectangle stands
        // in.
        if (ResUtil.getBitmap(ConfirmDialog.this.activity, "neo_server_background.png") != null) {
            rl1.setBackground(new BitmapDrawable(ConfirmDialog.this.activity.getResources(),
                    ResUtil.getBitmap(ConfirmDialog.this.activity, "neo_server_background.png")));
        } else {
            rl1.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        }

        // -2 is WRAP_CONTENT. Both sizes are then overwritten with fixed values, giving a 380 by
        // 180 panel.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(-2, -2);
        rlParams.height = (int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 180.0F);

        rlParams.width = (int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 380.0F);
        // Rules 14 and 15 are CENTER_HORIZONTAL and CENTER_VERTICAL, and -1 is
        // RelativeLayout.TRUE, so the panel is centred.
        rlParams.addRule(14, -1);
        rlParams.addRule(15, -1);
        RelativeLayout.LayoutParams txParams = new RelativeLayout.LayoutParams(-2, -2);
        txParams.addRule(14, -1);
        txParams.topMargin = (int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 15.0F);
        // This local shadows the title field, which is why the text is read through
        // ConfirmDialog.this.title.
        TextView title = new TextView(ConfirmDialog.this.activity);
        // -16777216 is 0xFF000000, opaque black.
        title.setTextColor(-16777216);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the ScreenScaler result is used as raw pixels
        // rather than scaled again.
        title.setTextSize(0, ScreenScaler.toScaledPx(18.0F));
        title.setText(ConfirmDialog.this.title);
        rl1.addView(title, txParams);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-2, -2);
        contentParams.setMarginStart((int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 20.0F));
        contentParams.setMarginEnd((int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 20.0F));
        // Rule 13 is CENTER_IN_PARENT. The 20 start and end margins keep long text off the edges,
        // and gravity 17 (Gravity.CENTER) centres each wrapped line.
        contentParams.addRule(13);
        TextView content = new TextView(ConfirmDialog.this.activity);
        content.setTextColor(-16777216);
        content.setTextSize(0, ScreenScaler.toScaledPx(15.0F));
        content.setText(ConfirmDialog.this.message);
        content.setGravity(17);
        rl1.addView(content, contentParams);

        // The buttons have no alignment rules, so their margins place them from the top-start
        // corner. Cancel spans 40 to 160 across and OK spans 200 to 320, and both span 135 to 170
        // down, inside the 380 by 180 panel.
        RelativeLayout.LayoutParams noParams = new RelativeLayout.LayoutParams(-2, -2);
        noParams.height = (int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 35.0F);
        noParams.width = (int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 120.0F);
        noParams.setMarginStart((int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 40.0F));
        noParams.topMargin = (int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 135.0F);
        Button no = new Button(ConfirmDialog.this.activity);
        no.setPadding(0, 0, 0, 0);
        no.setText(cancel);
        no.setAllCaps(false);
        no.setTextColor(-16777216);
        if (ResUtil.getBitmap(ConfirmDialog.this.activity, "neo_bt_mr.png") != null) {
            no.setBackground(new BitmapDrawable(ConfirmDialog.this.activity.getResources(),
                    ResUtil.getBitmap(ConfirmDialog.this.activity, "neo_bt_mr.png")));
        } else {
            no.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        }

        NeoUtils.setOnTouch(no);
        // Cancel closes the dialog without ever calling the callback.
        no.setOnClickListener(new DismissClickListener(dialog));
        rl1.addView(no, noParams);

        RelativeLayout.LayoutParams yesParams = new RelativeLayout.LayoutParams(-2, -2);
        yesParams.height = (int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 35.0F);
        yesParams.width = (int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 120.0F);
        yesParams.setMarginStart((int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 200.0F));
        yesParams.topMargin = (int) DimensionUtils.applyDimension(ConfirmDialog.this.activity, 1, 135.0F);
        Button yes = new Button(ConfirmDialog.this.activity);
        yes.setPadding(0, 0, 0, 0);
        yes.setText(ok);
        yes.setAllCaps(false);
        // -1 is opaque white, to contrast with the OK button's fill.
        yes.setTextColor(-1);
        NeoUtils.setOnTouch(yes);
        if (ResUtil.getBitmap(ConfirmDialog.this.activity, "neo_bt_on.png") != null) {
            yes.setBackground(new BitmapDrawable(ConfirmDialog.this.activity.getResources(),
                    ResUtil.getBitmap(ConfirmDialog.this.activity, "neo_bt_on.png")));
        } else {
            // The fallback fill colour is looked up by the name "colorMediumSeaGreen".
            yes.setBackground(NeoUtils.createRectangleDrawable(
                    NeoUtils.getColor(ConfirmDialog.this.activity, "colorMediumSeaGreen"), -1, 0, 10));
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // onOk runs before dismiss, so if onOk throws, the dialog stays on screen.
                ConfirmDialog.this.callback.onOk();
                dialog.dismiss();
            }
        });
        rl1.addView(yes, yesParams);
        // Passing rlParams here gives the panel its fixed, centred size inside the dialog window.
        dialog.setContentView(rl1, rlParams);
        dialog.show();
    }

    /**
     * These fields are set only in the constructor and read when run() executes.
     */
    public final Activity activity;
    public final String title;
    public final String message;
    public final NeoOKCallBack callback;
}
