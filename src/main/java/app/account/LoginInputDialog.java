/*
 * Builds an account-input screen inside an existing dialog and submits its value for a code
 * request. show() builds a fresh RelativeLayout holding new e-mail rows and a confirm button,
 * positioned with ScreenScaler-scaled offsets. It then wires a back-key handler and installs the
 * layout as the dialog's content. The mode field decides what submit validates: 3 checks
 * phoneInput as a phone number, and any other value checks emailInput as an e-mail address.
 * Network work goes through SendCodeRequest or RoleListRequest on a worker thread, usually reached
 * through the lazily created shared instance from get().
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.neo_user.data.PhoneData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.ixsazo.neo_ui.widget.NeoEditText;

import java.util.ArrayList;
import java.util.HashMap;

public final class LoginInputDialog {
    public Activity activity;
    public NeoEditText emailInput;
    public TextView emailView;
    public TextView emailDropdown;
    public TextView phoneDropdown;
    public boolean first = false;
    public Dialog dialog;
    public NeoEditText phoneInput;
    public TextView phoneText;
    /**
     * Besides 1 and 3, show also branches on 2, which shows the phone text and dropdown rows
     * without adding the code-and-number row.
     */
    public int mode=1;//email输入框模式--1、电话号码输入框模式--3
    public RelativeLayout relativeLayout;
    public TextView countryDropdown;
    /**
     * Raw list that backs the adapter of the popup built in setList; emptied with countryCache by
     * clearLists.
     */
    public ArrayList countryList = new ArrayList();
    public HashMap countryCache = new HashMap();

    /**
     * Replaces whatever content the dialog had with the new layout, so it can be called again on
     * the same dialog. Fields holding the e-mail views and the confirm button are overwritten on
     * each call.
     */
    public final void show(Activity activity, Dialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
        this.relativeLayout = new RelativeLayout(this.activity);
        // The background params start as wrap-content and are then forced to a scaled 300 by 340
        // box.
        RelativeLayout.LayoutParams backgroundParams = LayoutUtil.createBackgroundParams(-1, -1, Color.TRANSPARENT, 20, relativeLayout, -2, -2);
        backgroundParams.height=ScreenScaler.toScaledPx(340);
        backgroundParams.width=ScreenScaler.toScaledPx(300);
        // 14 and 15 are RelativeLayout.CENTER_HORIZONTAL and CENTER_VERTICAL, and -1 is
        // RelativeLayout.TRUE, so the box is centred both ways.
        backgroundParams.addRule(14,-1);
        backgroundParams.addRule(15,-1);
        // Clears countries left from an earlier display of the shared instance before any popup
        // can read them.
        clearLists();
        first = false;
        mode=1;
        int orientation = activity.getResources().getConfiguration().orientation;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Converts the screen height to dp. For example, 1920 px at density 3.0 gives 640 dp, and
        // 610 is then passed as the style height.
        float dpHeight = metrics.heightPixels / metrics.density;
        NeoLog.i("dpHeight:"+dpHeight);
        LoginDialog.buildLoginDialogForStyle(activity,(int)dpHeight-30,ScreenScaler.toScaledPx(300),relativeLayout,dialog,3);
        // Rows are stacked by top margin rather than by relative rules: label at 75, input at 120,
        // confirm button at 229 (scaled units).
        addEmailView(relativeLayout);
        addEmailDropdown(relativeLayout);
        addEditEmail(relativeLayout);
        addConfirmButton(relativeLayout);
        if (this.mode == 2) {
            // addPhoneText and addCountryDropdown create their view once and leave it hidden, so
            // after the first call the existing view only needs to be made visible.
            if (this.phoneText == null) {
                this.addPhoneText(relativeLayout);
            } else {
                this.phoneText.setVisibility(View.VISIBLE);
            }
            if (this.phoneDropdown == null) {
                this.addCountryDropdown(relativeLayout);
            } else {
                this.phoneDropdown.setVisibility(View.VISIBLE);
            }
        } else if (this.mode == 3) {
            // Phone-number mode also adds the country-code row with its number input before the
            // same text and dropdown rows as mode 2.
            this.addPhoneField(relativeLayout);
            if (this.phoneText == null) {
                this.addPhoneText(relativeLayout);
            } else {
                this.phoneText.setVisibility(View.VISIBLE);
            }
            if (this.phoneDropdown == null) {
                this.addCountryDropdown(relativeLayout);
            } else {
                this.phoneDropdown.setVisibility(View.VISIBLE);
            }
        } else {
            // E-mail mode hides phone rows kept in fields from an earlier show instead of removing
            // them.
            if (this.phoneText != null) {
                this.phoneText.setVisibility(View.GONE);
            }
            if (this.phoneDropdown != null) {
                this.phoneDropdown.setVisibility(View.GONE);
            }
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Acting only on the first ACTION_DOWN means one press rebuilds the content
                    // once, ignoring key repeats and the ACTION_UP.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        clearLists();
                        relativeLayout.setVisibility(View.GONE);
                        DialogManager.getInstance().buildContent(dialog);
                    }
                    // The back key is consumed, so the dialog stays open with the rebuilt content.
                    return true;
                }
                // Other keys return false, so the dialog's default key handling still runs for
                // them.
                return false;
            }
        });

        // The layout is installed last, after every child and the key listener are in place.
        dialog.setContentView(relativeLayout,backgroundParams);
    }


    /**
     * Builds one row at scaled top 120: a 60-wide code label at start 0, a 20-wide arrow at start
     * 40, and a 199-wide number input at start 62. Each child is placed in codeLayout, a nested
     * RelativeLayout.
     */
    public final void addPhoneField(RelativeLayout relativeLayout) {
        RelativeLayout codeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams codeLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // The height is passed as -2 through the scaler before the row is added.
        codeLayoutParams.height=ScreenScaler.toScaledPx(-2);
        codeLayoutParams.width=ScreenScaler.toScaledPx(260);
        codeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        codeLayoutParams.topMargin=ScreenScaler.toScaledPx(120);

        RelativeLayout.LayoutParams codeParams = new RelativeLayout.LayoutParams(-2, -2);
        codeParams.height =  ScreenScaler.toScaledPx(35);
        codeParams.width =  ScreenScaler.toScaledPx(60);
        codeParams.setMarginStart(ScreenScaler.toScaledPx(0));

        // countryCodeText is static, so each call replaces the label seen by every user of the
        // class.
        countryCodeText = new TextView(activity);
        countryCodeText.setPadding(0, 0, 0, 0);
        countryCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(11));
        countryCodeText.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        countryCodeText.setTextColor(Color.BLACK);
        PhoneData phoneData = PhoneListManager.getInstance().getDefaultPhone();
        // If the default phone is null, getCode throws; any exception leaves a blank label instead
        // of failing the layout.
        try {
            countryCodeText.setText(" +" + phoneData.getCode());
        } catch (Exception e) {
            countryCodeText.setText("  ");
        }
        countryCodeText.setMaxLines(1);
        countryCodeText.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), Color.WHITE, 0, 10));
        // Both the label and the arrow next to it open the code choice through their own
        // listeners.
        countryCodeText.setOnClickListener(new PhoneCodeClickListener(this));
        // The params returned by each addViewWithParams call are configured here and then used for
        // the next child of codeLayout.
        RelativeLayout.LayoutParams dropdownParams = RelativeLayoutHelper.addViewWithParams(codeLayout, countryCodeText, codeParams, -2, -2);
        dropdownParams.height=ScreenScaler.toScaledPx(20);
        dropdownParams.width=ScreenScaler.toScaledPx(20);
        dropdownParams.setMarginStart(ScreenScaler.toScaledPx(40));
        dropdownParams.topMargin=ScreenScaler.toScaledPx(7);
        countryDropdown=new TextView(activity);
        countryDropdown.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity,"fenlevo/img/dropdown")));
        countryDropdown.setOnClickListener(new PhoneCodeClickListener4(this));
        RelativeLayout.LayoutParams inputParams = RelativeLayoutHelper.addViewWithParams(codeLayout, countryDropdown, dropdownParams, -2, -2);
        inputParams.height=ScreenScaler.toScaledPx(35);
        inputParams.width=ScreenScaler.toScaledPx(199);
        inputParams.setMarginStart(ScreenScaler.toScaledPx(62));
        this.phoneInput = new NeoEditText(activity);
        this.phoneInput.setPadding(0, 0, 0, 0);
        this.phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12));
        this.phoneInput.setTextColor(Color.BLACK);
        // 3 is InputType.TYPE_CLASS_PHONE, which brings up the phone keypad.
        this.phoneInput.setInputType(3);
        HintUtil.setLocalizedHint("Neo_phone_code", StringBuilders.newBuilder("  "), this.phoneInput);
        this.phoneInput.setMaxLines(1);
        // 6 is EditorInfo.IME_ACTION_DONE.
        this.phoneInput.setImeOptions(6);
        this.phoneInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), Color.WHITE, 0, 10));
        codeLayout.addView(this.phoneInput, inputParams);
        relativeLayout.addView(codeLayout,codeLayoutParams);
    }

    /**
     * The confirm button sits at scaled top 229 and hands the click to AccountPickClickListener
     * with this dialog.
     */
    private void addConfirmButton(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams confirmLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        confirmLayoutParams.height=ScreenScaler.toScaledPx(35);
        confirmLayoutParams.width=ScreenScaler.toScaledPx(260);
        confirmLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        confirmLayoutParams.topMargin=ScreenScaler.toScaledPx(229);
        Button submitView = new Button(activity);
        NeoUtils.setOnTouch(submitView);
        submitView.setPadding(0, 0, 0, 0);
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(13));
        submitView.setAllCaps(false);
        submitView.setTextColor(Color.WHITE);
        submitView.setText("" + NeoLanguageData.getInstance().getString("Neo_confirm"));
        submitView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"colorMediumSeaGreen"), Color.WHITE, 0, 10));
        submitView.setOnClickListener(new AccountPickClickListener(this));
        relativeLayout.addView(submitView, confirmLayoutParams);
    }


    /**
     * Editable e-mail field at scaled top 120; its text is what submit checks when mode is not 3.
     */
    private void addEditEmail(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams email_layout_params = new RelativeLayout.LayoutParams(-2, -2);
        email_layout_params.height=ScreenScaler.toScaledPx(35);
        email_layout_params.width=ScreenScaler.toScaledPx(260);
        email_layout_params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                email_layout_params.topMargin=ScreenScaler.toScaledPx(120);
        emailInput = new NeoEditText(activity);
        emailInput.setPadding(10, 0, 0, 0);
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12));
        emailInput.setSingleLine();
        emailInput.setTextColor(Color.BLACK);
        HintUtil.setLocalizedHint("Neo_login_email", StringBuilders.newBuilder(""), emailInput);
        emailInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), Color.WHITE, 0, 10));
        emailInput.setOnFocusChangeListener(new EmptyFocusListener());
        relativeLayout.addView(emailInput, email_layout_params);
    }


    /**
     * The arrow is placed at start 255, which lands inside the 260-wide label row. That row is
     * centred in the 300-wide box and spans 20 to 280, so the arrow covers 255 to 275.
     */
    private void addEmailDropdown(RelativeLayout relativeLayout) {
        NeoLog.i("setListsetListsetListsetList setList。。。。。。");
        RelativeLayout.LayoutParams dropdown_layout_params = new RelativeLayout.LayoutParams(-2, -2);
        dropdown_layout_params.height=ScreenScaler.toScaledPx(20);
        dropdown_layout_params.width=ScreenScaler.toScaledPx(20);
        dropdown_layout_params.setMarginStart(ScreenScaler.toScaledPx(255));
        dropdown_layout_params.topMargin=ScreenScaler.toScaledPx(80);
        this.emailDropdown = new TextView(this.activity);
        this.emailDropdown.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/dropdown.png")));
        this.emailDropdown.setOnClickListener(new AccountTypeClickListener(this));
        relativeLayout.addView(emailDropdown,dropdown_layout_params);
    }


    // Shows the country list in a popup anchored below the given view
    private void setList(TextView textView) {
        ResUtil.getInstance(this.activity);
        SimpleArrayAdapter simpleArrayAdapter = new SimpleArrayAdapter(this.activity, this.countryList);
        ListView listView = new ListView(this.activity);
        listView.setDividerHeight(0);
        listView.setAdapter(simpleArrayAdapter);
        RelativeLayout linearLayout = new RelativeLayout(this.activity);
        linearLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 10));
        linearLayout.setBackgroundColor(NeoUtils.getColor(activity,"neo_backgroud_color"));
        linearLayout.addView(listView);
        // The popup takes the anchor's measured width, so it lines up under that view. Being
        // focusable, it takes key and touch input while shown.
        PopupWindow popupWindow = new PopupWindow(linearLayout, textView.getMeasuredWidth(), -2, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // PopupDismissListener is told when the popup closes, including when it closes from an
        // outside touch.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // The item listener receives the popup and the anchor, so a choice can be applied to that
        // view and the popup closed.
        listView.setOnItemClickListener(new ChoiceItemClickListener3(this, popupWindow, textView));
        popupWindow.showAsDropDown(textView, 0, 0);
    }

    /**
     * Builds the phone-row arrow at most once, at scaled top 170 inside the row that addPhoneText
     * places at 165. The view always ends hidden, so callers must set it visible.
     */
    public final void addCountryDropdown(RelativeLayout relativeLayout) {
        NeoLog.i("setListsetListsetListsetList setList。。。。。。");
        RelativeLayout.LayoutParams dropdown_layout_params = new RelativeLayout.LayoutParams(-2, -2);
        dropdown_layout_params.height=ScreenScaler.toScaledPx(20);
        dropdown_layout_params.width=ScreenScaler.toScaledPx(20);
        dropdown_layout_params.setMarginStart(ScreenScaler.toScaledPx(255));
        dropdown_layout_params.topMargin=ScreenScaler.toScaledPx(170);
        if (this.phoneDropdown == null) {
            this.phoneDropdown = new TextView(this.activity);
            this.phoneDropdown.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/dropdown.png")));
            this.phoneDropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Swaps to the up-arrow image while the list is open, then anchors the list on
                    // phoneText, which show creates before this dropdown.
                    LoginInputDialog.this.phoneDropdown.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/dropup.png")));
                    LoginInputDialog.this.setList(LoginInputDialog.this.phoneText);
                }
            });
                relativeLayout.addView(this.phoneDropdown,dropdown_layout_params);
        }
        this.phoneDropdown.setVisibility(View.GONE);
    }

    /**
     * Called from show and from the back-key handler, so each new screen starts without cached
     * countries.
     */
    public final void clearLists() {
        this.countryList.clear();
        this.countryCache.clear();
    }

    /**
     * Non-editable label centred at scaled top 75; only its localized hint is set here.
     */
    private void addEmailView(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams email_text_params = new RelativeLayout.LayoutParams(-2, -2);
        email_text_params.height=ScreenScaler.toScaledPx(35);
        email_text_params.width=ScreenScaler.toScaledPx(260);
        email_text_params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        email_text_params.topMargin=ScreenScaler.toScaledPx(75);
        emailView = new TextView(activity);
        emailView.setPadding(0, 0, 0, 0);
        emailView.setTextColor(Color.BLACK);
        emailView.setGravity(Gravity.CENTER);
        emailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx((float) 13));
        emailView.setHint(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("NEO_Choice_Login_Email")).toString());
        emailView.setMaxLines(1);
        emailView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), Color.WHITE, 0, 10));
        this.emailView.setOnFocusChangeListener(new EmptyFocusListener());
                relativeLayout.addView(emailView, email_text_params);
    }



    /**
     * Creates the phone text row once at scaled top 165 and always leaves it hidden. The right
     * padding of 30 keeps text out of the arrow area: the row spans 20 to 280, so text stops at
     * 250, before the arrow at 255.
     */
    public final void addPhoneText(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams email_text_params = new RelativeLayout.LayoutParams(-2, -2);
        email_text_params.height=ScreenScaler.toScaledPx(35);
        email_text_params.width=ScreenScaler.toScaledPx(260);
        email_text_params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        email_text_params.topMargin=ScreenScaler.toScaledPx(165);
        if (this.phoneText == null) {
            this.phoneText = new TextView(this.activity);
            this.phoneText.setPadding(10, 0, ScreenScaler.toScaledPx(30), 0);
            this.phoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12));
            this.phoneText.setTextColor(Color.BLACK);
            this.phoneText.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
            this.phoneText.setHint("");
            this.phoneText.setSingleLine(true);
            this.phoneText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.phoneText.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), Color.WHITE, 0, 10));
            this.phoneText.setOnFocusChangeListener(new EmptyFocusListener());
         relativeLayout.addView(this.phoneText, email_text_params);
        }
        this.phoneText.setVisibility(View.GONE);
    }

    // Validates the phone number or e-mail, then runs the request off the UI thread
    public static void submit(LoginInputDialog loginInputDialog) {
        if (loginInputDialog.mode == 3) {
            // Spaces are stripped before matching, so an entry like 555 0100 is checked as
            // 5550100.
            String replaceInText = EditTextHelper.replaceInText(loginInputDialog.phoneInput, " ", "");
            if (!Patterns.PHONE.matcher(replaceInText).matches()) {
                LocalizedToast.showLocalized("Neo_not_phone", StringBuilders.newBuilder(""), loginInputDialog.activity);
                return;
            }
        } else {
            String replaceInText2 = EditTextHelper.replaceInText(loginInputDialog.emailInput, " ", "");
            if (!Patterns.EMAIL_ADDRESS.matcher(replaceInText2).matches()) {
                LocalizedToast.showLocalized("Neo_not_neEmail", StringBuilders.newBuilder(""), loginInputDialog.activity);
                return;
            }
        }
        // The context comes from the dialog, while the progress indicator is opened on the
        // activity.
        Context context = loginInputDialog.dialog.getContext();
        int mode = loginInputDialog.mode;
        // The progress dialog is opened before the request thread starts, and no callback is
        // passed to SendCodeRequest.
        ProgressUtil.getInstance().openProgressDialog(loginInputDialog.activity);
        ThreadUtil.runInSubThread(new SendCodeRequest(loginInputDialog, context, mode, null));
    }
    public static TextView countryCodeText;
    public static LoginInputDialog instance;

    /**
     * Creates the shared instance on first call and returns the same one afterwards. State that
     * lasts across screens is reset by show.
     */
    public static LoginInputDialog get() {
        if (instance == null) {
            instance = new LoginInputDialog();
        }
        return instance;
    }

    /**
     * Unlike submit, this skips input validation and opens no progress dialog; the request and
     * callback run on a worker thread.
     */
    public final void sendCode(Context context, int type, CountdownCallback2 callback) {
        ThreadUtil.runInSubThread(new SendCodeRequest(this, context, type, callback));
    }

    /**
     * Starts a RoleListRequest with the given code, type and callback on a worker thread and
     * returns at once.
     */
    public final void forgetRoleList(Context context, String code, int type, ResultCallback4<String> callback) {
        ThreadUtil.runInSubThread(new RoleListRequest(this, context, code, type, callback));
    }
}
