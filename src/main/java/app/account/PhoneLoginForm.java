/*
 * Builds the phone-number login dialog in code. showLoginView stores the activity and makes a
 * 300×340 scaled root layout. It adds the GL renderer probe, lets LoginDialog style the dialog,
 * then calls the add* builders in a fixed order and sets the root as the dialog content. Each
 * builder keeps its view in a field so listeners can read it later: the get-code listener reads
 * the phone input, country code and image code view, and PhoneLoginClickListener and
 * DropdownClickListener2 receive the form itself. Every add* method builds views with activity, so
 * activity must be set by showLoginView before they run.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.neo_ui.compontent.NeoImgCodeView;
import com.ixsazo.neo_user.data.PhoneData;
import com.ixsazo.neo_user.ui.UserPhoneCodeAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.ixsazo.neo_ui.widget.NeoEditText;

public final class PhoneLoginForm {
    public static PhoneLoginForm instance;

    /**
     * Static, so it is shared across all forms; the last addCountryCodeView call replaces it. The
     * get-code listener reads the dial code back from its text.
     */
    public static TextView countryCodeView;
    public Activity activity;

    /** 手机号输入框 */
    public NeoEditText phoneInput;

    /** 登陆按钮 */
    public Button loginButton;

    /** 获取验证码按钮 */
    public TextView getCodeButton;

    /** 手机验证码输入框 */
    public NeoEditText verifyCodeInput;

    /** 图形码输入控件 */
    public NeoImgCodeView imgCodeView;

    public String savedText;

    /**
     * An empty white rounded container. It is added to the root after the phone input and holds no
     * children here.
     */
    public RelativeLayout codeRow;
    /**
     * Shows the dropdown image at first. The country-code click swaps it to the dropup image.
     */
    public TextView dropdownArrow;
    /**
     * A second verify-code input with the same size and hint as verifyCodeInput, but built GONE.
     * Nothing here makes it visible.
     */
    public NeoEditText hiddenVerifyInput;

    /**
     * Reset to 120 on each successful code request and multiplied by 1000 to give the timer length
     * in milliseconds.
     */
    public int countdownSeconds = 120;

    public final void addCountryCodeView(RelativeLayout parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        params.height = ScreenScaler.toScaledPx(35);
        params.width = ScreenScaler.toScaledPx(60.0F);
        // Rows line up through the second argument: 104 for the country code and phone input, 146
        // for the verify input and get-code button, 189 and 190 for the image code view and hidden
        // input. Moving one view means moving its row partner too.
        params.topMargin = MarginUtil.applyStartMargin(20.0F, params, 104.0F);
        countryCodeView = new TextView(activity);
        countryCodeView.setPadding(0, 0, 0, 0);
        countryCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(11.0F));
        countryCodeView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        countryCodeView.setTextColor(Color.BLACK);
        // A default code of 86 shows " +86". If getDefaultPhone gives null, getCode throws, the
        // text becomes blank, and the get-code listener later reads an empty dial code.
        PhoneData phoneData = PhoneListManager.getInstance().getDefaultPhone();
        try {
            countryCodeView.setText(" +" + phoneData.getCode());
        } catch (Exception e) {
            countryCodeView.setText("  ");
        }
        countryCodeView.setMaxLines(1);
        countryCodeView.setBackground(
                NeoUtils.createRectangleDrawable(
                        NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        // 点击后切换为上箭头并打开区号选择页
        countryCodeView.setOnClickListener(view -> {
            dropdownArrow.setBackground(
                    new BitmapDrawable(
                            activity.getResources(),
                            ResUtil.getBitmap(activity, "fenlevo/img/dropup")));
            Intent intent = new Intent(activity, UserPhoneCodeAct.class);
            activity.startActivity(intent);
        });
        parent.addView(countryCodeView, params);
    }

    public final void showLoginView(Activity loginPhoneActivity, Dialog inputDialog) {
        // Must come first, because the probe and every add* builder construct their views with
        // this activity.
        this.activity = loginPhoneActivity;

        // Any failure while building is only logged. In that case setContentView is never reached
        // and the dialog keeps its old content.
        try {
            RelativeLayout mainLayout = new RelativeLayout(this.activity);

            mainLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, (int) 20));
            // 蒙层中所有view的布局
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = ScreenScaler.toScaledPx(340);
            layoutParams.width = ScreenScaler.toScaledPx(300.0F);
            // 该View的显示居中
            layoutParams.addRule(14, -1);
            layoutParams.addRule(15, -1);

            // 刷新GlRenderer
            GlRendererHelper.getInstance().addRendererProbe(this.activity, mainLayout);
            int orientations = this.activity.getResources().getConfiguration().orientation;
            DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();

            // Screen height in dp. For example, 1080 px at density 3.0 gives 360, and 330 is
            // passed to LoginDialog below.
            float dpHeight = dm.heightPixels / dm.density;
            NeoLog.i("dpHeight:" + dpHeight);

            LoginDialog.buildLoginDialogForStyle(
                    this.activity,
                    (int) dpHeight - 30,
                    ScreenScaler.toScaledPx(300.0F),
                    mainLayout,
                    inputDialog,
                    2);
            // Views are added in this order, and in a RelativeLayout later children draw above
            // earlier ones.
            addGameLogo(mainLayout);
            addPhoneInputRow(mainLayout);
            addLoginButton(mainLayout);
            addGetCodeButton(mainLayout);
            addVerifyInput(mainLayout);
            addImgCodeView(mainLayout);
            addHiddenVerifyInput(mainLayout);
            inputDialog.setContentView(mainLayout, layoutParams);
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("NeoLoginPhone:addLoginView:"));
        }
    }

    public final void addGetCodeButton(RelativeLayout parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        params.height = ScreenScaler.toScaledPx(35);
        params.width = ScreenScaler.toScaledPx(98.0F);
        int topMarginValue;
        topMarginValue = MarginUtil.applyStartMargin(180.0F, params, 146.0F);
        params.topMargin = topMarginValue;
        getCodeButton = new TextView(activity);
        NeoUtils.setOnTouch(getCodeButton);
        getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(11.0F));
        getCodeButton.setTextColor(Color.WHITE);
        LanguageTextHelper.appendLocalizedText("Neo_getbindcode", StringBuilders.newBuilder("  "), getCodeButton);
        getCodeButton.setGravity(Gravity.CENTER);
        getCodeButton.setBackground(
                NeoUtils.createRectangleDrawable(
                        NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // A true result from NeoUtils.onCheck stops the click before any input is read.
                if (NeoUtils.onCheck("send-message", activity, false)) {
                    return;
                }
                NeoLog.i("Click refresh。。。。。。");
                NeoLog.i("setPhoneRefresh get phoneId");
                // Spaces are removed from the phone number, so "138 0013 8000" becomes
                // "13800138000". " +86" trimmed and stripped of "+" gives the dial code "86".
                String str = EditTextHelper.replaceInText(phoneInput, " ", "");
                String phoneCode = countryCodeView.getText().toString().trim().replace("+", "");

                // The empty check comes before the click is logged, so blank numbers are neither
                // logged nor sent.
                if (TextUtils.isEmpty(str)) {
                    LocalizedToast.showLocalized("Neo_EMPTY_PHONE", StringBuilders.newBuilder(""), activity);
                    return;
                }

                NeoUtils.logOnClick("dc_neo_sdk_phone_click", 0, str);
                // The image-code view decides whether the click may go on, even though
                // addImgCodeView creates it GONE.
                if (!imgCodeView.checkInput()) {
                    return;
                }
                String code = imgCodeView.getInput();
                // Runs once PhoneBindTask reports back. It restarts the countdown at 120 s (120000
                // ms) on the get-code button, and an exception here is only logged.
                ResultCallback4 cb =
                        new ResultCallback4() {
                            @Override
                            public final void callback(Object result) {
                                try {
                                    countdownSeconds = 120;
                                    new RefreshCodeTimer(getCodeButton, countdownSeconds * 1000).start();
                                } catch (Exception e) {
                                    ErrorLogger.logException(e, StringBuilders.newBuilder("neo bind is Exception:"));
                                }
                            }
                        };
                NeoLog.i("android login phoneCodeHttp########");
                // The progress dialog opens on the click thread before the request is handed to a
                // worker thread by ThreadUtil.runInSubThread.
                ProgressUtil.getInstance().openProgressDialog(activity);
                ThreadUtil.runInSubThread(new PhoneBindTask(PhoneLoginForm.this, str, phoneCode, code, cb));
            }
        });

        parent.addView(getCodeButton, params);
    }

    public final void addHiddenVerifyInput(RelativeLayout parent) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        params.height = ScreenScaler.toScaledPx(35);
        params.width = ScreenScaler.toScaledPx(159.0F);
        int topMarginValue;
        topMarginValue = MarginUtil.applyStartMargin(20.0F, params, 190.0F);
        params.topMargin = topMarginValue;
        hiddenVerifyInput = new NeoEditText(activity);
        hiddenVerifyInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12.0F));
        hiddenVerifyInput.setSingleLine();
        hiddenVerifyInput.setMaxLines(1);
        hiddenVerifyInput.setTextColor(Color.BLACK);
        HintUtil.setLocalizedHint("Neo_verify_code", StringBuilders.newBuilder(""), hiddenVerifyInput);
        hiddenVerifyInput.setBackground(
                NeoUtils.createRectangleDrawable(
                        NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        hiddenVerifyInput.setInputType(InputType.TYPE_CLASS_TEXT);
        hiddenVerifyInput.setVisibility(View.GONE);
        parent.addView(hiddenVerifyInput, params);
    }

    public final void addPhoneInputRow(RelativeLayout parent) {
        codeRow = new RelativeLayout(activity);

        // The row gets a white rounded background from LayoutUtil and is centred at 260 scaled
        // units wide. Its height comes from DimensionUtils using -2.
        RelativeLayout.LayoutParams rowParams =
                LayoutUtil.createBackgroundParams(
                        Color.WHITE, Color.WHITE, 0, 10.0F, codeRow, -2, -2);
        rowParams.height = (int) DimensionUtils.applyDimension(activity, 1, -2.0F);
        rowParams.width = ScreenScaler.toScaledPx(260);
        // 整个布局竖向居中
        rowParams.addRule(14, -1);
        rowParams.addRule(15, -1);

        // The country code, arrow and phone input are added to parent, not to codeRow, and are
        // placed by their own margins.
        addCountryCodeView(parent);
        RelativeLayout.LayoutParams dropdownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        dropdownParams.height = ScreenScaler.toScaledPx(20.0F);
        dropdownParams.width = ScreenScaler.toScaledPx(20.0F);
        int topMarginValue;
        topMarginValue = MarginUtil.applyStartMargin(53.0F, dropdownParams, 110.0F);
        dropdownParams.topMargin = topMarginValue;

        dropdownArrow = new TextView(activity);
        dropdownArrow.setBackground(
                new BitmapDrawable(
                        activity.getResources(),
                        ResUtil.getBitmap(activity, "fenlevo/img/dropdown")
                )
        );
        // Clicks on the arrow go to DropdownClickListener2, which receives this form.
        dropdownArrow.setOnClickListener(new DropdownClickListener2(this));
        // The params returned after the arrow is added are reused for the phone input below.
        RelativeLayout.LayoutParams params =
                RelativeLayoutHelper.addViewWithParams(parent, dropdownArrow, dropdownParams, -2, -2);

        params.height = ScreenScaler.toScaledPx(35);
        params.width = ScreenScaler.toScaledPx(199.0F);
        topMarginValue = MarginUtil.applyStartMargin(76.0F, params, 104.0F);
        params.topMargin = topMarginValue;

        phoneInput = new NeoEditText(activity);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12.0F));
        phoneInput.setTextColor(Color.BLACK);
        // A phone keypad is requested, but typed spaces can still reach the text. The get-code
        // listener strips them.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        HintUtil.setLocalizedHint("Neo_phone_code", StringBuilders.newBuilder(""), phoneInput);
        phoneInput.setMaxLines(1);
        phoneInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneInput.setBackground(
                NeoUtils.createRectangleDrawable(
                        NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10.0F));
        parent.addView(phoneInput, params);
        parent.addView(codeRow, rowParams);

    }

    public final void addImgCodeView(RelativeLayout parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        params.height = ScreenScaler.toScaledPx(35);
        params.width = ScreenScaler.toScaledPx(100.0F);
        int topMarginValue;
        topMarginValue = MarginUtil.applyStartMargin(180.0F, params, 189.0F);
        params.topMargin = topMarginValue;
        imgCodeView = new NeoImgCodeView(activity);
        // Starts hidden. It still sits at the image-code slot beside the hidden verify input.
        imgCodeView.setVisibility(View.GONE);
        parent.addView(imgCodeView, params);
    }
    /**
     * logo视图
     */
    public final void addGameLogo(RelativeLayout parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        params.height = ScreenScaler.toScaledPx(39.0F);
        params.width = ScreenScaler.toScaledPx(142.0F);
        params.addRule(14, -1);
        int topMarginValue;
        topMarginValue = ScreenScaler.toScaledPx(57.0F);
        params.topMargin = topMarginValue;
        ImageView logoView = new ImageView(activity);
        // The logo image is loaded by the asset path ResUtil.getGameLogo returns.
        logoView.setImageBitmap(ResUtil.getBitmap(activity, ResUtil.getGameLogo()));
        // Each logo view gets its own fresh 4-slot tap array, which MultiTapListener passes on
        // every click.
        logoView.setOnClickListener(new MultiTapListener(new long[4]));
        parent.addView(logoView, params);
    }

    /**
     * 登录按钮
     */
    public final void addLoginButton(RelativeLayout parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        params.height = ScreenScaler.toScaledPx(35);
        params.width = ScreenScaler.toScaledPx(260);
        params.addRule(14, -1);
        int topMarginValue;
        // The full-width 260 button sits below all input rows. It is the only view here besides
        // the logo placed by a plain scaled top margin.
        topMarginValue = ScreenScaler.toScaledPx(235.0F);
        params.topMargin = topMarginValue;
        loginButton = new Button(activity);
        NeoUtils.setOnTouch(loginButton);
        loginButton.setPadding(0, 0, 0, 0);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(13.0F));
        loginButton.setTextColor(Color.WHITE);
        loginButton.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_log_in")).toString());
        // Turns off the button's default upper-casing so the localized Neo_log_in text shows as
        // written.
        loginButton.setAllCaps(false);
        loginButton.setBackground(
                NeoUtils.createRectangleDrawable(
                        NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
        // The listener receives the whole form and reads its fields when clicked.
        loginButton.setOnClickListener(new PhoneLoginClickListener(this));
        parent.addView(loginButton, params);
    }

    /**
     * 验证码输入框
     */
    public final void addVerifyInput(RelativeLayout parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        params.height = ScreenScaler.toScaledPx(35);
        params.width = ScreenScaler.toScaledPx(159.0F);
        int topMarginValue;
        topMarginValue = MarginUtil.applyStartMargin(20.0F, params, 146.0F);
        params.topMargin = topMarginValue;
        verifyCodeInput = new NeoEditText(activity);
        verifyCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12.0F));
        verifyCodeInput.setSingleLine();
        verifyCodeInput.setMaxLines(1);
        verifyCodeInput.setTextColor(Color.BLACK);
        HintUtil.setLocalizedHint("Neo_verify_code", StringBuilders.newBuilder(""), verifyCodeInput);
        verifyCodeInput.setBackground(
                NeoUtils.createRectangleDrawable(
                        NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // The verify input sits left of the get-code button on the same row.
        parent.addView(verifyCodeInput, params);
    }

}
