/*
 * Builds a secondary social-login panel inside a caller-supplied Dialog. show() lays out a title
 * label, a scrollable column of channel buttons and, when support is available, a customer-service
 * link, then sets the whole layout as the dialog's content. Channels come from
 * LoginDialog.getLoginTypes(), are filtered by init-data flags in AppConfig, and the first enabled
 * ones are skipped. Each button checks the stored login_type preference and, when it matches the
 * button's channel code, is added through LoginDialog.addFootprintBadge instead of directly. Click
 * listeners receive this instance, and a back press is routed to DismissKeyListener.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import android.text.TextUtils;

import java.util.ArrayList;

public final class SocialLoginDialog {
    public static SocialLoginDialog instance;
    /**
     * This is set by each show() call. addChannelButton and its click handler read it, so show()
     * must run first; a later show() also changes the activity that earlier buttons use when
     * tapped.
     */
    public Activity activity;
    /**
     * The gap below each button is computed once in the field initializer from the NeoManager
     * context's display metrics, so that context must exist when this object is created.
     */
    public int buttonMargin = (int) TypedValue.applyDimension(1, (float) 10, NeoManager.getInstance().getContext().getResources().getDisplayMetrics());

    public final void show(Activity activity2, Dialog dialog) {
        this.activity = activity2;
        StringBuilder append = StringBuilders.newBuilder("^^^^^^^^^^^^^^^^^^^^^getDensity(activity):");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity2.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        NeoLog.i("addOtherView", append.append((float) displayMetrics.densityDpi).toString(), "");
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        activity2.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        // The helper's width and height are overwritten just below, so the panel is always a fixed
        // scaled 300 by 340 box when it is passed to setContentView at the end.
        RelativeLayout.LayoutParams createBackgroundParams = LayoutUtil.createBackgroundParams(-1, -1, 0, 20, relativeLayout, -2, -2);
        createBackgroundParams.height = ScreenScaler.toScaledPx(340);
        createBackgroundParams.width = ScreenScaler.toScaledPx(300.0f);
        createBackgroundParams.addRule(14, -1);
        createBackgroundParams.addRule(15, -1);
        createBackgroundParams.addRule(17, -1);
        int orientation = this.activity.getResources().getConfiguration().orientation;
        DisplayMetrics displayMetrics3 = this.activity.getResources().getDisplayMetrics();
        // This is the screen height in dp, pixel height divided by density; for example, 1920 px
        // at density 3.0 gives 640.0.
        float f = ((float) displayMetrics3.heightPixels) / displayMetrics3.density;
        NeoLog.i("dpHeight:" + f);
        // The styled base gets the same root layout, that height less 30 (610 for the 640 above)
        // and the scaled 300 width; the views added afterwards come later in the root's child
        // order.
        LoginDialog.buildLoginDialogForStyle(this.activity, ((int) f) - 30, ScreenScaler.toScaledPx(300.0f), relativeLayout, dialog, 5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.height = ScreenScaler.toScaledPx(20.0f);
        layoutParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, -2.0f);
        layoutParams.addRule(14, -1);
        layoutParams.topMargin = ScreenScaler.toScaledPx(57.0f);
        TextView textView = new TextView(this.activity);
        // The label text is looked up in NeoLanguageData under Neo_login_quick, so it follows the
        // SDK's language data.
        textView.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_login_quick")).toString());
        textView.setTextSize(0, (float) ScreenScaler.toScaledPx(14.0f));
        textView.setTextColor(-7829368);
        textView.setBackgroundColor(-1);
        relativeLayout.addView(textView, layoutParams);
        // The button column scrolls inside a fixed scaled 220 by 200 area, so any number of
        // channels fits.
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setPadding(0, 0, 0, 40);
        float f2 = 10;
        scrollView.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, f2));
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-2, -2);
        scrollParams.height = ScreenScaler.toScaledPx(200.0f);
        scrollParams.width = ScreenScaler.toScaledPx(220.0f);
        scrollParams.topMargin = MarginUtil.applyStartMargin(40, scrollParams, 88.0f);
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, f2));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.height = (int) DimensionUtils.applyDimension(this.activity, 1, -2.0f);
        layoutParams2.width = (int) DimensionUtils.applyDimension(this.activity, 1, -2.0f);
        layoutParams2.addRule(14, -1);
        layoutParams2.addRule(15, -1);
        layoutParams2.addRule(17, -1);
        // Candidates come in display order. Each entry's secondary text is both the init-data key
        // and the button label, and its primary text is the numeric channel code compared below.
        ArrayList<PopupHost> loginTypes = LoginDialog.getLoginTypes();
        // Only enabled channels after the first two are listed in this dialog
        int enabledCount = NeoData.getInstance().isHw() ? 1 : 0;
        // The counter starts at 1 when isHw() is true, so then only the first enabled channel is
        // skipped. For example, with isHw() false and enabled channels A, B, C, D, A and B reach
        // counts 1 and 2 and get no button, while C and D reach 3 and 4 and are listed. With
        // isHw() true, A reaches 2 and is skipped, and B, C and D are listed.
        for (int i = 0; i < loginTypes.size(); i++) {
            PopupHost loginButtonSpec = loginTypes.get(i);
            // Only an init-data value of exactly "1" enables a channel; a missing key gives null,
            // which counts as disabled.
            if ("1".equals(AppConfig.getInstance().initData.get(loginButtonSpec.getSecondaryText()))) {
                enabledCount++;
                if (enabledCount > 2) {
                    // The channel code picks the icon and the click listener. An enabled entry
                    // whose code is not 1, 2, 16, 10, 11 or 17 still advances the counter but
                    // produces no button.
                    if (String.valueOf(1).equals(loginButtonSpec.getPrimaryText())) {
                        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
                        // All dedicated-channel buttons share this scaled 37 by 220 size with
                        // buttonMargin below.
                        layoutParams3.height = ScreenScaler.toScaledPx(37);
                        layoutParams3.width = ScreenScaler.toScaledPx(220.0f);
                        layoutParams3.setMargins(0, 0, 0, this.buttonMargin);
                        Button loginButton = new Button(this.activity);
                        // isZD() selects an alternate icon asset, here and in the code 2 branch.
                        if (NeoData.getInstance().isZD()) {
                            loginButton.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/fb_icon_zd")));
                        } else {
                            loginButton.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/fb_icon")));
                        }
                        loginButton.setText(loginButtonSpec.getSecondaryText());
                        NeoUtils.setOnTouch(loginButton);
                        loginButton.setOnClickListener(new FacebookLoginClickListener(this));
                        String str = "";
                        try {
                            // The stored login type is read again for each button; if reading
                            // throws, the empty default leaves the button without a badge.
                            str = PreferencesHelper.readString(this.activity, "login_type", "login_type_key");
                            NeoLog.i("login_type get type:" + str);
                        } catch (Exception e) {
                            ErrorLogger.logException(e, StringBuilders.newBuilder("get login_type Exception:"));
                        }
                        // A "0" flag hides this button, but it is still added to the column below,
                        // with its badge when the login type matches.
                        if (AppConfig.getInstance().getInitData().get("facebook").equals("0")) {
                            loginButton.setVisibility(View.GONE);
                        }
                        // Code 1 compares against the literal "1", and the other branches use
                        // String.valueOf of their code. On a match the button goes through
                        // addFootprintBadge with 10; otherwise it is added directly.
                        if (!TextUtils.isEmpty(str) && str.equals("1")) {
                            LoginDialog.addFootprintBadge(this.activity, linearLayout, layoutParams3, loginButton, 10);
                        } else {
                            linearLayout.addView(loginButton, layoutParams3);
                        }
                    } else if (String.valueOf(2).equals(loginButtonSpec.getPrimaryText())) {
                        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams4.height = ScreenScaler.toScaledPx(37);
                        layoutParams4.width = ScreenScaler.toScaledPx(220.0f);
                        layoutParams4.setMargins(0, 0, 0, this.buttonMargin);
                        Button loginButton2 = new Button(this.activity);
                        if (NeoData.getInstance().isZD()) {
                            loginButton2.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/gg_icon_zd")));
                        } else {
                            loginButton2.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/gg_icon")));
                        }
                        loginButton2.setText(loginButtonSpec.getSecondaryText());
                        NeoUtils.setOnTouch(loginButton2);
                        loginButton2.setOnClickListener(new GoogleClickListener(this));
                        String str2 = "";
                        try {
                            str2 = PreferencesHelper.readString(this.activity, "login_type", "login_type_key");
                            NeoLog.i("login_type get type:" + str2);
                        } catch (Exception e2) {
                            ErrorLogger.logException(e2, StringBuilders.newBuilder("get login_type Exception:"));
                        }
                        if (!TextUtils.isEmpty(str2) && str2.equals(String.valueOf(2))) {
                            LoginDialog.addFootprintBadge(this.activity, linearLayout, layoutParams4, loginButton2, 10);
                        } else {
                            linearLayout.addView(loginButton2, layoutParams4);
                        }
                    } else if (String.valueOf(16).equals(loginButtonSpec.getPrimaryText())) {
                        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams5.height = ScreenScaler.toScaledPx(37);
                        layoutParams5.width = ScreenScaler.toScaledPx(220.0f);
                        layoutParams5.setMargins(0, 0, 0, this.buttonMargin);
                        Button loginButton3 = new Button(this.activity);
                        loginButton3.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/amazon_icon")));
                        loginButton3.setText(loginButtonSpec.getSecondaryText());
                        NeoUtils.setOnTouch(loginButton3);
                        loginButton3.setOnClickListener(new AmazonLoginClickListener(this));
                        String str3 = "";
                        try {
                            str3 = PreferencesHelper.readString(this.activity, "login_type", "login_type_key");
                            NeoLog.i("login_type get type:" + str3);
                        } catch (Exception e3) {
                            ErrorLogger.logException(e3, StringBuilders.newBuilder("get login_type Exception:"));
                        }
                        if (!TextUtils.isEmpty(str3) && str3.equals(String.valueOf(16))) {
                            LoginDialog.addFootprintBadge(this.activity, linearLayout, layoutParams5, loginButton3, 10);
                        } else {
                            linearLayout.addView(loginButton3, layoutParams5);
                        }
                    } else if (String.valueOf(10).equals(loginButtonSpec.getPrimaryText())) {
                        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams6.height = ScreenScaler.toScaledPx(37);
                        layoutParams6.width = ScreenScaler.toScaledPx(220.0f);
                        layoutParams6.setMargins(0, 0, 0, this.buttonMargin);
                        Button loginButton4 = new Button(this.activity);
                        loginButton4.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/discord_icon")));
                        loginButton4.setOnClickListener(new DiscordLoginClickListener(this));
                        loginButton4.setText(loginButtonSpec.getSecondaryText());
                        NeoUtils.setOnTouch(loginButton4);
                        String str4 = "";
                        try {
                            str4 = PreferencesHelper.readString(this.activity, "login_type", "login_type_key");
                            NeoLog.i("login_type get type:" + str4);
                        } catch (Exception e4) {
                            ErrorLogger.logException(e4, StringBuilders.newBuilder("get login_type Exception:"));
                        }
                        if (!TextUtils.isEmpty(str4) && str4.equals(String.valueOf(10))) {
                            LoginDialog.addFootprintBadge(this.activity, linearLayout, layoutParams6, loginButton4, 10);
                        } else {
                            linearLayout.addView(loginButton4, layoutParams6);
                        }
                    } else if (String.valueOf(11).equals(loginButtonSpec.getPrimaryText())) {
                        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams7.height = ScreenScaler.toScaledPx(37);
                        layoutParams7.width = ScreenScaler.toScaledPx(220.0f);
                        layoutParams7.setMargins(0, 0, 0, this.buttonMargin);
                        Button loginButton5 = new Button(this.activity);
                        loginButton5.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/microsoft_icon")));
                        loginButton5.setOnClickListener(new ThirdLoginClickListener(this));
                        loginButton5.setText(loginButtonSpec.getSecondaryText());
                        NeoUtils.setOnTouch(loginButton5);
                        String str5 = "";
                        try {
                            str5 = PreferencesHelper.readString(this.activity, "login_type", "login_type_key");
                            NeoLog.i("login_type get type:" + str5);
                        } catch (Exception e5) {
                            ErrorLogger.logException(e5, StringBuilders.newBuilder("get login_type Exception:"));
                        }
                        if (!TextUtils.isEmpty(str5) && str5.equals(String.valueOf(11))) {
                            LoginDialog.addFootprintBadge(this.activity, linearLayout, layoutParams7, loginButton5, 10);
                        } else {
                            linearLayout.addView(loginButton5, layoutParams7);
                        }
                    } else if (String.valueOf(17).equals(loginButtonSpec.getPrimaryText())) {
                        // Code 17 has no fixed asset, so addChannelButton takes the icon path from
                        // the entry and hands the click to the entry itself.
                        addChannelButton(linearLayout, loginButtonSpec);
                    }
                }
            } else if ("vk".equals(loginButtonSpec.getSecondaryText()) && ++enabledCount > 2) {
                addChannelButton(linearLayout, loginButtonSpec);
            }
        }
        scrollView.addView(linearLayout, layoutParams2);
        relativeLayout.addView(scrollView, scrollParams);
        // setOnKeyListener replaces any key listener already on the dialog. A back press then
        // hides this whole root layout and has DialogManager rebuild the dialog's content.
        dialog.setOnKeyListener(new DismissKeyListener(relativeLayout, dialog));
        // The customer-service link is added only when NeoManager reports support, 270 scaled
        // units from the top of the root layout.
        if (NeoManager.getInstance().hasSupport()) {
            RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams8.addRule(14, -1);
            layoutParams8.topMargin = ScreenScaler.toScaledPx(270.0f);
            TextView textView2 = new TextView(this.activity);
            textView2.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_customer_service")).toString());
            textView2.setTextSize(0, (float) ScreenScaler.toScaledPx(12.0f));
            textView2.setTextColor(-16776961);
            textView2.setOnClickListener(new SupportClickListener3(this));
            relativeLayout.addView(textView2, layoutParams8);
        }
        // The root is installed last, replacing whatever content the dialog had, so the dialog
        // gets the fully built panel with the fixed 300 by 340 params from above.
        dialog.setContentView(relativeLayout, createBackgroundParams);
    }

    /**
     * Builds one button for a channel without a dedicated branch (code 17 or any "vk" entry), with
     * the same size and gap as the others. It adds the button to the column, badged when the
     * stored login type equals the entry's primary text.
     */
    public final void addChannelButton(LinearLayout linearLayout, PopupHost loginButtonSpec) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.height = ScreenScaler.toScaledPx(37);
        layoutParams.width = ScreenScaler.toScaledPx(220.0f);
        layoutParams.setMargins(0, 0, 0, this.buttonMargin);
        Button loginButton = new Button(this.activity);
        // The entry's action text is used as the asset path for the icon bitmap.
        loginButton.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, loginButtonSpec.getActionText())));
        loginButton.setText(loginButtonSpec.getSecondaryText());
        NeoUtils.setOnTouch(loginButton);
        final PopupHost loginButtonSpec2 = loginButtonSpec;
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When NeoUtils.onCheck returns true the tap does nothing further here. Otherwise
                // a progress dialog opens on the current activity, NeoUtils.loginClick is called
                // with the event name, 8 and the channel text, and then the entry's own click
                // handler runs.
                if (!NeoUtils.onCheck(loginButtonSpec2.getSecondaryText(), SocialLoginDialog.this.activity, true)) {
                    ProgressUtil.getInstance().openProgressDialog(SocialLoginDialog.this.activity);
                    NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, loginButtonSpec2.getSecondaryText());
                    loginButtonSpec2.click(view);
                }
            }
        });
        String str = "";
        try {
            // As in show(), a failed read leaves the empty string, so the button is added without
            // a badge.
            str = PreferencesHelper.readString(this.activity, "login_type", "login_type_key");
            NeoLog.i("login_type get type:" + str);
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("get login_type Exception:"));
        }
        if (!TextUtils.isEmpty(str) && str.equals(String.valueOf(loginButtonSpec.getPrimaryText()))) {
            LoginDialog.addFootprintBadge(this.activity, linearLayout, layoutParams, loginButton, 10);
        } else {
            linearLayout.addView(loginButton, layoutParams);
        }
    }
}
