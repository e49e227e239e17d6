/*
 * Builds the screen for binding an email (bind type 1) or a phone number (any other type) to the
 * account; subclasses give only the type and the title. onCreate inflates one shared layout, looks
 * up and styles the views, then creates BindViewModel, asks it for the bind channel state and
 * phone country codes, and observes its LiveData. Each bind channel result goes to
 * applyBindResult, which reuses the same views for three states: verifying the current binding
 * when changingBind is set, a new binding, or already bound with an optional reward claim. Each
 * state swaps the bind button's click listener, and the static helpers take the activity as an
 * argument so listener classes can drive these transitions.
 */
package com.ixsazo.neo_user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ixsazo.neo_ui.compontent.NeoCountDownCodeView;
import com.ixsazo.neo_ui.compontent.NeoImgCodeView;
import com.ixsazo.neo_ui.compontent.NeoPhoneInput;
import com.ixsazo.neo_ui.widget.NeoDropdown;
import com.ixsazo.neo_ui.widget.NeoImageView;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.ixsazo.neo_user.data.RoleData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.bind.BindChannelResult;

import java.util.ArrayList;

import app.account.BindEmailActivityTask;
import app.account.BindEmailClickListener;
import app.account.BindListCallback;
import app.account.BindOkClickListener;
import app.account.BindOkListener;
import app.account.BindPhoneTask;
import app.account.BindStateReset;
import app.account.BindViewModel;
import app.account.ButtonTextSetter;
import app.account.ChangeBindClickListener;
import app.account.LanguageTextUtil;
import app.account.PhoneBindClickListener;
import app.account.PhoneListManager;
import app.account.RewardDialogRunnable;
import app.account.CountDownRunnable;
import app.account.MfaCheckView;
import app.account.RoleSpinnerAdapter;
import app.account.StringBuilders;
import app.account.DrawableUtil;
import app.account.VerifyCodeClickListener;
import app.account.ViewUtil;

import org.json.JSONObject;

public abstract class BaseBindAndAct extends BaseAct {

    /**
     * Points at this activity once onCreate has run; inner listeners and tasks use it as their
     * context.
     */
    public BaseBindAndAct selfAct;

    public TextView stateText;
    public NeoDropdown accountSpinner;
    public EditText emailInput, codeInput, imgCodeInput;

    public TextView emailContent;
    public NeoPhoneInput phoneInput;
    public Button bindButton, claimButton;
    public TextView rewardText;

    public ArrayList<RoleData> roleList;
    public RoleData role;
    public NeoCountDownCodeView countDownCode;
    public NeoTextView errorText;
    public NeoImgCodeView imgCodeView;
    public NeoImageView imageView;
    public Dialog bindDialog;
    /**
     * When true, applyBindResult shows the step that verifies the current email or phone instead
     * of the new-bind or bound views.
     */
    public boolean changingBind;
    public BindViewModel bindViewModel;
    public RoleSpinnerAdapter rolePicker;
    public MfaCheckView bindRepo;
    public int codeTimeout = 300;
    public int codeInterval = 10;

    /**
     * Returns null if called before onCreate has set selfAct.
     */
    public static BaseBindAndAct getSelf(BaseBindAndAct act) {
        return act.selfAct;
    }

    /**
     * Second step of changing an email: clears both inputs, restarts the code countdown view and
     * wires the button to ChangeBindClickListener, which receives the title. The role spinner is
     * hidden because this step does not pick a role.
     */
    public static void showEmailChange(BaseBindAndAct act, String title) {
        ButtonTextSetter.setLocalizedText("Neo_sure", act.bindButton);
        act.bindButton.setVisibility(View.VISIBLE);
        act.emailInput.setVisibility(View.VISIBLE);
        act.codeInput.setVisibility(View.VISIBLE);
        act.countDownCode.setVisibility(View.VISIBLE);
        act.accountSpinner.setVisibility(View.GONE);
        act.emailInput.setText("");
        act.countDownCode.startCountDown(3);
        act.codeInput.setText("");
        act.emailInput.setHint(NeoLanguageData.getInstance().getString("NEO_UC_INPUT_NEW_EMAIL"));
        act.bindButton.setOnClickListener(new ChangeBindClickListener(act,title));
    }
    /**
     * Phone version of showEmailChange: the phone input is reset rather than cleared with setText,
     * and the button goes to PhoneBindClickListener.
     */
    public static void showPhoneChange(BaseBindAndAct act, String title) {
        ButtonTextSetter.setLocalizedText("Neo_sure", act.bindButton);
        act.bindButton.setVisibility(View.VISIBLE);
        act.phoneInput.setVisibility(View.VISIBLE);
        act.codeInput.setVisibility(View.VISIBLE);
        act.countDownCode.setVisibility(View.VISIBLE);
        act.accountSpinner.setVisibility(View.GONE);
        act.countDownCode.startCountDown(3);
        act.codeInput.setText("");
        act.phoneInput.setHint(NeoLanguageData.getInstance().getString("NEO_UC_INPUT_NEW_MOBILE"));

        act.phoneInput.reset();

        act.bindButton.setOnClickListener(new PhoneBindClickListener(act, title));
    }

