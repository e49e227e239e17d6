/*
 * Builds, in code, the content of an account check dialog whose inputs depend on which of an email
 * and a phone were passed to show, and on BindManager's bindSucceeded flag. show fills a 340-wide
 * RelativeLayout with a title, a back control and a divider. It then adds either a phone section
 * or the email section built by addEmailInput, addGetCodeButton and addSureButton, followed by
 * verification-code inputs placed by fixed top margins. Views are kept in public fields so
 * listeners that hold this page can read and update them. activity must be set before show, and
 * emailView must exist before the get-code click runs; dismiss closes the progress dialog and the
 * dialog held in the dialog field.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.neo_ui.compontent.NeoImgCodeView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.ixsazo.neo_ui.widget.NeoEditText;

public final class BindPage {
    /**
     * Static reference to a page; nothing in this class reads or assigns it.
     */
    public static BindPage instance;

    /**
     * Context for every view, resource lookup and dimension built here; it must be set before show
     * or any add method runs, because each of them dereferences it.
     */
    public Activity activity;
    public Button okButton;
    public Button sureButton;
    public TextView phoneCodeView;
    public NeoImgCodeView imageCodeView;
    /**
     * Dialog closed by dismiss. show works on its dialog argument and never assigns this field, so
     * the field has to be set separately for dismiss to close anything.
     */
    public Dialog dialog;
    /**
     * True only when both an email and a phone were passed to the latest show call; it drives
     * getOffset and decides whether the extra input row with its dropdown is built.
     */
    public boolean bothProvided = false;
    /**
     * Set by show from TextUtils.isEmpty, so a null email and an empty one both count as absent.
     */
    public boolean hasEmail;
    /**
     * Text preloaded into emailView by addEmailInput; a null value leaves the field showing only
     * its hint.
     */
    public String emailText;
    public TextView titleView;
    public String newText;
    /**
     * Set from the phone argument of show by the same null-or-empty rule as hasEmail; it chooses
     * the title key and, with bindSucceeded, the phone section.
     */
    public boolean hasPhone;
    public String pendingValue;
    public boolean pendingFlag = false;
    public TextView dropdownView;
    public RelativeLayout phoneLayout;
    public TextView emailView;
    public NeoEditText secondCodeEdit;
    public TextView refreshView;
    public NeoEditText codeEdit;
    public CountDownTimer countDownTimer;
    /**
     * Length of the get-code countdown in seconds; the click handler resets it to 120 before each
     * countdown, which becomes 120000 ms for the timer.
     */
    public int countdownSeconds = 120;
    public String placeholderText;
    /**
     * Built only by the phone section when both contacts are present; otherwise it stays null or
     * still refers to a view from an earlier show.
     */
    public TextView newInputView;

    /**
     * Returns 42 when both contacts were supplied and 0 otherwise. The top-margin expressions
     * below subtract it only when bothProvided is false, where it is 0, so for example 127 -
     * getOffset() stays 127.
     */
    public final int getOffset() {
        return this.bothProvided ? 42 : 0;
    }

    /**
     * Creates emailView as a 300 by 32 single-line field centred horizontally 90 units from the
     * top, prefilled with emailText, and adds it to layout. show later checks this field's
     * visibility to choose the code input type, and the get-code click reads its text.
     */
    public final void addEmailInput(RelativeLayout layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.height = (int) DimensionUtils.applyDimension(this.activity, 1, 32.0F);
        params.width = (int) DimensionUtils.applyDimension(this.activity, 1, 300);
        // Rule 14 with -1 is RelativeLayout CENTER_HORIZONTAL set to true.
        params.addRule(14, -1);
        params.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 90.0F);
        this.emailView = new TextView(this.activity);
        this.emailView.setPadding(0, 0, 0, 0);
        // 8388627 is Gravity START combined with CENTER_VERTICAL, keeping the text at the start
        // edge and centred in the 32 unit height.
        this.emailView.setGravity(8388627);
        this.emailView.setTextSize(12.0F);
        // -16777216 is opaque black, 0xFF000000.
        this.emailView.setTextColor(-16777216);
        // The hint is the localized email label prefixed with two spaces.
        this.emailView.setHint(StringBuilders.newBuilder("  ").append(NeoLanguageData.getInstance().getString("Neo_login_email")).toString());
        this.emailView.setMaxLines(1);
        this.emailView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 0.0F));
        this.emailView.setText(this.emailText);
        this.emailView.setSingleLine();
        this.emailView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 0.0F));
        this.emailView.setOnFocusChangeListener(new EmptyFocusListener());
        // The background is set three times in this method; only this last call, which resolves
        // the colour through ResUtil's identifier lookup, is left on the view.
        this.emailView.setBackground(NeoUtils.createRectangleDrawable(this.activity.getResources()
                .getColor(ResUtil.getInstance(this.activity).getIdentifier("neo_backgroud_color", "color")), -1, 0, 0.0F));
        layout.addView(this.emailView, params);
    }

    /**
     * Adds okButton, a 300 by 35 confirm button centred 225 units down, used by the email layout;
     * its click goes to BindClickListener5, which receives this page.
     */
    public final void addSureButton(RelativeLayout layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.height = (int) DimensionUtils.applyDimension(this.activity, 1, 35.0F);
        params.width = (int) DimensionUtils.applyDimension(this.activity, 1, 300);
        params.addRule(14, -1);
        params.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 225.0F);
        this.okButton = new Button(this.activity);
        NeoUtils.setOnTouch(this.okButton);
        this.okButton.setPadding(0, 0, 0, 0);
        // -1 is opaque white, drawn on the green background set below.
        this.okButton.setTextColor(-1);
        // Appending to an empty builder yields just the localized label, with none of the
        // two-space prefix the input hints use.
        this.okButton.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_sure")).toString());
        this.okButton.setAllCaps(false);
        this.okButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 0.0F));
        this.okButton.setOnClickListener(new BindClickListener5(this));
        layout.addView(this.okButton, params);
    }

    /**
     * Closes the progress dialog, then the held dialog, then schedules DismissTask 200 ms later
     * through ThreadUtil. Any exception in these steps is logged and swallowed, so callers never
     * see a failure from dismiss.
     */
    public final void dismiss() {
        NeoLog.e("dismiss", "BindDialogView dismiss:", "");

        try {
            ProgressUtil.getInstance().closeProgressDialog();
            // The null check lets dismiss run even when the dialog field was never set; the
            // progress dialog is still closed and the delayed task still scheduled.
            if (this.dialog != null) {
                this.dialog.dismiss();
            }

            // Scheduled only after the dialog dismiss call has returned, with a fixed 200 ms
            // delay.
            ThreadUtil.runPostDelayed(new DismissTask(), 200L);
        } catch (Exception e) {
            NeoLog.e("dismiss", "dismiss Exception", e.getLocalizedMessage());
        }

    }

    /**
     * Rebuilds the whole dialog content on each call and installs it with dialog.setContentView.
     * Example: an email with an empty phone and bindSucceeded false gives the email layout, while
     * a phone with bindSucceeded true gives the phone layout with emailView hidden.
     */
    public final void show(Dialog dialog, String email, String phone) {
        this.hasEmail = !TextUtils.isEmpty(email);
        this.hasPhone = !TextUtils.isEmpty(phone);
        // Both strings must be non-empty; with only one present this is false, getOffset yields 0,
        // and no extra row or dropdown is built.
        this.bothProvided = this.hasEmail && this.hasPhone;
        // Cleared so the input-type checks near the end see only an emailView created during this
        // call; when no section adds one, both code fields become numeric.
        this.emailView = null;
        // This updates a titleView left from an earlier show, before a new titleView replaces it
        // further down.
        if (this.hasPhone) {
            if (this.titleView != null) {
                LanguageTextUtil.setLanguageText("Neo_DeleteAccount_Title_Phone_Check", this.titleView);
            }
        } else if (this.titleView != null) {
            LanguageTextUtil.setLanguageText("Neo_DeleteAccount_Title_Email_Check", this.titleView);
        }

        // Root container for all views; its params are sized 340 by 280 and centred both ways in
        // the dialog by rules 14 and 15.
        RelativeLayout rootLayout = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams rootParams = LayoutUtil.createBackgroundParams(-1, -1, 0, 0.0F, rootLayout, -2, -2);
        rootParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 280);
        rootParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 340);
        rootParams.addRule(14, -1);
        rootParams.addRule(15, -1);
        // A 40 by 40 container at the top-left holds the 20 by 20 back icon; the click listener is
        // set on the container, not on the icon.
        RelativeLayout backLayout = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams backLayoutParams = LayoutUtil.createBackgroundParams(-1, -1, 0, 0.0F, rootLayout, -2, -2);
        backLayoutParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 40.0F);
        backLayoutParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 40.0F);
        backLayoutParams.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 0.0F));
        backLayoutParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 0.0F);
        RelativeLayout.LayoutParams backIconParams = new RelativeLayout.LayoutParams(-2, -2);
        backIconParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 20.0F);
        backIconParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 20.0F);
        // The icon is inset 20 units from the start and 14 from the top inside its container.
        backIconParams.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 20.0F));
        backIconParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 14.0F);
        TextView backIcon = new TextView(this.activity);
        backIcon.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/back")));
        NeoUtils.setOnTouch(backIcon, false);
        backLayout.setOnClickListener(new BindBackClickListener(this));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        // The title starts 40 units in, just past the 40 unit wide back container.
        titleParams.leftMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 40.0F);
        titleParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 14.0F);
        this.titleView = new TextView(this.activity);
        // The title key follows hasPhone alone: phone check when a phone was given, email check
        // otherwise, so with both contacts the phone title is used.
        if (this.hasPhone) {
            LanguageTextUtil.setLanguageText("Neo_DeleteAccount_Title_Phone_Check", this.titleView);
        } else {
            LanguageTextUtil.setLanguageText("Neo_DeleteAccount_Title_Email_Check", this.titleView);
        }

        this.titleView.setTextColor(-16777216);
        this.titleView.setTextSize(15.0F);
        rootLayout.addView(this.titleView, titleParams);
        backLayout.addView(backIcon, backIconParams);
        rootLayout.addView(backLayout, backLayoutParams);
        // subtitleView gets no text and is not kept in a field, so nothing in this class fills it
        // later.
        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(-2, -2);
        subtitleParams.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 40.0F));
        subtitleParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 14.0F);
        TextView subtitleView = new TextView(this.activity);
        subtitleView.setTextColor(-16777216);
        subtitleView.setTextSize(15.0F);
        rootLayout.addView(subtitleView, subtitleParams);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-2, -2);
        dividerParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 1.0F);
        dividerParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 340);
        dividerParams.addRule(14, -1);
        dividerParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 43.0F);
        TextView dividerView = new TextView(this.activity);
        dividerView.setText("");
        dividerView.setBackgroundColor(NeoUtils.getColor(this.activity, "neo_text_color"));
        rootLayout.addView(dividerView, dividerParams);
        // With bindSucceeded true and a phone, the phone section is built; otherwise an email
        // builds the email section. With no email, and a phone only while bindSucceeded is false,
        // no contact section is added and only the code fields below appear.
        if (BindManager.getInstance().bindSucceeded) {
            if (this.hasPhone) {
                // The email field is still created so emailView is non-null; it is hidden at the
                // end of this branch.
                this.addEmailInput(rootLayout);
                // phoneLayout is assigned inside the call, and the returned params are then sized
                // 280 by 32 and centred both ways.
                RelativeLayout.LayoutParams phoneLayoutParams = LayoutUtil.createBackgroundParams(-1, -1, 0, 0.0F, this.phoneLayout = new RelativeLayout(this.activity), -2, -2);
                phoneLayoutParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 32.0F);
                phoneLayoutParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 280.0F);
                phoneLayoutParams.addRule(15, -1);
                phoneLayoutParams.addRule(14, -1);
                RelativeLayout.LayoutParams phoneCodeParams = new RelativeLayout.LayoutParams(-2, -2);
                phoneCodeParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 32.0F);
                phoneCodeParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 300);
                phoneCodeParams.addRule(14, -1);
                // With bothProvided false getOffset returns 0, so this evaluates to 88; with it
                // true the value is 88 directly.
                float phoneCodeTop = !this.bothProvided ? 88 - this.getOffset() : 88;
                phoneCodeParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, phoneCodeTop);
                this.phoneCodeView = new TextView(this.activity);
                this.phoneCodeView.setEnabled(true);
                this.phoneCodeView.setGravity(16);
                this.phoneCodeView.setPadding(0, 0, 0, 0);
                this.phoneCodeView.setTextSize(12.0F);
                this.phoneCodeView.setTextColor(-16777216);
                // Input type 3 is the phone class, and IME option 6 below is the Done action.
                this.phoneCodeView.setInputType(3);
                this.phoneCodeView.setHint(StringBuilders.newBuilder("  ").append(NeoLanguageData.getInstance().getString("Neo_phone_code")).toString());
                this.phoneCodeView.setMaxLines(1);
                this.phoneCodeView.setImeOptions(6);
                this.phoneCodeView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 0.0F));
                rootLayout.addView(this.phoneCodeView, phoneCodeParams);
                // phoneLayout shows only when both contacts were given; no child views are added
                // to it in this class.
                if (this.bothProvided) {
                    this.phoneLayout.setVisibility(View.VISIBLE);
                } else {
                    this.phoneLayout.setVisibility(View.GONE);
                }

                rootLayout.addView(this.phoneLayout, phoneLayoutParams);
                RelativeLayout.LayoutParams sureParams = new RelativeLayout.LayoutParams(-2, -2);
                sureParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 32.0F);
                sureParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 300);
                sureParams.addRule(14, -1);
                // Placed 230 units down, below the code rows at 127 and 168.
                sureParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 230.0F);
                this.sureButton = new Button(this.activity);
                NeoUtils.setOnTouch(this.sureButton);
                this.sureButton.setPadding(0, 0, 0, 0);
                this.sureButton.setTextColor(-1);
                this.sureButton.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_sure")).toString());
                this.sureButton.setAllCaps(false);
                this.sureButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 0.0F));
                this.sureButton.setOnClickListener(new BindClickListener3(this));
                // Starts disabled, and nothing in this class enables it again.
                this.sureButton.setEnabled(false);
                rootLayout.addView(this.sureButton, sureParams);
                // The extra input row and its dropdown icon are built only when both contacts are
                // present.
                if (this.bothProvided) {
                    RelativeLayout.LayoutParams newInputParams = new RelativeLayout.LayoutParams(-2, -2);
                    newInputParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 32);
                    newInputParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 300);
                    newInputParams.addRule(14, -1);
                    // At 50 units down, this row sits between the divider at 43 and the phone code
                    // field at 88.
                    newInputParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 50);
                    this.newInputView = new TextView(this.activity);
                    this.newInputView.setPadding(0, 0, 0, 0);
                    this.newInputView.setTextSize(12.0F);
                    this.newInputView.setTextColor(-16777216);
                    // Gravity 17 centres the text both horizontally and vertically.
                    this.newInputView.setGravity(17);
                    // Inside this branch hasPhone is already true, so the phone hint is the one
                    // that gets set.
                    if (this.hasPhone) {
                        this.newInputView.setHint(StringBuilders.newBuilder("  ").append(NeoLanguageData.getInstance().getString("Neo_phone")).toString());
                    } else {
                        this.newInputView.setHint(StringBuilders.newBuilder("  ").append(NeoLanguageData.getInstance().getString("Neo_new_neoEmail")).toString());
                    }

                    this.newInputView.setMaxLines(1);
                    this.newInputView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 0.0F));
                    this.newInputView.setOnFocusChangeListener(new NoOpFocusListener());
                    rootLayout.addView(this.newInputView, newInputParams);
                    NeoLog.i("setListsetListsetListsetList setList\u3002\u3002\u3002\u3002\u3002\u3002");
                    RelativeLayout.LayoutParams dropdownParams = new RelativeLayout.LayoutParams(-2, -2);
                    dropdownParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 20.0F);
                    dropdownParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 20.0F);
                    // The 20 by 20 dropdown sits 295 units from the start and 55 down, over the
                    // right end of the 300 wide row that runs from 20 to 320.
                    dropdownParams.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 295.0F));
                    dropdownParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, 55.0F);
                    this.dropdownView = new TextView(this.activity);
                    this.dropdownView.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/dropdown")));
                    this.dropdownView.setOnClickListener(new AutoHintClickListener(this));
                    rootLayout.addView(this.dropdownView, dropdownParams);
                }

                // Same 120 by 35 box at start 200 as the email layout's get-code view, but its
                // click goes to SendBindCodeClickListener instead of the inline countdown in
                // addGetCodeButton.
                RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(-2, -2);
                refreshParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 35.0F);
                refreshParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 120.0F);
                refreshParams.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 200.0F));
                // Evaluates to 127 in both cases, since getOffset is 0 whenever bothProvided is
                // false.
                float refreshTop = !this.bothProvided ? 127 - this.getOffset() : 127;
                refreshParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, refreshTop);
                this.refreshView = new TextView(this.activity);
                NeoUtils.setOnTouch(this.refreshView);
                this.refreshView.setTextSize(11.0F);
                this.refreshView.setTextColor(-1);
                LanguageTextHelper.appendLocalizedText("Neo_getbindcode", StringBuilders.newBuilder("  "), this.refreshView);
                this.refreshView.setGravity(17);
                this.refreshView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 0.0F));
                this.refreshView.setOnClickListener(new SendBindCodeClickListener(this));
                rootLayout.addView(this.refreshView, refreshParams);
                // The passed phone fills phoneCodeView; hiding emailView next makes both code
                // fields below use numeric input.
                this.phoneCodeView.setText(phone);
                this.emailView.setVisibility(View.GONE);
            } else if (this.hasEmail) {
                this.addEmailInput(rootLayout);
                this.addGetCodeButton(rootLayout);
                this.addSureButton(rootLayout);
            }
        } else if (this.hasEmail) {
            this.addEmailInput(rootLayout);
            this.addGetCodeButton(rootLayout);
            this.addSureButton(rootLayout);
        }

        // The code field is 170 wide starting at 20, so it ends at 190, just left of the get-code
        // view that starts at 200 on the same 127 row.
        RelativeLayout.LayoutParams codeParams = new RelativeLayout.LayoutParams(-2, -2);
        codeParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 35.0F);
        codeParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 170.0F);
        codeParams.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 20.0F));
        float codeTop = !this.bothProvided ? 127 - this.getOffset() : 127;
        codeParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, codeTop);
        this.codeEdit = new NeoEditText(this.activity);
        this.codeEdit.setTextSize(12.0F);
        this.codeEdit.setSingleLine();
        this.codeEdit.setMaxLines(1);
        this.codeEdit.setTextColor(-16777216);
        HintUtil.setLocalizedHint("Neo_verify_code", StringBuilders.newBuilder(""), this.codeEdit);
        this.codeEdit.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 0.0F));
        // Numeric input when the email field is hidden or absent, plain text otherwise
        if (this.emailView == null || this.emailView.getVisibility() != View.VISIBLE) {
            this.codeEdit.setInputType(2);
        } else {
            this.codeEdit.setInputType(1);
        }

        rootLayout.addView(this.codeEdit, codeParams);
        // Second code row at 168, created hidden; nothing in this class makes it visible. Its
        // input type is set only in the numeric case and otherwise keeps the widget default.
        RelativeLayout.LayoutParams secondCodeParams = new RelativeLayout.LayoutParams(-2, -2);
        secondCodeParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 35.0F);
        secondCodeParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 170.0F);
        secondCodeParams.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 20.0F));
        float secondCodeTop = !this.bothProvided ? 168 - this.getOffset() : 168;
        secondCodeParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, secondCodeTop);
        this.secondCodeEdit = new NeoEditText(this.activity);
        this.secondCodeEdit.setTextSize(12.0F);
        this.secondCodeEdit.setSingleLine();
        this.secondCodeEdit.setMaxLines(1);
        this.secondCodeEdit.setVisibility(View.GONE);
        this.secondCodeEdit.setTextColor(-16777216);
        HintUtil.setLocalizedHint("Neo_verify_code", StringBuilders.newBuilder(""), this.secondCodeEdit);
        this.secondCodeEdit.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 0.0F));
        if (this.emailView == null || this.emailView.getVisibility() != View.VISIBLE) {
            this.secondCodeEdit.setInputType(2);
        }

        rootLayout.addView(this.secondCodeEdit, secondCodeParams);
        // Image code view at start 200 on the 168 row, paired with secondCodeEdit and hidden in
        // the same way.
        RelativeLayout.LayoutParams imageCodeParams = new RelativeLayout.LayoutParams(-2, -2);
        imageCodeParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 35.0F);
        imageCodeParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 120.0F);
        imageCodeParams.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 200.0F));
        float imageCodeTop = !this.bothProvided ? 168 - this.getOffset() : 168;
        imageCodeParams.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, imageCodeTop);
        this.imageCodeView = new NeoImgCodeView(this.activity);
        NeoUtils.setOnTouch(this.imageCodeView);
        this.imageCodeView.setVisibility(View.GONE);
        rootLayout.addView(this.imageCodeView, imageCodeParams);
        // The background helper receives the same 340 width used for the root params.
        NeoUtils.setNewBackgroud(this.activity, rootLayout, 340, false);
        // Installs the layout on the dialog argument with the 340 by 280 root params, replacing
        // whatever content that dialog had before.
        dialog.setContentView(rootLayout, rootParams);
    }

    /**
     * Adds refreshView for the email layout. Its click sends a code request for the typed email on
     * a background thread, then starts a 120 second countdown that keeps the view disabled.
     * emailView must exist when clicked, which show ensures by calling addEmailInput first.
     */
    public final void addGetCodeButton(RelativeLayout layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.height = (int) DimensionUtils.applyDimension(this.activity, 1, 35.0F);
        params.width = (int) DimensionUtils.applyDimension(this.activity, 1, 120.0F);
        params.setMarginStart((int) DimensionUtils.applyDimension(this.activity, 1, 200.0F));
        // 127 either way, as getOffset is 0 when bothProvided is false.
        float top = !this.bothProvided ? 127 - this.getOffset() : 127;
        params.topMargin = (int) DimensionUtils.applyDimension(this.activity, 1, top);
        this.refreshView = new TextView(this.activity);
        NeoUtils.setOnTouch(this.refreshView);
        this.refreshView.setTextSize(11.0F);
        this.refreshView.setTextColor(-1);
        LanguageTextHelper.appendLocalizedText("Neo_getbindcode", StringBuilders.newBuilder("  "), this.refreshView);
        this.refreshView.setGravity(17);
        this.refreshView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 0.0F));
        this.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NeoLog.i("setRefresh", "Click refresh\u3002\u3002\u3002\u3002\u3002\u3002get bind code", "");
                String email = BindPage.this.emailView.getText().toString().trim().replaceAll(" ", "");
                NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, email);
                try {
                    BindPage page = BindPage.this;
                    InstanceHolder.getInstance();
                    // The request runs on a sub thread; UiThreadCallback and ImgCodeCallback both
                    // receive this page, and an empty string is passed as the second argument.
                    ThreadUtil.runInSubThread(new SendCodeTask(page.activity, "", email,
                            new UiThreadCallback(page), new ImgCodeCallback(page)));
                    // The countdown starts right after the request is dispatched, without waiting
                    // for its result.
                    BindPage.this.countdownSeconds = 120;
                    // Total millis are countdownSeconds * 1000, so 120 gives 120000, with a tick
                    // every 1000 ms.
                    BindPage.this.countDownTimer = new CountDownTimer(BindPage.this.countdownSeconds * 1000, 1000L) {
                        @Override
                        public final void onFinish() {
                            try {
                                // Restores the label without the two-space prefix and re-enables
                                // the view; any failure is only logged.
                                String text = "" + NeoLanguageData.getInstance().getString("Neo_getbindcode");
                                BindPage.this.refreshView.setEnabled(true);
                                BindPage.this.refreshView.setText(text);
                            } catch (Exception e) {
                                NeoLog.e("setRefresh", "onFinish Exception:", e.getLocalizedMessage());
                            }
                        }

                        @Override
                        public final void onTick(long millisUntilFinished) {
                            try {
                                String text = "" + NeoLanguageData.getInstance().getString("Neo_getbindcode");
                                BindPage.this.refreshView.setEnabled(false);
                                // Integer division truncates, so 119500 ms left shows the label
                                // followed by (119).
                                BindPage.this.refreshView.setText(text + "(" + millisUntilFinished / 1000L + ")");
                            } catch (Exception e) {
                                NeoLog.e("setRefresh", "onTick Exception:", e.getLocalizedMessage());
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    // If dispatching the request or setting up the timer throws, the error is
                    // logged and no countdown runs.
                    NeoLog.e("setRefresh", "neo bind is Exception:", e.getLocalizedMessage());
                }
            }
        });
        layout.addView(this.refreshView, params);
    }
}
