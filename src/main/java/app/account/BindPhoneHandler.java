/*
 * Builds and shows a modal dialog that collects an email address or phone number and a
 * verification code. show stores the activity, skips work when BindManager reports mailSent and
 * cancelled or a dialog is still showing, then calls buildContent, which picks email controls,
 * phone controls or both from the flag. Filled view fields are shared state: listeners receive
 * this handler, and the tip builders and code input read emailInput's visibility, so emailInput
 * must exist first. dismiss closes the progress dialog and the dialog, then posts ResetFlagTask
 * after 200 ms.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.view.Window;

import com.fenlevo.neosdk.NeoConstants;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.ixsazo.neo_ui.widget.NeoEditText;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindPhoneHandler {
    /**
     * Created on the first getInstance call and reused afterwards, so view fields from one show
     * survive into the next until buildContent replaces them.
     */
    public static BindPhoneHandler sInstance;
    /**
     * Set by show before any view is built; every builder and the static helpers read it, so
     * builders need show to have run first.
     */
    public Activity activity;
    /**
     * Kept after dismissal; show checks it for null and isShowing, so a dismissed dialog is
     * replaced by a new one on the next show.
     */
    public Dialog dialog;
    public CountDownTimer timer;
    public Button confirmButton;
    public RelativeLayout rootLayout;
    public RelativeLayout hintLayout;
    public TextView getCodeButton;
    public NeoEditText emailInput;
    public String pendingCode;
    public TextView hintDropdownArrow;
    public NeoEditText phoneCodeInput;
    public Button phoneConfirmButton;
    public RelativeLayout phoneLayout;
    public TextView newAccountHint;
    /**
     * Recreated at the end of every buildContent, on all paths.
     */
    public NeoEditText verifyCodeInput;
    public String lastInput;
    public TextView phoneCodeButton;
    public TextView countryDropdown;
    /**
     * Set at the start of each buildContent; true only when the flag carries both the email and
     * the phone bit, and it selects offsets, the tips height and whether the extra hint row is
     * built.
     */
    public boolean showBothOptions = false;
    public int countdownSeconds = 120;

    /**
     * Gives static-access code the activity from the last show; null before show has run on this
     * handler.
     */
    public static Activity getActivity(BindPhoneHandler bindPhoneHandler) {
        return bindPhoneHandler.activity;
    }

    /**
     * Sized 100 by 35 dp at start margin 180 dp; the code input from buildContent sits at start 20
     * dp with width 150 dp, ending at 170 dp, so the two are 10 dp apart on the same row.
     */
    public final void addGetCodeButton(RelativeLayout layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        params.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 100f);
        params.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 180f));
        // When showBothOptions is false getLayoutOffset returns 0, so this yields 127; when true
        // the other branch is 127 as well, giving 127 dp in both cases.
        int baseTopMargin = !showBothOptions ? 127 - getLayoutOffset() : 127;
        params.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, baseTopMargin);
        TextView button = new TextView(activity);
        getCodeButton = button;
        NeoUtils.setOnTouch(button);
        getCodeButton.setTextSize(11f);
        getCodeButton.setTextColor(Color.WHITE);
        LanguageTextHelper.appendLocalizedText("Neo_getbindcode", StringBuilders.newBuilder("  "), getCodeButton);
        getCodeButton.setGravity(Gravity.CENTER);
        getCodeButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NeoLog.i("setRefresh", "Click refresh。。。。。。get bind code", "");
                // A true result from onCheck for the "send-message" key ends the click without
                // validation or request.
                if (NeoUtils.onCheck("send-message", activity, false)) {
                    return;
                }
                // Spaces anywhere in the address are removed first; blank input leaves silently,
                // with no toast.
                String email = EditTextHelper.replaceInText(emailInput, " ", "");
                if (TextUtils.isEmpty(email)) {
                    return;
                }
                // A malformed address only gets the localized toast and no request is sent.
                if (!NeoUtils.isEmail(email)) {
                    LocalizedToast.showLocalized("Neo_not_neEmail", StringBuilders.newBuilder(""), activity);
                } else {
                    NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, email);
                    try {
                        NeoLog.i("bindCodeHttp", "android bindCodeHttp########", "");
                        // The progress dialog opens on the click thread before the request runs on
                        // a worker thread with the cleaned address; dismiss also closes this
                        // progress dialog.
                        ProgressUtil.getInstance().openProgressDialog(activity);
                        ThreadUtil.runInSubThread(new BindCodeTask3(BindPhoneHandler.this, email));
                    } catch (Exception e) {
                        NeoLog.e("setRefresh", "neo bind is Exception:", e.getLocalizedMessage());
                    }
                }
            }
        });
        layout.addView(getCodeButton, params);
    }

    /**
     * Second line of the tips block; the email or phone text is chosen from emailInput's
     * visibility at build time, so buildContent's hide step must run before this is called.
     */
    public final void addBindHintText(LinearLayout layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(10f);
        if (emailInput.getVisibility() == View.VISIBLE) {
            LanguageTextHelper.appendLocalizedText("Neo_bindneoiltext2", StringBuilders.newBuilder(""), textView);
        } else {
            LanguageTextHelper.appendLocalizedText("Neo_bind_phone_text2", StringBuilders.newBuilder("  "), textView);
        }
        layout.addView(textView, params);
    }

    /**
     * Adds the confirm button for the email flow at 245 dp from the top. BindEmailClickListener2
     * handles the submit.
     */
    public final void addConfirmButton(RelativeLayout layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        params.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // 245 dp leaves 10 dp under the 65 dp tips block that starts at 170 dp and ends at 235 dp.
        params.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 245f);
        Button button = new Button(activity);
        confirmButton = button;
        NeoUtils.setOnTouch(button);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_sure")).toString());
        confirmButton.setAllCaps(false);
        confirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
        confirmButton.setOnClickListener(new BindEmailClickListener2(this));
        layout.addView(confirmButton, params);
    }

    /**
     * Must run before the tip builders and the verify-code step, which read this field's
     * visibility.
     */
    public final void addEmailInput(RelativeLayout layout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32f);
        layoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // 90 dp puts the field below the divider line at 43 dp; 90 plus the 32 dp height ends at
        // 122 dp, above the code row at 127 dp.
        layoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 90f);
        NeoEditText neoEditText = new NeoEditText(activity);
        this.emailInput = neoEditText;
        neoEditText.setPadding(0, 0, 0, 0);
        this.emailInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        this.emailInput.setTextSize(12.0f);
        this.emailInput.setTextColor(Color.BLACK);
        HintUtil.setLocalizedHint("Neo_login_email", StringBuilders.newBuilder("  "), this.emailInput);
        this.emailInput.setMaxLines(1);
        this.emailInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        this.emailInput.setSingleLine();
        this.emailInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        this.emailInput.setOnFocusChangeListener(new EmptyFocusListener());
        this.emailInput.setBackground(NeoUtils.createRectangleDrawable(activity.getResources().getColor(ResUtil.getInstance(activity).getIdentifier("neo_backgroud_color", "color")), Color.WHITE, 0, 10));
        layout.addView(this.emailInput, layoutParams);
    }

    /**
     * Shows a toast of the given code and message after logging; for example code 5 and msg "fail"
     * give the text "code:5 , msgfail".
     */
    public static void showBindError(BindPhoneHandler bindPhoneHandler, int code, String msg) {
        NeoLog.i("reBindPhoneHttp", "bindPhoneHttp Http########", "");
        ToastHelper.toast(bindPhoneHandler.activity, "code:" + code + " , msg" + msg);
    }

    // Extra vertical offset used when both email and phone binding are offered
    public final int getLayoutOffset() {
        return showBothOptions ? 42 : 0;
    }

    /**
     * Creates the shared handler on first use; every later call returns that same object.
     */
    public static BindPhoneHandler getInstance() {
        if (sInstance == null) {
            sInstance = new BindPhoneHandler();
        }
        return sInstance;
    }

    public final void dismiss() {
        NeoLog.e("dismiss", "BindDialogView dismiss:", "");
        try {
            // The progress dialog is closed first so a spinner opened by a send-code click does
            // not stay on screen after the bind dialog goes.
            ProgressUtil.getInstance().closeProgressDialog();
            // dialog is null until the first show, so dismiss before any show only closes progress
            // and posts the reset.
            if (dialog != null) {
                dialog.dismiss();
            }
            // ResetFlagTask runs 200 ms later and sets UserCenterView.instance.canDismiss to true.
            ThreadUtil.runPostDelayed(new ResetFlagTask(), 200L);
        } catch (Exception e) {
            // Failures are logged and dismissal stops at the failing step.
            NeoLog.e("dismiss", "dismiss Exception", e.getLocalizedMessage());
        }
    }

    public final void show(Activity activity, int flag) {
        // activity is stored before the guards, so even a skipped show updates it for later calls.
        this.activity = activity;
        NeoLog.e("bind", "BindDialogView login:", "" + flag);
        try {
            // Both BindManager flags true means no dialog is built at all.
            if (BindManager.getInstance().mailSent && BindManager.getInstance().cancelled) {
                NeoLog.w("bind", "User has bound mailbox and Mobile！", "");
            } else if (dialog != null && dialog.isShowing()) {
                NeoLog.w("bind", "BindDialogView Not closed, no operation！", "");
            } else {
                // A fresh Dialog is made on every show that gets this far, tied to the activity
                // just stored.
                dialog = new Dialog(this.activity);
                // The custom layout fills the whole dialog.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Outside touches and the back key do not cancel the dialog on their own; the key
                // listener below routes back to dismiss so the progress dialog and the reset task
                // are handled too.
                dialog.setCancelable(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            dismiss();
                        }
                        // Returning false lets the event continue to default handling, which does
                        // not cancel the dialog while it is not cancelable.
                        return false;
                    }
                });
                // Content is set inside buildContent, so it must come before show.
                buildContent(dialog, flag);
                NeoUtils.logOnClick("dc_neo_sdk_bind_pop", 0);
                dialog.show();
            }
        } catch (Exception e) {
            // Any exception while building is logged and no dialog is shown, though dialog may
            // already hold the new instance.
            NeoLog.e("bind", "BindDialogView login Exception:", e.getLocalizedMessage());
        }
    }

    public final void buildContent(Dialog dialog, int flag) {
        // has(flag, 1) selects the email controls and has(flag, 2) the phone controls;
        // showBothOptions is true only when both report true.
        boolean isEmail = NeoConstants.has(flag, 1);
        boolean isPhone = NeoConstants.has(flag, 2);
        showBothOptions = isEmail && isPhone;
        rootLayout = new RelativeLayout(activity);
        // The 300 by 300 dp params are centered both ways and applied to rootLayout at the end
        // through setContentView.
        RelativeLayout.LayoutParams layoutParams = LayoutUtil.createBackgroundParams(Color.WHITE, Color.WHITE, 0, 20, rootLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        layoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // A 40 by 40 dp tap area in the top-start corner holds a 20 by 20 dp back icon at start
        // 20, top 14; the click listener is set on the area rather than on the icon.
        RelativeLayout backLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams backLayoutParams = LayoutUtil.createBackgroundParams(Color.WHITE, Color.WHITE, 0, 10, rootLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40f);
        backLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40f);
        backLayoutParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0f));
        backLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0f);
        RelativeLayout.LayoutParams backTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backTextParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f);
        backTextParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f);
        backTextParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f));
        backTextParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 14f);
        TextView backText = new TextView(activity);
        backText.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/back")));
        NeoUtils.setOnTouch(backText, false);
        backLayout.setOnClickListener(new BindBackClickListener2(this));
        backLayout.addView(backText, backTextParams);
        rootLayout.addView(backLayout, backLayoutParams);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40f));
        titleLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 14f);
        TextView titleText = new TextView(activity);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(15f);
        LanguageTextHelper.appendLocalizedText("Neo_bind_neo", new StringBuilder().append(""), titleText);
        // The helper adds the title and returns fresh params, which the next lines set up for a 1
        // dp high, 300 dp wide divider at 43 dp, just under the title.
        RelativeLayout.LayoutParams lineLayoutParams = RelativeLayoutHelper.addViewWithParams(rootLayout, titleText, titleLayoutParams, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 1f);
        lineLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        lineLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lineLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 43f);
        TextView line = new TextView(activity);
        line.setText("");
        line.setBackgroundColor(NeoUtils.getColor(activity, "neo_text_color"));
        rootLayout.addView(line, lineLayoutParams);
        // Phone controls are built only when BindManager reports bindSucceeded and the phone bit
        // is set; in every other case the email set is built if the email bit is set.
        if (BindManager.getInstance().bindSucceeded) {
            if (isPhone) {
                // The email field is created here too, and hidden later unless BindManager reports
                // cancelled, so visibility checks by the tip builders find a view.
                addEmailInput(rootLayout);
                phoneLayout = new RelativeLayout(activity);
                RelativeLayout.LayoutParams phoneLayoutParams = LayoutUtil.createBackgroundParams(Color.WHITE, Color.WHITE, 0, 10, phoneLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                phoneLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32f);
                phoneLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
                phoneLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                phoneLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                RelativeLayout.LayoutParams phoneCodeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                phoneCodeParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32f);
                phoneCodeParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 80f);
                phoneCodeParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f));
                // Evaluates to 88 dp whatever showBothOptions is, because getLayoutOffset is 0
                // whenever it is subtracted.
                int baseCodeTop = !showBothOptions ? 88 - getLayoutOffset() : 88;
                phoneCodeParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, baseCodeTop);
                TextView textView = new TextView(activity);
                phoneCodeButton = textView;
                textView.setPadding(0, 0, 0, 0);
                phoneCodeButton.setTextSize(11f);
                phoneCodeButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                phoneCodeButton.setTextColor(Color.BLACK);
                PhoneListManager.getInstance();
                NeoLog.i("setPhoneCode", "setPhoneCode no value !", "");
                // The country-code label starts as two spaces.
                phoneCodeButton.setText("  ");
                phoneCodeButton.setMaxLines(1);
                phoneCodeButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
                // The label and the arrow next to it each get their own dropdown listener bound to
                // this handler.
                phoneCodeButton.setOnClickListener(new DropUpClickListener(this));
                RelativeLayout.LayoutParams countryLayoutParams = RelativeLayoutHelper.addViewWithParams(rootLayout, phoneCodeButton, phoneCodeParams, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 20 dp arrow at start 80, top 95 sits inside the right end of the label,
                // which spans 20 to 100 dp across and 88 to 120 dp down, so its center at 105 dp
                // is close to the label's 104 dp.
                countryLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f);
                countryLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f);
                countryLayoutParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 80f));
                int baseDropdownTop = !showBothOptions ? 95 - getLayoutOffset() : 95;
                countryLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, baseDropdownTop);
                TextView dropdownText = new TextView(activity);
                countryDropdown = dropdownText;
                dropdownText.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/dropdown")));
                countryDropdown.setOnClickListener(new DropUpClickListener2(this));
                // The phone field spans 110 to 280 dp across, leaving 20 dp on the right to mirror
                // the label's 20 dp start margin.
                RelativeLayout.LayoutParams phoneCodeInputParams = RelativeLayoutHelper.addViewWithParams(rootLayout, countryDropdown, countryLayoutParams, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                phoneCodeInputParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32f);
                phoneCodeInputParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 170f);
                phoneCodeInputParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 110f));
                int basePhoneInputTop = !showBothOptions ? 88 - getLayoutOffset() : 88;
                phoneCodeInputParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, basePhoneInputTop);
                NeoEditText phoneInput = new NeoEditText(activity);
                phoneCodeInput = phoneInput;
                phoneInput.setEnabled(true);
                phoneCodeInput.setPadding(0, 0, 0, 0);
                phoneCodeInput.setTextSize(12.0f);
                phoneCodeInput.setTextColor(Color.BLACK);
                // Input type 3 is InputType.TYPE_CLASS_PHONE, giving a phone-number keyboard.
                phoneCodeInput.setInputType(3);
                HintUtil.setLocalizedHint("Neo_phone_code", StringBuilders.newBuilder("  "), phoneCodeInput);
                phoneCodeInput.setMaxLines(1);
                phoneCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                phoneCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
                rootLayout.addView(phoneCodeInput, phoneCodeInputParams);
                // phoneLayout is shown only when both options are offered.
                if (showBothOptions) {
                    phoneLayout.setVisibility(View.VISIBLE);
                } else {
                    phoneLayout.setVisibility(View.GONE);
                }
                rootLayout.addView(phoneLayout, phoneLayoutParams);
                // The phone confirm button sits at 252 dp with a 32 dp height, and its submit is
                // handled by BindClickListener4.
                RelativeLayout.LayoutParams phoneConfirmParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                phoneConfirmParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32f);
                phoneConfirmParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
                phoneConfirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                phoneConfirmParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 252f);
                Button button = new Button(activity);
                phoneConfirmButton = button;
                NeoUtils.setOnTouch(button);
                phoneConfirmButton.setPadding(0, 0, 0, 0);
                phoneConfirmButton.setTextSize(13.0f);
                phoneConfirmButton.setTextColor(Color.WHITE);
                phoneConfirmButton.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_sure")).toString());
                phoneConfirmButton.setAllCaps(false);
                phoneConfirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
                phoneConfirmButton.setOnClickListener(new BindClickListener4(this));
                rootLayout.addView(phoneConfirmButton, phoneConfirmParams);
                // The extra row at 50 dp sits between the divider at 43 dp and the inputs below,
                // and only exists when both options are offered.
                if (showBothOptions) {
                    RelativeLayout.LayoutParams newAccountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    newAccountParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32);
                    newAccountParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
                    newAccountParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    newAccountParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 50);
                    TextView hintView = new TextView(activity);
                    newAccountHint = hintView;
                    hintView.setPadding(0, 0, 0, 0);
                    newAccountHint.setTextSize(12.0f);
                    newAccountHint.setTextColor(Color.BLACK);
                    newAccountHint.setGravity(Gravity.CENTER);
                    // The hint text names an email when BindManager reports cancelled and a phone
                    // otherwise.
                    if (BindManager.getInstance().cancelled) {
                        newAccountHint.setHint(StringBuilders.newBuilder("  ").append(NeoLanguageData.getInstance().getString("Neo_new_neoEmail")).toString());
                    } else {
                        newAccountHint.setHint(StringBuilders.newBuilder("  ").append(NeoLanguageData.getInstance().getString("Neo_phone")).toString());
                    }
                    newAccountHint.setMaxLines(1);
                    newAccountHint.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
                    newAccountHint.setOnFocusChangeListener(new NoopFocusListener2());
                    rootLayout.addView(newAccountHint, newAccountParams);
                    NeoLog.i("setListsetListsetListsetList setList。。。。。。");
                    RelativeLayout.LayoutParams dropdownArrowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dropdownArrowParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f);
                    dropdownArrowParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f);
                    // At start 255 dp and top 55 dp the arrow lies inside the 260 dp row, which
                    // spans 20 to 280 dp across and 50 to 82 dp down.
                    dropdownArrowParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 255f));
                    dropdownArrowParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 55f);
                    TextView arrowView = new TextView(activity);
                    hintDropdownArrow = arrowView;
                    arrowView.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/dropdown")));
                    hintDropdownArrow.setOnClickListener(new HintDropdownClickListener(this));
                    // The arrow is hidden when BindManager reports cancelled or mailSent, leaving
                    // the row without its dropdown.
                    if (BindManager.getInstance().cancelled || BindManager.getInstance().mailSent) {
                        hintDropdownArrow.setVisibility(View.GONE);
                    }
                    rootLayout.addView(hintDropdownArrow, dropdownArrowParams);
                }
                // This send-code button matches addGetCodeButton in size and place, 100 by 35 dp
                // at start 180 and top 127, but its click is handled by SendCodeClickListener
                // instead of the email request.
                RelativeLayout.LayoutParams getCodeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                getCodeParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
                getCodeParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 100f);
                getCodeParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 180f));
                int baseGetCodeTop = !showBothOptions ? 127 - getLayoutOffset() : 127;
                getCodeParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, baseGetCodeTop);
                TextView codeButton = new TextView(activity);
                getCodeButton = codeButton;
                NeoUtils.setOnTouch(codeButton);
                getCodeButton.setTextSize(11.0f);
                getCodeButton.setTextColor(Color.WHITE);
                LanguageTextHelper.appendLocalizedText("Neo_getbindcode", StringBuilders.newBuilder("  "), getCodeButton);
                getCodeButton.setGravity(Gravity.CENTER);
                getCodeButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
                getCodeButton.setOnClickListener(new SendCodeClickListener(this));
                rootLayout.addView(getCodeButton, getCodeParams);
                // This step decides the mode the rest of the build sees: cancelled keeps only the
                // email field, otherwise only the phone controls remain; addScrollTips and the
                // code input below read emailInput's visibility, so they must follow.
                if (BindManager.getInstance().cancelled) {
                    phoneCodeButton.setVisibility(View.GONE);
                    phoneCodeInput.setVisibility(View.GONE);
                    countryDropdown.setVisibility(View.GONE);
                } else {
                    emailInput.setVisibility(View.GONE);
                }
                addScrollTips(rootLayout);
            } else {
                // Both views may remain from an earlier build on the shared handler; the null
                // checks cover the case where no phone build has happened yet.
                View hintInput = newAccountHint;
                if (hintInput != null && countryDropdown != null) {
                    hintInput.setVisibility(View.GONE);
                    countryDropdown.setVisibility(View.GONE);
                }
                // Order matters: the email field first, because the tip builders read its
                // visibility; then tips, send-code button and confirm button.
                if (isEmail) {
                    addEmailInput(rootLayout);
                    addTipsSection(rootLayout);
                    addGetCodeButton(rootLayout);
                    addConfirmButton(rootLayout);
                }
            }
        } else if (isEmail) {
            addEmailInput(rootLayout);
            addTipsSection(rootLayout);
            addGetCodeButton(rootLayout);
            addConfirmButton(rootLayout);
        }
        // 150 by 35 dp at start 20 and top 127 dp, the same row as the send-code button; the top
        // works out to 127 dp either way.
        RelativeLayout.LayoutParams verifyCodeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        verifyCodeParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        verifyCodeParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 150f);
        verifyCodeParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20f));
        int baseVerifyTop = !showBothOptions ? 127 - getLayoutOffset() : 127;
        verifyCodeParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, baseVerifyTop);
        NeoEditText codeInput = new NeoEditText(activity);
        verifyCodeInput = codeInput;
        codeInput.setTextSize(12.0f);
        verifyCodeInput.setSingleLine();
        verifyCodeInput.setMaxLines(1);
        verifyCodeInput.setTextColor(Color.BLACK);
        HintUtil.setLocalizedHint("Neo_verify_code", StringBuilders.newBuilder(""), verifyCodeInput);
        verifyCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        // Digits only while the email field is hidden, in phone mode, and free text while it is
        // shown; this reads emailInput on every path, so an email field must exist from this or an
        // earlier build.
        if (emailInput.getVisibility() != View.VISIBLE) {
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        rootLayout.addView(verifyCodeInput, verifyCodeParams);
        // The dialog's content is set only after all children are added.
        dialog.setContentView(rootLayout, layoutParams);
    }

    /**
     * Builds the tips block for the phone path: 90 dp tall when only phone is offered and 65 dp
     * when both are, starting at 170 dp, so it ends at 260 or 235 dp.
     */
    public final void addScrollTips(RelativeLayout layout) {
        int height = !showBothOptions ? 90 : 65;
        RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, height);
        wrapParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        wrapParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        wrapParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 170);
        LinearLayout container = new LinearLayout(activity);
        container.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));
        container.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, height);
        containerParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));
        // The three tip lines are added in order: heading, body, then the more link.
        addTitleTip(container);
        addBindHintText(container);
        addMoreLink(container);
        scrollView.addView(container, containerParams);
        layout.addView(scrollView, wrapParams);
    }

    /**
     * Same tips block for the email paths with a fixed 65 dp height; at top 170 it ends at 235 dp,
     * 10 dp above the email confirm button at 245 dp.
     */
    public final void addTipsSection(RelativeLayout layout) {
        RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 65);
        wrapParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        wrapParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        wrapParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 170);
        LinearLayout container = new LinearLayout(activity);
        container.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));
        container.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 65);
        containerParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));
        addTitleTip(container);
        addBindHintText(container);
        addMoreLink(container);
        scrollView.addView(container);
        layout.addView(scrollView, wrapParams);
    }

    /**
     * The link text combines the email or phone body string with the "Neo_more" entry, picked from
     * emailInput's visibility at build time.
     */
    public final void addMoreLink(LinearLayout layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(activity);
        NeoUtils.setOnTouch(textView, true);
        textView.setTextColor(Color.BLUE);
        textView.setTextSize(10f);
        if (emailInput.getVisibility() == View.VISIBLE) {
            LanguageTextHelper.appendLocalizedText("Neo_more", StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_bindneoiltext3")), textView);
        } else {
            LanguageTextHelper.appendLocalizedText("Neo_more", StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_bind_phone_text3")), textView);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When onCheck reports true for "privacy" the tap does nothing; otherwise the link
                // is recolored and a tips page is opened.
                if (!NeoUtils.onCheck("privacy", activity, true)) {
                    textView.setTextColor(ResUtil.getInstance(activity).getIdentifier("neo_text2_color", "color"));
                    // The page is chosen again at click time, so it follows the email field's
                    // visibility then, not at build time.
                    if (emailInput.getVisibility() == View.VISIBLE) {
                        LoginManager.getInstance().showIntent(NeoUrl.bindEmailTips());
                    } else {
                        LoginManager.getInstance().showIntent(NeoUrl.bindMobileTips());
                    }
                }
            }
        });
        layout.addView(textView, params);
    }

    /**
     * First line of the tips block, with email or phone text chosen the same way as the other tip
     * lines.
     */
    public final void addTitleTip(LinearLayout layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(10f);
        if (emailInput.getVisibility() == View.VISIBLE) {
            LanguageTextHelper.appendLocalizedText("Neo_bindneoiltext1", StringBuilders.newBuilder(""), textView);
        } else {
            LanguageTextHelper.appendLocalizedText("Neo_bind_phone_text1", StringBuilders.newBuilder(""), textView);
        }
        layout.addView(textView, params);
    }

    /**
     * Lists each key of the PhoneListManager JSON as "key (+value)", for example key "A" with
     * value "44" becomes "A (+44)"; a null object gives an empty list.
     */
    public static void showHintPopup(BindPhoneHandler bindPhoneHandler) {
        ResUtil resUtil = ResUtil.getInstance(bindPhoneHandler.activity);
        ArrayList<String> data = new ArrayList<>();
        JSONObject phoneCodes = PhoneListManager.getInstance().json;
        if (phoneCodes != null) {
            Iterator<String> keys = phoneCodes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    data.add(key + " (+" + (String) phoneCodes.get(key) + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        ListView listView = new ListView(bindPhoneHandler.activity);
        listView.setDividerHeight(0);
        // Rows use the "item_auto_hint" layout looked up through ResUtil.
        listView.setAdapter(new ArrayAdapter(bindPhoneHandler.activity, resUtil.getLayoutId("item_auto_hint"), data));
        RelativeLayout menuLayout = new RelativeLayout(bindPhoneHandler.activity);
        menuLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));
        menuLayout.addView(listView);
        // The popup is 260 dp wide, focusable and closes on outside touch; PopupItemClickListener
        // gets the popup and the same list of rows.
        PopupWindow menuPopupWindow = new PopupWindow(menuLayout, (int) DimensionUtils.applyDimension(bindPhoneHandler.activity, TypedValue.COMPLEX_UNIT_DIP, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopupWindow.setOutsideTouchable(true);
        menuPopupWindow.setFocusable(true);
        menuPopupWindow.setOnDismissListener(new DropdownDismissListener3(bindPhoneHandler));
        listView.setOnItemClickListener(new PopupItemClickListener(bindPhoneHandler, menuPopupWindow, data));
        // Anchored just below phoneCodeButton with no offset, so this needs a phone build to have
        // created that label.
        menuPopupWindow.showAsDropDown(bindPhoneHandler.phoneCodeButton, 0, 0);
    }
}