    /**
     * Shows the not-yet-bound state: only the input for the current mode is visible, and the email
     * hint is set only in email mode. The button then runs onBindClick.
     */
    public final void showBindHint() {
        if (this.isEmailBind()) {
            LanguageTextUtil.setLanguageText("Neo_UC_NOT_BIND_EMAIL", this.stateText);
            this.emailInput.setVisibility(View.VISIBLE);
            this.phoneInput.setVisibility(View.GONE);
            this.emailInput.setHint(NeoLanguageData.getInstance().getString("Neo_UC_EMAIL_HINT"));
        } else {
            LanguageTextUtil.setLanguageText("Neo_UC_NOT_BIND_MOBILE", this.stateText);
            this.emailInput.setVisibility(View.GONE);
            this.phoneInput.setVisibility(View.VISIBLE);
        }

        ButtonTextSetter.setLocalizedText("Neo_UC_BIND_TEXT", this.bindButton);
        this.bindButton.setOnClickListener(this::onBindClick);

        this.bindButton.setVisibility(View.VISIBLE);
        this.codeInput.setVisibility(View.VISIBLE);
        this.countDownCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initTopBar, because initTopBar looks up the head view in
        // this layout.
        super.onCreate(savedInstanceState);

        this.setContentView(DrawableUtil.getLayoutId(this, "neo_uc_secrt_bind_email"));
        this.selfAct = this;

        initTopBar();

        if (headView != null){
            // getTitleText is called on the subclass while onCreate is still running.
            headView.setTitle(this.getTitleText());
        }

        // Every view is found by resource name in the app's package, so the layout must define
        // each of these ids; showErrorIcon is called right away, so a missing tv_error throws
        // here.
        this.accountSpinner = (NeoDropdown) this.findViewById(this.getResources().getIdentifier("neo_spinner", "id", this.getApplicationInfo().packageName));
        this.errorText = (NeoTextView) this.findViewById(this.getResources().getIdentifier("tv_error", "id", this.getApplicationInfo().packageName));
        this.errorText.showErrorIcon();

        Drawable   drawable = DrawableUtil.createRoundedDrawable(Color.parseColor("#f7f9f9"), Color.parseColor("#f7f9f9"), 0, ViewUtil.dpToPx(this,8));
        this.accountSpinner.setBackground(drawable);
        this.emailInput = (EditText) this.findViewById(this.getResources().getIdentifier("edit_email", "id", this.getApplicationInfo().packageName));
        errorText.setVisibility(View.GONE);
        this.imgCodeInput = (EditText) this.findViewById(this.getResources().getIdentifier("edit_img_code", "id", this.getApplicationInfo().packageName));
        this.imageView = (NeoImageView) this.findViewById(this.getResources().getIdentifier("iv_img", "id", this.getApplicationInfo().packageName));
        this.phoneInput = (NeoPhoneInput) this.findViewById(this.getResources().getIdentifier("input_phone", "id", this.getApplicationInfo().packageName));
        this.stateText = (TextView) this.findViewById(this.getResources().getIdentifier("tv_state", "id", this.getApplicationInfo().packageName));
        this.rewardText = (TextView) this.findViewById(this.getResources().getIdentifier("tv_reward2", "id", this.getApplicationInfo().packageName));
        this.imgCodeView = this.findViewById(this.getResources().getIdentifier("img_code", "id", this.getApplicationInfo().packageName));

        //corner
        int cornerRadius = ViewUtil.dpToPx(this, 30);
        // The email, code and image-code inputs share a rounded 30 dp background built from the
        // same colours.
        this.emailInput.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(this, "neo_eff3f4"), Color.WHITE, 0, cornerRadius));
        this.codeInput = (EditText) this.findViewById(this.getResources().getIdentifier("edit_code", "id", this.getApplicationInfo().packageName));
        this.codeInput.setHint(NeoLanguageData.getInstance().getString("Neo_UC_CHECK_CODE"));
        this.codeInput.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(this, "neo_eff3f4"), Color.WHITE, 0, cornerRadius));
        this.imgCodeInput.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(this, "neo_eff3f4"), Color.WHITE, 0, cornerRadius));
        this.bindButton = (Button) this.findViewById(this.getResources().getIdentifier("btn_bind", "id", this.getApplicationInfo().packageName));
        this.bindButton.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, cornerRadius));
        this.claimButton = (Button) this.findViewById(this.getResources().getIdentifier("btn_claim", "id", this.getApplicationInfo().packageName));
        this.claimButton.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, cornerRadius));

        this.countDownCode = (NeoCountDownCodeView) this.findViewById(this.getResources().getIdentifier("countdown_code", "id", this.getApplicationInfo().packageName));
        // Tapping the countdown view is handled by BindOkListener.
        this.countDownCode.setOnClickListener(new BindOkListener(this));

        this.emailContent = (TextView) this.findViewById(this.getResources().getIdentifier("tv_email_content", "id", this.getApplicationInfo().packageName));

        this.imageView = (NeoImageView) this.findViewById(this.getResources().getIdentifier("iv_img", "id", this.getApplicationInfo().packageName));
        // Type 2 also swaps the header image to the phone picture; type 1 keeps the layout's
        // default.
        if (this.getBindType() == 2) {
            this.imageView.setImageSrcText("fenlevo/img/user_secret/phone");
        }

        //viewmodel
        this.bindViewModel = new ViewModelProvider(this).get(BindViewModel.class);
        this.bindViewModel.init(this);
        this.bindViewModel.refreshBindChannel(getBindType());
        this.bindViewModel.loadPhoneCodes();

        //观察
        bindViewModel.pendingEmail.observe(this, value -> {
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject data = new JSONObject(value);
                    this.imgCodeView.setImgCode(data.getString("codeUrl"), this.imgCodeInput);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A null response or null list changes nothing; without a default entry the list is set
        // with an empty selected code.
        bindViewModel.phoneCodeData.observe(this, data -> {
            if (data != null && data.getLists() != null) {
                if (data.getDefalut() != null) {
                    this.phoneInput.setCodeList(data.getLists(), data.getDefalut().getCode());
                } else {
                    this.phoneInput.setCodeList(data.getLists(), "");
                }
            }
        });
        // Every bind channel result rebuilds the visible state through applyBindResult.
        bindViewModel.getBindChannelResult().observe(this, result -> {
            applyBindResult(BaseBindAndAct.this, result);
        });
        // Countdown values are applied on the UI thread by CountDownRunnable, whichever thread
        // posted them.
        bindViewModel.getCountdown().observe(this, value -> {
            ThreadUtil.runInUiThread(new CountDownRunnable(BaseBindAndAct.this, value));
        });
        // Only a true loading value dismisses bindDialog; false and null leave it open.
        bindViewModel.getLoading().observe(this, value -> {
            if (value != null && value) {
                if (this.bindDialog != null) {
                    this.bindDialog.dismiss();
                }
            }
        });


    }

    /**
     * A null result changes nothing. In phone mode the code field is switched to numeric input
     * first, and then one of three layouts is chosen: changingBind leads to verifying the current
     * binding, a result that needs binding leads to showBindHint, and otherwise the bound value is
     * shown with a change button.
     */
    public static void applyBindResult(BaseBindAndAct act, BindChannelResult result) {
        if (result != null) {

            if (!act.isEmailBind()) {
                act.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Verifying the current binding: the button goes to BindEmailClickListener in email
            // mode and to VerifyCodeClickListener in phone mode.
            if (act.changingBind) {
                act.setClaimVisible(false);
                if (act.isEmailBind()) {
                    ButtonTextSetter.setLocalizedText("Neo_sure", act.bindButton);
                    act.bindButton.setVisibility(View.VISIBLE);
                    act.emailInput.setVisibility(View.VISIBLE);
                    act.emailInput.setHint(NeoLanguageData.getInstance().getString("NEO_UC_INPUT_CUR_EMAIL"));
                    act.codeInput.setVisibility(View.VISIBLE);
                    act.countDownCode.setVisibility(View.VISIBLE);
                    act.accountSpinner.setVisibility(View.GONE);
                    act.bindButton.setOnClickListener(new BindEmailClickListener(act));

                } else {
                    ButtonTextSetter.setLocalizedText("Neo_sure", act.bindButton);
                    act.bindButton.setVisibility(View.VISIBLE);
                    act.phoneInput.setVisibility(View.VISIBLE);
                    act.phoneInput.setHint(NeoLanguageData.getInstance().getString("NEO_UC_INPUT_CUR_MOBILE"));
                    act.codeInput.setVisibility(View.VISIBLE);
                    act.countDownCode.setVisibility(View.VISIBLE);
                    act.accountSpinner.setVisibility(View.GONE);
                    act.phoneInput.reset();
                    act.bindButton.setOnClickListener(new VerifyCodeClickListener(act));
                }
            } else {
                if (act.isEmailBind()) {
                    act.phoneInput.setVisibility(View.GONE);
                } else {
                    act.emailInput.setVisibility(View.GONE);
                }

                //新绑定
                if (result.isNeedBind()) {
                    GameData gameData = NeoManager.getInstance().getGameData();
                    if (gameData != null && TextUtils.isEmpty(gameData.getRoleId())) {
                        if (act.role == null) {
                            act.bindViewModel.fetchRoleList(act, new BindListCallback(act));
                        }
                    }
                    act.setClaimVisible(false);
                    act.showBindHint();
                } else {
                    //需要补发
                    if (result.isNeedClaim()) {
                        GameData gameData = NeoManager.getInstance().getGameData();
                        if (gameData != null && TextUtils.isEmpty(gameData.getRoleId())) {
                            if (act.role == null) {
                                act.bindViewModel.fetchRoleList(act, new BindListCallback(act));
                            }
                        }
                        act.setClaimVisible(true);
                    } else {
                        act.setClaimVisible(false);
                    }
                    //已绑定
                    String email = result.getValue();

                    if (act.isEmailBind()) {
                        LanguageTextUtil.setLanguageText("Neo_rewardtext", act.stateText);
                    } else {
                        LanguageTextUtil.setLanguageText("Neo_reward_phone", act.stateText);
                    }

                    act.emailContent.setText(email);

                    // In the bound state every input is hidden and only the button stays visible;
                    // it is relabelled as a change-binding button that runs BindOkClickListener.
                    act.emailInput.setVisibility(View.GONE);
                    act.phoneInput.setVisibility(View.GONE);
                    act.codeInput.setVisibility(View.GONE);
                    act.imgCodeInput.setVisibility(View.GONE);
                    act.imgCodeView.setVisibility(View.GONE);
                    act.accountSpinner.setVisibility(View.GONE);
                    act.bindButton.setVisibility(View.VISIBLE);
                    act.countDownCode.setVisibility(View.GONE);

                    int cornerRadius = ViewUtil.dpToPx(act, 30);
                    act.bindButton.setVisibility(View.VISIBLE);
                    ButtonTextSetter.setLocalizedText("Neo_UC_CHANGE_BIND", act.bindButton);
                    act.bindButton.setOnClickListener(new BindOkClickListener(act));
                }
            }
        }
    }

    //模式判断
    public final boolean isEmailBind() {
        // Only type 1 counts as email; any other value takes the phone path.
        return this.getBindType() == 1;
    }

    /**
     * With claim false the claim button and reward text are just hidden. With claim true they are
     * shown, and on click a role counts as known if one was chosen or the game data has a
     * non-empty role id.
     */
    public final void setClaimVisible(boolean claim) {
        if (claim) {
            this.claimButton.setVisibility(View.VISIBLE);
            this.rewardText.setVisibility(View.VISIBLE);
            ButtonTextSetter.setLocalizedText("Neo_claimreward", this.claimButton);
            this.claimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameData gameData = NeoManager.getInstance().getGameData();
                    boolean getroleid = false;
                    if (gameData != null && !TextUtils.isEmpty(gameData.getRoleId())) {
                        getroleid = true;
                    }

                    // Without a role, a true result from onCheck("claim:okButton") ends the click;
                    // otherwise a toast asks the user to choose a role when roleList has entries,
                    // or reports that there is no role.
                    if (role == null && getroleid == false) {
                        if (NeoUtils.onCheck("claim:okButton", selfAct, false)) {
                            return;
                        }

                        if (roleList != null && roleList.size() > 0) {
                            ToastHelper.toast(selfAct, NeoLanguageData.getInstance().getString("Neo_UC_CHOOSE_ROLE"));
                        } else {
                            ToastHelper.toast(selfAct, NeoLanguageData.getInstance().getString("Neo_UC_NO_ROLE"));
                        }
                    } else {
                        // With a role, a true result from onCheck("toBind") ends the click;
                        // otherwise the reward dialog is posted with the current game data.
                        if (NeoUtils.onCheck("toBind", selfAct, true)) {
                            return;
                        }
                        selfAct.runOnUiThread(new RewardDialogRunnable(BaseBindAndAct.this, selfAct, NeoManager.getInstance().getGameData()));
                    }
                }
            });
        } else {
            this.claimButton.setVisibility(View.GONE);
            this.rewardText.setVisibility(View.GONE);
        }
    }

    /**
     * BindStateReset runs first, through ThreadUtil.checkThread. Input is then read into locals
     * and the request runs off the UI thread, with the progress dialog opened beforehand.
     */
    private void onBindClick(View view) {
        ThreadUtil.checkThread(new BindStateReset());

        if (this.isEmailBind()) {
            BindViewModel viewModel = this.bindViewModel;
            BaseBindAndAct act = this.selfAct;
            String email = this.emailInput.getText().toString();
            String code = this.codeInput.getText().toString();
            RoleData roleData = this.role;
            // In email mode onCheck("toBind") is tested before any validation, and a true result
            // ends the click silently.
            if (!NeoUtils.onCheck("toBind", act, true)) {
                String emailText = email.trim().replaceAll(" ", "");
                String codeText = code.trim().replaceAll(" ", "");
                // An empty email does nothing and shows no toast; an empty code or a malformed
                // email each shows a toast and sends nothing.
                if (!TextUtils.isEmpty(emailText)) {
                    if (TextUtils.isEmpty(codeText)) {
                        ToastHelper.toast(act,
                                StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_code_null")).toString());
                    } else if (!NeoUtils.isEmail(emailText)) {
                        ToastHelper.toast(act,
                                StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_not_neEmail")).toString());
                    } else {
                        try {
                            NeoLog.i("bindEmailHttp", "android bindEmailHttp########", "");
                            ProgressUtil.getInstance().openProgressDialog(act);
                            ThreadUtil.runInSubThread(new BindEmailActivityTask(viewModel, act, emailText, codeText, roleData));
                        } catch (Exception e) {
                            // Only the exceptions thrown while opening the dialog or starting the
                            // task end up here; errors inside the background task are not caught
                            // here.
                            NeoLog.i("setToBind", "neo bind is Exception:", e.getLocalizedMessage());
                        }
                    }
                }
            }
        } else {
            BindViewModel viewModel = this.bindViewModel;
            BaseBindAndAct act = this.selfAct;
            String phoneNum = this.phoneInput.getPhoneNum();
            String code = this.codeInput.getText().toString();
            String phoneCode = this.phoneInput.getPhoneCode();
            RoleData roleData = this.role;
            // The phone path skips onCheck and any format check. The country code loses every "+",
            // so "+44" becomes "44".
            String phoneText = phoneNum.trim().replaceAll(" ", "");
            String phoneCodeText = phoneCode.trim().replace("+", "");
            String codeText = code.trim().replaceAll(" ", "");
            // As in email mode, an empty phone number does nothing, and an empty code shows a
            // toast.
            if (!TextUtils.isEmpty(phoneText)) {
                if (TextUtils.isEmpty(codeText)) {
                    ToastHelper.toast(act,
                            StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_code_null")).toString());
                } else {
                    try {
                        NeoLog.i("bindPhoneHttp", "android bindPhoneHttp########", "");
                        ProgressUtil.getInstance().openProgressDialog(act);
                        ThreadUtil.runInSubThread(new BindPhoneTask(viewModel, act, codeText, phoneText, phoneCodeText, roleData));
                    } catch (Exception e) {
                        NeoLog.w("setBind", "neo bind is Exception:", e.getLocalizedMessage());
                    }
                }
            }
        }

    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs BaseAct's cleanup, which hides the loading dialog; the listener
        // held by the shared PhoneListManager instance is then cleared.
        super.onDestroy();
        PhoneListManager.getInstance().listener = null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The country code list is refreshed when the activity receives a new intent and again
            // on every resume; any exception is ignored.
            this.phoneInput.refreshCode();
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            this.phoneInput.refreshCode();
        } catch (Exception ignored) {

        }
    }

    /**
     * 1 selects email mode and 2 also shows the phone image; the value is read during onCreate.
     */
    public abstract int getBindType();

    public abstract String getTitleText();

    /**
     * A null or empty message clears the error text and hides it; any other message is shown.
     */
    public final void showError(String error) {
        if (TextUtils.isEmpty(error)) {
            this.errorText.setText("");
            this.errorText.setVisibility(View.GONE);
        } else {
            this.errorText.setText(error);
            this.errorText.setVisibility(View.VISIBLE);
        }

    }
}
