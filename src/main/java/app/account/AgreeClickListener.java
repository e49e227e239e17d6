/*
 * Flips the shared LoginDialog.agreeChecked flag on each click, then redraws the toggle image and
 * the primary button colour to match. It finally rebinds the primary button's action with the
 * phone, area code, bind email and dialog given at construction. All the state it touches lives in
 * LoginDialog's static fields, so the toggle and button must exist there before the first click.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

/**
 * Toggles the phone sign-up's agreement box; the primary button works only while it is ticked.
 */
public final class AgreeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String phone;
    public final String areaCode;
    public final String bindEmail;
    public final Dialog dialog;

    public AgreeClickListener(Activity activity, String phone, String areaCode, String bindEmail, Dialog dialog) {
        this.activity = activity;
        this.phone = phone;
        this.areaCode = areaCode;
        this.bindEmail = bindEmail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LoginDialog.agreeChecked = !LoginDialog.agreeChecked;
        LoginDialog.agreeToggle.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, LoginDialog.agreeChecked ? "fenlevo/img/on_in" : "fenlevo/img/no_in")));
        LoginDialog.primaryButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,
                LoginDialog.agreeChecked ? "colorMediumSeaGreen" : "neo_text_color"), -1, 0, 30));
        // Runs after the flag is flipped, so the rebound action sees the new value rather than the
        // old one.
        LoginDialog.bindPrimaryButtonAction(activity, LoginDialog.agreeChecked, phone, areaCode, bindEmail, dialog);
    }
}
