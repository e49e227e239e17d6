/*
 * Dialog for setting a new password for an account that holds a reset token. initView finds the
 * views by resource name and wires the confirm and close buttons. The constructor then sets
 * localized texts, hints and text direction, and adds a watcher that turns each edit of the first
 * field into a strength level shown in the strength view. Confirm proceeds only when both fields
 * match: it opens a progress dialog and hands the token, account and both passwords to
 * RePasswordTask on a worker thread. Otherwise it shows a mismatch toast.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.ixsazo.neo_ui.compontent.NeoPasswordStrength;
import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.ixsazo.neo_ui.widget.NeoButton;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class PasswordResetDialog extends BaseDialog {

    public String accountName;
    public NeoTextView contentText;
    public NeoPasswordView passwordInput;
    public NeoPasswordView confirmInput;
    public NeoButton confirmButton;
    public NeoTextView titleText;
    public String token;
    public NeoPasswordStrength strengthView;

    /**
     * setImgAndText dereferences the views that initView assigns, so they must already be in place
     * when the constructor reaches it.
     */
    public PasswordResetDialog(Activity context, String themeResId, String accountName, String token) {
        super(context, themeResId);
        this.accountName = accountName;
        this.token = token;
        setImgAndText();
    }

    @Override
    public final int getLayoutID() {
        // The layout is resolved by name at run time through ResUtil, so a renamed layout resource
        // fails only at run time.
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_forgot_re_password");
    }

    @Override
    public final void initView(String language) {
        super.initView(language);
        contentText = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        titleText = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_title"));
        strengthView = findViewById(ResUtil.getInstance(getRealContext()).getViewId("password_strength"));
        passwordInput = findViewById(ResUtil.getInstance(getRealContext()).getViewId("edit_password_1"));
        confirmInput = findViewById(ResUtil.getInstance(getRealContext()).getViewId("edit_password_2"));
        confirmButton = findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_pass"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The two fields are compared as exact strings, and the strength level is not
                // consulted. Two matching inputs go ahead whatever level they were rated.
                if (passwordInput.getPassword().equals(confirmInput.getPassword())) {
                    Context context = getRealContext();
                    String account = accountName;
                    String token1 = token;
                    String pass1 = passwordInput.getPassword();
                    String pass2 = confirmInput.getPassword();
                    // getRealContext() must return an Activity here, or the cast throws
                    // ClassCastException before the task starts.
                    ProgressUtil.getInstance().openProgressDialog((Activity) context);
                    ThreadUtil.runInSubThread(
                            new RePasswordTask(PasswordResetDialog.this, context, token1, account, pass1, pass2));
                } else {
                    ToastHelper.toast(getRealContext(), NeoLanguageData.getInstance().getString("Neo_UC_PASSWORD_ERROR"));
                }
            }
        });
        View cl = findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close"));
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        // With cancelable off, the back key does not close the dialog; the close icon and code
        // calling dismiss do.
        setCancelable(false);
        // EnableEditFocusTask is posted to run 200 ms later, after the views and listeners above
        // are set.
        ThreadUtil.runPostDelayed(new EnableEditFocusTask(this), 200L);
    }

    public final void setImgAndText() {
        TextViewLocalizer.setLocalizedText("Neo_UC_Change_password", titleText);
        TextViewLocalizer.setLocalizedText("Neo_password_ditto", contentText);
        passwordInput.setHint(NeoLanguageData.getInstance().getString("Neo_ENTER_NEW_PASSWORD"));
        confirmInput.setHint(NeoLanguageData.getInstance().getString("Neo_REENRER_NEW_PASSWORD"));
        confirmButton.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        confirmButton.setGravity(Gravity.CENTER);

        // Each input takes its text direction from ViewUtil.isRtl for its own context, so in
        // right-to-left locales the entered text runs right to left.
        if (ViewUtil.isRtl(passwordInput.getContext())){
            passwordInput.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            passwordInput.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        if (ViewUtil.isRtl(confirmInput.getContext())){
            confirmInput.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            confirmInput.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        passwordInput.getTextChanged(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, final int count1) {
                String input = s.toString();
                final int level = getPasswordStrengthLevel(input);

                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        strengthView.setPasswordStrength(level);
                    }
                });
            }

            @Override
            public final void afterTextChanged(Editable s) { }
        });
    }

    // -1: length outside 8..20, otherwise 0 (weak), 1 (medium) or 2 (strong);
    // scanning stops at the first run of four equal characters
    private int getPasswordStrengthLevel(String input) {
        // Length bounds are inclusive: 8 and 20 characters are scored, while 7 or 21 characters
        // return -1 at once.
        int length = input.length();
        if (length < 8 || length > 20) {
            return -1;
        }
        boolean containsDigit = false;
        boolean containsUpperCase = false;
        boolean containsLowerCase = false;
        boolean containsSpecialChar = false;
        boolean hasLongRepeat = false;
        char lastChar = '\0';
        int repeatCount = 1;

        // Each character counts toward exactly one class. Anything that is not upper case, lower
        // case or a digit counts as special, including spaces, punctuation and letters without
        // case.
        for (char c : input.toCharArray()) {
            if (Character.isUpperCase(c)) {
                containsUpperCase = true;
            } else if (Character.isLowerCase(c)) {
                containsLowerCase = true;
            } else if (Character.isDigit(c)) {
                containsDigit = true;
            } else {
                containsSpecialChar = true;
            }

            // lastChar starts as '\0', so the first character begins a run of 1. At the fourth
            // equal character in a row the loop breaks, leaving later characters unclassified;
            // "aaaaB1!x" stops at the fourth 'a', so only lower case is seen.
            if (c == lastChar) {
                repeatCount++;
                if (repeatCount >= 4) {
                    hasLongRepeat = true;
                    break;
                }
            } else {
                repeatCount = 1;
                lastChar = c;
            }
        }

        // One point for each class found and one for having no run of four, so the score lies in
        // 0..5. "abcdefgh" scores 2 and gives 0, "Abcdefg1" scores 4 and gives 1, "Abcdef1!"
        // scores 5 and gives 2, and "aaaaB1!x" scores 1 and gives 0.
        int strengthScore = 0;
        if (containsLowerCase) strengthScore++;
        if (containsUpperCase) strengthScore++;
        if (containsDigit) strengthScore++;
        if (containsSpecialChar) strengthScore++;
        if (!hasLongRepeat) strengthScore++;

        switch (strengthScore) {
            case 0:
            case 1:
            case 2:
                return 0;
            case 3:
            case 4:
                return 1;
            case 5:
            case 6:
                return 2;
            default:
                return -1;
        }
    }

}
