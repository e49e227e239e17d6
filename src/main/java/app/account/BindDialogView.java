/*
 * Builds and closes a fixed-size dialog that asks for an email and a password. buildLayout fills
 * the given Dialog with these views inside one RelativeLayout: a back-icon header, a localized
 * title, a divider, two single-line inputs, a tip panel, a confirm button and a password
 * visibility toggle. The views are placed by absolute top margins. The inputs are kept in public
 * fields, and the click listeners it creates are given this object. dismiss closes the shared
 * progress dialog and the stored dialog, then schedules DismissTask. showErrorToast displays an
 * error code and message.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_ui.widget.NeoEditText;

public final class BindDialogView {

    /**
     * Host activity used by buildLayout and showErrorToast, so it must be set before either is
     * called.
     */
    public Activity activity;
    /**
     * buildLayout works on its own dialog parameter and never assigns this field; dismiss simply
     * skips it while it is null.
     */
    public Dialog dialog;
    public String label;
    public String text;
    /**
     * Both input fields are created and assigned by buildLayout and are null until it has run.
     */
    public NeoEditText emailInput;
    public NeoEditText passwordInput;
    /**
     * True when the password is shown as plain text; buildLayout resets it to false together with
     * the masking transformation and the off icon.
     */
    public boolean passwordVisible = false;
    public static BindDialogView instance;

    /**
     * Logs under the reUpgradeHttp tag, then toasts on the view's activity. With i = 500 and str =
     * "timeout" the toast reads "code:500 , msgtimeout".
     */
    public static void showErrorToast(BindDialogView view, int i, String str) {
        NeoLog.s("reUpgradeHttp", "reUpgradeHttp########", "");
        ToastHelper.toast(view.activity, "code:" + i + " , msg" + str);
    }

    /**
     * Order matters: first the shared progress dialog closes, then this dialog closes if one is
     * set. Only then is DismissTask posted with a 200L delay, so UserCenterView.canDismiss flips
     * after both close. An exception at any step is logged and not rethrown; if it happens before
     * the post, canDismiss stays unchanged.
     */
    public final void dismiss() {
        NeoLog.s("dismiss", "BindDialogView dismiss:", "");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            ThreadUtil.runPostDelayed(new DismissTask(), 200L);
        } catch (Exception e) {
            NeoLog.e("dismiss", "dismiss Exception", e.getLocalizedMessage());
        }
    }



    /**
     * Every child of the root RelativeLayout is stacked by fixed top margins; only centering uses
     * layout rules. Moving or resizing one view therefore means adjusting the margins of the views
     * below it by hand. All sizes go through DimensionUtils.applyDimension with unit argument 1
     * before use.
     */
    public final void buildLayout(Dialog dialog) {
        Activity activity = this.activity;
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams dialogLayoutParams = LayoutUtil.createBackgroundParams(
                -1, -1, 0, 20, relativeLayout, -2, -2);
        float height = DimensionUtils.applyDimension(activity, 1, 280);
        dialogLayoutParams.height = (int) height;
        float width = DimensionUtils.applyDimension(activity, 1, 300);
        dialogLayoutParams.width = (int) width;
        int topHeight = -1;
        // Rule 14 is CENTER_HORIZONTAL and rule 15 is CENTER_VERTICAL, with -1
        // (RelativeLayout.TRUE) as the subject. Together they center the 300-wide, 280-tall root
        // in the dialog.
        dialogLayoutParams.addRule(14, topHeight);
        dialogLayoutParams.addRule(15, topHeight);
        // The header is a 40 by 40 box at the top-left corner. It holds a 20 by 20 back icon inset
        // 20 from the start and 14 from the top, so the icon spans 20 to 40 horizontally. The
        // listener is on the box, so a tap anywhere in it counts, not only on the icon.
        RelativeLayout itemLayout = new RelativeLayout(activity);
        float radius = 10;
        RelativeLayout.LayoutParams headerLayoutParams = LayoutUtil.createBackgroundParams(
                -1, -1, 0, radius, relativeLayout, -2, -2);
        headerLayoutParams.height = (int) DimensionUtils.applyDimension(activity, 1, 40F);
        headerLayoutParams.width = (int) DimensionUtils.applyDimension(activity, 1, 40F);
        float marginStart = DimensionUtils.applyDimension(activity, 1, 0F);
        headerLayoutParams.setMarginStart((int) marginStart);
        float marginTop = DimensionUtils.applyDimension(activity, 1, 0F);
        headerLayoutParams.topMargin = (int) marginTop;
        RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        height = DimensionUtils.applyDimension(activity, 1, 20F);
        itemLayoutParams.height = (int) height;
        width = DimensionUtils.applyDimension(activity, 1, 20F);
        itemLayoutParams.width = (int) width;
        marginStart = DimensionUtils.applyDimension(activity, 1, 20F);
        itemLayoutParams.setMarginStart((int) marginStart);
        marginTop = DimensionUtils.applyDimension(activity, 1, 14F);
        itemLayoutParams.topMargin = (int) marginTop;
        TextView itemIcon = new TextView(activity);
        String iconName = "fenlevo/img/back";
        Bitmap iconBitmap = ResUtil.getBitmap(activity, iconName);
        itemIcon.setBackground(new BitmapDrawable(this.activity.getResources(), iconBitmap));
        NeoUtils.setOnTouch(itemIcon, true);
        DelegatingClickListener clickListener = new DelegatingClickListener(this);
        itemLayout.setOnClickListener(clickListener);
        itemLayout.addView(itemIcon, itemLayoutParams);
        relativeLayout.addView(itemLayout, headerLayoutParams);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        marginStart = DimensionUtils.applyDimension(activity, 1, 40F);
        titleLayoutParams.setMarginStart((int) marginStart);
        marginTop = DimensionUtils.applyDimension(activity, 1, 12F);
        titleLayoutParams.topMargin = (int) marginTop;
        TextView titleView = new TextView(activity);
        // -16777216 is 0xFF000000, opaque black. setTextSize with unit 0 takes the value as raw
        // pixels, which ScreenScaler.toScaledPx supplies.
        titleView.setTextColor(-16777216);
        float scaledPx = ScreenScaler.toScaledPx(15F);
        titleView.setTextSize(0, scaledPx);
        StringBuilder builder = new StringBuilder();
        builder.append("");
        String titleKey = "Neo_update_title";
        LanguageTextHelper.appendLocalizedText(titleKey, builder, titleView);
        int wrapContent = -2;
        // addViewWithParams adds the title and returns a params object, which the following steps
        // shape into the divider's layout.
        RelativeLayout.LayoutParams dividerLayoutParams = RelativeLayoutHelper.addViewWithParams(
                relativeLayout, titleView, titleLayoutParams, wrapContent, wrapContent);
        int lineHeight = 1;
        height = DimensionUtils.applyDimension(activity, 1, lineHeight);
        dividerLayoutParams.height = (int) height;
        width = DimensionUtils.applyDimension(activity, 1, 300);
        dividerLayoutParams.width = (int) width;
        dividerLayoutParams.addRule(14, topHeight);
        marginTop = DimensionUtils.applyDimension(activity, 1, 43F);
        dividerLayoutParams.topMargin = (int) marginTop;
        TextView dividerView = new TextView(activity);
        dividerView.setText("");
        dividerView.setBackgroundColor(NeoUtils.getColor(activity, "neo_text_color"));
        relativeLayout.addView(dividerView, dividerLayoutParams);
        // The email and password fields share one recipe: 260 wide, 37 tall, centered
        // horizontally. The email box spans top 53 to 90 and the password box 99 to 136, leaving a
        // gap of 9.
        RelativeLayout.LayoutParams emailLayoutParams = new RelativeLayout.LayoutParams(
                wrapContent, wrapContent);
        float inputHeight = 37;
        height = DimensionUtils.applyDimension(activity, 1, inputHeight);
        emailLayoutParams.height = (int) height;
        width = DimensionUtils.applyDimension(activity, 1, 260);
        emailLayoutParams.width = (int) width;
        emailLayoutParams.addRule(14, topHeight);
        marginTop = DimensionUtils.applyDimension(activity, 1, 53F);
        emailLayoutParams.topMargin = (int) marginTop;
        NeoEditText emailInput = new NeoEditText(activity);
        this.emailInput = emailInput;
        emailInput.setTextSize(0, ScreenScaler.toScaledPx(12F));
        this.emailInput.setTextColor(-16777216);
        StringBuilder hintBuilder = StringBuilders.newBuilder("  ");
        String emailHintKey = "Neo_login_email";
        HintUtil.setLocalizedHint(emailHintKey, hintBuilder, this.emailInput);
        GradientDrawable emailBackground = NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, radius);
        this.emailInput.setBackground(emailBackground);
        this.emailInput.setOnFocusChangeListener(new NoopFocusListener());
        // 0x2000000 is EditorInfo.IME_FLAG_NO_FULLSCREEN, which keeps the keyboard from switching
        // to fullscreen editing, for example in landscape.
        this.emailInput.setImeOptions(0x2000000);
        this.emailInput.setSingleLine();
        relativeLayout.addView(this.emailInput, emailLayoutParams);
        RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
                wrapContent, wrapContent);
        height = DimensionUtils.applyDimension(activity, 1, inputHeight);
        passwordLayoutParams.height = (int) height;
        width = DimensionUtils.applyDimension(activity, 1, 260);
        passwordLayoutParams.width = (int) width;
        passwordLayoutParams.addRule(14, topHeight);
        marginTop = DimensionUtils.applyDimension(activity, 1, 99F);
        passwordLayoutParams.topMargin = (int) marginTop;
        NeoEditText passwordInput = new NeoEditText(activity);
        this.passwordInput = passwordInput;
        PasswordTransformationMethod passwordMethod = PasswordTransformationMethod.getInstance();
        // The password is masked from creation, before the toggle exists.
        passwordInput.setNeoTransformationMethod(passwordMethod);
        this.passwordInput.setTextSize(0, ScreenScaler.toScaledPx(12F));
        this.passwordInput.setTextColor(-16777216);
        StringBuilder passwordHintBuilder = StringBuilders.newBuilder("  ");
        String passwordHintKey = "Neo_login_password";
        HintUtil.setLocalizedHint(passwordHintKey, passwordHintBuilder, this.passwordInput);
        GradientDrawable passwordBackground = NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, radius);
        this.passwordInput.setBackground(passwordBackground);
        try {
            // Caps the password at 20 characters. setFilters replaces the whole filter array the
            // field held before.
            InputFilter[] filters = new InputFilter[]{
                    new InputFilter.LengthFilter(20)
            };
            this.passwordInput.setFilters(filters);
        } catch (Exception e) {
            // Ignore filter errors.
        }
        this.passwordInput.setImeOptions(0x2000000);
        this.passwordInput.setSingleLine();
        relativeLayout.addView(this.passwordInput, passwordLayoutParams);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                wrapContent, wrapContent);
        height = DimensionUtils.applyDimension(activity, 1, inputHeight);
        buttonLayoutParams.height = (int) height;
        width = DimensionUtils.applyDimension(activity, 1, 260);
        buttonLayoutParams.width = (int) width;
        buttonLayoutParams.addRule(14, topHeight);
        // The confirm button spans top 225 to 262 inside the 280-tall root, below the tip panel
        // that starts at 141.
        marginTop = DimensionUtils.applyDimension(activity, 1, 225F);
        buttonLayoutParams.topMargin = (int) marginTop;
        Button okButton = new Button(activity);
        NeoUtils.setOnTouch(okButton);
        okButton.setPadding(0, 0, 0, 0);
        // topHeight is still -1, which as a color value is opaque white.
        okButton.setTextColor(topHeight);
        okButton.setText("" + NeoLanguageData.getInstance().getString("Neo_sure"));
        okButton.setAllCaps(false);
        GradientDrawable buttonBackground = NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, radius);
        okButton.setBackground(buttonBackground);
        UpgradeClickListener buttonClickListener = new UpgradeClickListener(this);
        okButton.setOnClickListener(buttonClickListener);
        relativeLayout.addView(okButton, buttonLayoutParams);
        RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(
                wrapContent, wrapContent);
        height = DimensionUtils.applyDimension(activity, 1, -2F);
        tipsLayoutParams.height = (int) height;
        width = DimensionUtils.applyDimension(activity, 1, 260);
        tipsLayoutParams.width = (int) width;
        tipsLayoutParams.addRule(14, topHeight);
        marginTop = DimensionUtils.applyDimension(activity, 1, 141F);
        tipsLayoutParams.topMargin = (int) marginTop;
        // The tip panel is a vertical LinearLayout holding one localized line, placed at top 141,
        // just under the password field that ends at 136.
        LinearLayout tipsLayout = new LinearLayout(activity);
        GradientDrawable tipsBackground = NeoUtils.createRectangleDrawable(
                -1, -1, 0, radius);
        tipsLayout.setBackground(tipsBackground);
        tipsLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams tipLineParams = new LinearLayout.LayoutParams(
                wrapContent, wrapContent);
        TextView tipText = new TextView(activity);
        tipText.setTextColor(-16777216);
        float tipSize = ScreenScaler.toScaledPx(11F);
        tipText.setTextSize(0, tipSize);
        StringBuilder tipBuilder = new StringBuilder();
        tipBuilder.append("  ");
        String tipKey = "Neo_updateaccount_text";
        LanguageTextHelper.appendLocalizedText(tipKey, tipBuilder, tipText);
        tipsLayout.addView(tipText, tipLineParams);
        relativeLayout.addView(tipsLayout, tipsLayoutParams);
        RelativeLayout.LayoutParams toggleLayoutParams = new RelativeLayout.LayoutParams(
                wrapContent, wrapContent);
        height = DimensionUtils.applyDimension(activity, 1, 15F);
        toggleLayoutParams.height = (int) height;
        width = DimensionUtils.applyDimension(activity, 1, 20F);
        toggleLayoutParams.width = (int) width;
        // The toggle sits inside the password field. Centered in the 300-wide root, the 260-wide
        // field spans 20 to 280, and the 20-wide toggle at start 245 spans 245 to 265. Vertically,
        // 110 to 125 lies within the field's 99 to 136.
        marginStart = DimensionUtils.applyDimension(activity, 1, 245F);
        toggleLayoutParams.setMarginStart((int) marginStart);
        marginTop = DimensionUtils.applyDimension(activity, 1, 110F);
        toggleLayoutParams.topMargin = (int) marginTop;
        TextView toggleView = new TextView(activity);
        String toggleOffIcon = "fenlevo/img/show_view_off";
        Bitmap toggleOffBitmap = ResUtil.getBitmap(activity, toggleOffIcon);
        toggleView.setBackground(new BitmapDrawable(this.activity.getResources(), toggleOffBitmap));
        // Starts in the hidden state so that passwordVisible, the masking transformation and the
        // off icon agree before PasswordVisibilityToggle, which receives the toggle view, is
        // attached.
        this.passwordVisible = false;
        this.passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
        Bitmap toggleBitmap = ResUtil.getBitmap(activity, toggleOffIcon);
        toggleView.setBackground(new BitmapDrawable(this.activity.getResources(), toggleBitmap));
        PasswordVisibilityToggle toggleClickListener = new PasswordVisibilityToggle(this, toggleView);
        toggleView.setOnClickListener(toggleClickListener);
        relativeLayout.addView(toggleView, toggleLayoutParams);
        // Attaches the root with the fixed-size, centered params computed at the start of the
        // method.
        dialog.setContentView(relativeLayout, dialogLayoutParams);
    }

}
