/*
 * Builds and drives a sign-up form inside a dialog. The form is a lazily created singleton whose
 * fields hold the views and the last entered credentials. setupDialog creates the views, registers
 * a global layout listener and lifecycle callbacks, and installs the Back handler and content; the
 * other methods read views it assigns, so it must run first. The sign-up click validates email and
 * password and passes them, with any typed code, to LoginManager.loginVerfiy. saveUser stores the
 * kept credentials and clears them, and showCaptcha reveals the code field and image and shifts
 * the toggle and agreement link.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;
import com.ixsazo.neo_ui.widget.NeoEditText;

import java.util.ArrayList;

public final class RegisterLayout {
  /**
   * Static shared instance, so the activity and views stored by the last setupDialog call stay
   * referenced after their dialog closes.
   */
  public static RegisterLayout instance;

  public Activity activity;
  public AutoCompleteTextView emailInput;
  /**
   * Credentials captured on the last sign-up click with all spaces removed; saveUser reads them
   * and then sets both to empty.
   */
  public String userEmail;
  public String password;
  /**
   * Whether the password shows as plain text; setupDialog resets it to false together with the
   * masking transformation so the flag and field agree.
   */
  public boolean passwordVisible = false;
  /**
   * Chooses the sign-up button's colour and click handler inside setupDialog, which sets it to
   * true just before that check.
   */
  public boolean enabled = true;
  public NeoEditText codeInput;
  public TextView policyLink;
  public TextView agreementLink;
  public TextView passwordToggle;
  public NeoEditText passwordInput;
  /**
   * Replaced with a new empty list on every setupDialog call, before the email watcher is
   * attached.
   */
  public ArrayList<String> emailHistory;
  public ImageView captchaImage;
  public Button signUpButton;
  /**
   * Set by layoutListener on each layout pass and 0 until the first pass; for example, a 2000-px
   * decor view with a 1200-px visible frame leaves an 800-px gap.
   */
  public int visibleHeight = 0;
  public int fullHeight = 0;

  /**
   * Creates the singleton on the first call and returns that same object afterwards.
   */
  public static RegisterLayout getInstance() {
    if (instance == null) {
      instance = new RegisterLayout();
    }
    return instance;
  }

  /**
   * Creates the whole form on a new RelativeLayout and makes it the dialog's content. Sizes are
   * scaled units, and the code input and captcha image start hidden until showCaptcha. Each call
   * builds new views, replaces the stored references, and registers a new lifecycle callback
   * object.
   */
  public void setupDialog(final Activity activity, final Dialog dialog) {
    this.activity = activity;
    final RelativeLayout layout = new RelativeLayout(this.activity);

    RelativeLayout.LayoutParams params = LayoutUtil.createBackgroundParams(-1, -1,
        0, 20, layout, -2, -2);

    params.height = ScreenScaler.toScaledPx(340);
    params.width = ScreenScaler.toScaledPx(300);
    params.addRule(14, -1);
    params.addRule(15, -1);

    int orientation = this.activity.getResources().getConfiguration().orientation;
    DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
    // Screen height in dp: 1920 px at density 3.0 gives 640 dp, so the styled dialog below is
    // built with 610.
    float dpHeight = dm.heightPixels / dm.density;

    NeoLog.i("dpHeight:" + dpHeight);

    LoginDialog.buildLoginDialogForStyle(this.activity, (int) dpHeight - 30,
        ScreenScaler.toScaledPx(300), layout, dialog, 4);

    // Registration failures are only printed, so the rest of the form is still built.
    try {
      this.activity.getWindow().getDecorView().getViewTreeObserver()
          .addOnGlobalLayoutListener(this.layoutListener);
      this.activity.getApplication()
          .registerActivityLifecycleCallbacks(new RegisterLifecycleCallbacks(this));
    } catch (Exception e) {
      e.printStackTrace();
    }

    RelativeLayout.LayoutParams emailParams =
        new RelativeLayout.LayoutParams(-2, -2);
    emailParams.height = ScreenScaler.toScaledPx(37);
    emailParams.width = ScreenScaler.toScaledPx(260);
    emailParams.addRule(14, -1);
    // The email field sits at 67 and the password field at 113; the 46-unit step holds one 37-unit
    // field plus a 9-unit gap.
    emailParams.topMargin = ScreenScaler.toScaledPx(67);

    this.emailInput = new AutoCompleteTextView(this.activity);
    NeoUtils.setZifu(this.emailInput);
    this.emailInput.setTextSize(0, ScreenScaler.toScaledPx(12));
    this.emailInput.setTextColor(Color.BLACK);

    this.emailInput.setBackground(
        NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0,
            10));

    this.emailHistory = new ArrayList<>();
    this.emailInput.addTextChangedListener(new EmailSuggestWatcher(this));

    this.emailInput.setHint(StringBuilders.newBuilder("")
        .append(NeoLanguageData.getInstance().getString("Neo_login_email")).toString());

    this.emailInput.setOnFocusChangeListener(new FocusNoOpListener());
    this.emailInput.setFitsSystemWindows(true);

    this.emailInput.setImeOptions(301989893);
    this.emailInput.setDropDownHorizontalOffset(0);
    this.emailInput.setDropDownVerticalOffset(2);

    int paddingLeft = (int) DimensionUtils.applyDimension(this.activity, 1, 10.0F);
    this.emailInput.setPadding(paddingLeft, 0, 0, 0);
    layout.addView(this.emailInput, emailParams);

    RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(-2, -2);
    passwordParams.height = ScreenScaler.toScaledPx(37);
    passwordParams.width = ScreenScaler.toScaledPx(260);
    passwordParams.addRule(14, -1);
    passwordParams.topMargin = ScreenScaler.toScaledPx(113);

    this.passwordInput = new NeoEditText(this.activity);

    int rightPadding = (int) DimensionUtils.applyDimension(this.activity, 1, 40.0F);
    this.passwordInput.setPadding(0, 0, rightPadding, 0);
    NeoUtils.setPassWord(this.passwordInput);

    // Password field starts masked.
    this.passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
    this.passwordInput.setTextSize(0, ScreenScaler.toScaledPx(12));
    this.passwordInput.setTextColor(Color.BLACK);

    HintUtil.setLocalizedHint("Neo_login_password", StringBuilders.newBuilder(""), this.passwordInput);

    this.passwordInput.setBackground(
        NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0,
            10));
    this.passwordInput.setImeOptions(33554432);
    this.passwordInput.setSingleLine();

    layout.addView(this.passwordInput, passwordParams);

    // Set here, so the button check below takes the enabled branch on every setup.
    this.enabled = true;

    RelativeLayout.LayoutParams toggleParams = new RelativeLayout.LayoutParams(-2, -2);
    toggleParams.height = ScreenScaler.toScaledPx(20);
    toggleParams.width = ScreenScaler.toScaledPx(20);
    toggleParams.topMargin = MarginUtil.applyStartMargin(20.0F, toggleParams, 162.0F);

    passwordToggle = new TextView(this.activity);
    passwordToggle.setBackground(new BitmapDrawable(this.activity.getResources(),
        ResUtil.getBitmap(this.activity, "fenlevo/img/on_in")));

    // The password toggle and the show-password button both use PasswordToggleListener with this
    // instance, and each passes its own view.
    passwordToggle.setOnClickListener(new PasswordToggleListener(this, passwordToggle));
    layout.addView(passwordToggle, toggleParams);

    // Vertical container that stacks the agreement link above the policy link; showCaptcha later
    // gives the agreement link a 40-unit top margin.
    LinearLayout linkLayout = new LinearLayout(this.activity);
    linkLayout.setOrientation(LinearLayout.VERTICAL);
    linkLayout.setPadding(0, 0, 0, 0);
    linkLayout.setBackground(
        NeoUtils.createRectangleDrawable(-1, -1, 0,
            10));

    RelativeLayout.LayoutParams linkContainerParams = new RelativeLayout.LayoutParams(-2, -2);
    linkContainerParams.topMargin = MarginUtil.applyStartMargin(47.0F, linkContainerParams, 154.0F);

    RelativeLayout.LayoutParams agreementParams = new RelativeLayout.LayoutParams(-2, -2);

    agreementLink = new TextView(this.activity);
    agreementLink.setTextColor(Color.BLUE);
    agreementLink.setTextSize(0, ScreenScaler.toScaledPx(12));
    agreementLink.getPaint().setFlags(8);
    // Localized link text with two leading spaces.
    LanguageTextHelper.appendLocalizedText("Neo_confirm_text3", StringBuilders.newBuilder("  "), agreementLink);
    agreementLink.setOnClickListener(new PrivacyClickListener2(this));
    NeoUtils.setOnTouch(agreementLink);
    linkLayout.addView(agreementLink, agreementParams);

    RelativeLayout.LayoutParams policyParams = new RelativeLayout.LayoutParams(-2, -2);

    policyLink = new TextView(this.activity);
    policyLink.setTextColor(Color.BLUE);
    policyLink.setTextSize(0, ScreenScaler.toScaledPx(12));

    LanguageTextHelper.appendLocalizedText("Neo_confirm_text1", StringBuilders.newBuilder("  "), policyLink);
    policyLink.getPaint().setFlags(8);

    policyLink.setOnClickListener(new TermsClickListener2(this));
    NeoUtils.setOnTouch(policyLink);
    linkLayout.addView(policyLink, policyParams);

    layout.addView(linkLayout, linkContainerParams);

    RelativeLayout.LayoutParams showPasswordParams = new RelativeLayout.LayoutParams(-2, -2);
    showPasswordParams.height = ScreenScaler.toScaledPx(15);
    showPasswordParams.width = ScreenScaler.toScaledPx(20);
    showPasswordParams.topMargin = MarginUtil.applyStartMargin(250.0F, showPasswordParams, 122.0F);

    TextView showPasswordButton = new TextView(this.activity);

    showPasswordButton.setBackground(new BitmapDrawable(this.activity.getResources(),
        ResUtil.getBitmap(this.activity, "fenlevo/img/show_view_off")));

    NeoUtils.setOnTouch(showPasswordButton);

    // Repeats the masked state and the off icon, so the flag, the field and the icon all start in
    // step.
    this.passwordVisible = false;
    this.passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
    showPasswordButton.setBackground(new BitmapDrawable(this.activity.getResources(),
        ResUtil.getBitmap(this.activity, "fenlevo/img/show_view_off")));

    showPasswordButton.setOnClickListener(new PasswordToggleListener(this, showPasswordButton));
    // The params returned here are resized and then given to the code input, not to the button.
    RelativeLayout.LayoutParams showPasswordContainerParams =
        RelativeLayoutHelper.addViewWithParams(layout, showPasswordButton, showPasswordParams, -2, -2);

    showPasswordContainerParams.height =
        (int) DimensionUtils.applyDimension(this.activity, 1, 33.0F);
    showPasswordContainerParams.width =
        (int) DimensionUtils.applyDimension(this.activity, 1, 165.0F);
    showPasswordContainerParams.topMargin =
        MarginUtil.applyStartMargin(20.0F, showPasswordContainerParams, 160.0F);

    this.codeInput = new NeoEditText(this.activity);
    this.codeInput.setPadding(0, 0, 0, 0);

    NeoUtils.setZifu(this.codeInput);
    // Code input accepts digits only.
    codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

    this.codeInput.setTextSize(0, ScreenScaler.toScaledPx(12));
    this.codeInput.setTextColor(Color.BLACK);

    HintUtil.setLocalizedHint("Neo_verify_code", StringBuilders.newBuilder(""), codeInput);

    this.codeInput.setBackground(
        NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0,
            10));

    layout.addView(this.codeInput, showPasswordContainerParams);
    // Hidden until showCaptcha receives a non-null bitmap.
    this.codeInput.setVisibility(View.GONE);

    RelativeLayout.LayoutParams captchaImageParams =
        new RelativeLayout.LayoutParams(-2, -2);
    captchaImageParams.height = (int) DimensionUtils.applyDimension(this.activity, 1, 33.0F);
    captchaImageParams.width = (int) DimensionUtils.applyDimension(this.activity, 1, 105.0F);
    captchaImageParams.topMargin = MarginUtil.applyStartMargin(175.0F, captchaImageParams, 160.0F);

    this.captchaImage = new ImageView(this.activity);
    this.captchaImage.setOnClickListener(new RefreshCodeClickListener());

    NeoUtils.setOnTouch(this.captchaImage);
    layout.addView(this.captchaImage, captchaImageParams);
    this.captchaImage.setVisibility(View.GONE);

    RelativeLayout.LayoutParams signUpParams = new RelativeLayout.LayoutParams(-2, -2);

    signUpParams.height = ScreenScaler.toScaledPx(37.0F);
    signUpParams.width = ScreenScaler.toScaledPx(260.0F);
    signUpParams.addRule(14, -1);
    signUpParams.topMargin = ScreenScaler.toScaledPx(229.0F);

    this.signUpButton = new Button(this.activity);
    this.signUpButton.setPadding(0, 0, 0, 0);
    this.signUpButton.setTextColor(-1);
    this.signUpButton.setTextSize(0, ScreenScaler.toScaledPx(13.0F));
    this.signUpButton.setText(StringBuilders.newBuilder("")
        .append(NeoLanguageData.getInstance().getString("Neo_sign_up")).toString());
    this.signUpButton.setAllCaps(false);

    // Colour and click handler follow enabled; the enabled path installs the validating handler.
    if (this.enabled) {
      this.signUpButton.setBackground(NeoUtils.createRectangleDrawable(
          NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10));
      bindSignUpClick(true);
    } else {
      this.signUpButton.setBackground(
          NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_text_color"), -1, 0, 10));
      bindSignUpClick(false);
    }

    NeoUtils.setOnTouch(this.signUpButton);

    layout.addView(this.signUpButton, signUpParams);

    // Back handling receives this layout so that it can hide it.
    dialog.setOnKeyListener(new BackKeyListener(layout, dialog));
    dialog.setContentView(layout, params);
  }

  /**
   * Installs the validating sign-up handler when requireVerfiyCode is true; otherwise it replaces
   * that handler with a NoOpClickListener.
   */
  public void bindSignUpClick(boolean requireVerfiyCode) {
    if (requireVerfiyCode) {
      signUpButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Both log calls run before any validation, so they fire even for invalid input.
          NeoUtils.loginClick("dc_neo_sdk_new_login_method",3,"reg");
          NeoLog.mI("neosdk_register_success", "");


          // Validation and the request run only when onCheck for this key returns false.
          if (!NeoUtils.onCheck("tosignLogin", activity, true)) {
            userEmail = emailInput.getText().toString().trim().replaceAll(" ", "");
            password = EditTextHelper.replaceInText(passwordInput, " ", "");
            // The 20-character cap applies to later typing and does not change the password
            // already read.
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(20)};

            passwordInput.setFilters(filters);

            // Both fields must be non-empty; otherwise the empty-account toast is shown.
            if (!TextUtils.isEmpty(userEmail) && !TextUtils.isEmpty(password)) {
              if (!NeoUtils.isEmail(userEmail)) {
                LocalizedToast.showLocalized("Neo_not_neEmail", StringBuilders.newBuilder(""), activity);
                return;
              }

              // Proceeds only when both password checks return false; if either returns true, the
              // password toast is shown.
              if (!NeoUtils.checkPasswordlength(password) && !NeoUtils.checkPasswordditto(password)) {
                // A 21-character password takes the toast branch.
                if (password.length() <= 20) {
                  ProgressUtil.getInstance().openProgressDialog(activity);
                  NeoLog.i("setToLogin", "neo sign up:", userEmail);
                  // Empty while the code field is still hidden, so the request is sent with an
                  // empty code.
                  String code = EditTextHelper.replaceInText(codeInput, " ", "");

                  // Exceptions from the request are logged and not shown to the user.
                  try {
                    LoginManager.getInstance()
                        .loginVerfiy(false, userEmail, password, 0, "", code);
                  } catch (Exception e) {
                    NeoLog.i("setToLogin", "neo sign is Exception:", e.getLocalizedMessage());
                  }
                } else {
                  // The toast is posted through runOnUiThread.
                  activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      Toast.makeText(activity, StringBuilders.newBuilder("")
                          .append(NeoLanguageData.getInstance().getString("Neo_password_ditto"))
                          .toString(), Toast.LENGTH_LONG).show();
                    }
                  });
                }
              } else {
                activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    Toast.makeText(activity, StringBuilders.newBuilder("")
                        .append(NeoLanguageData.getInstance().getString("Neo_password_ditto"))
                        .toString(), Toast.LENGTH_LONG).show();
                  }
                });
              }
            } else {
              LocalizedToast.showLocalized("Neo_account_null", StringBuilders.newBuilder(""), activity);
            }
          }
        }
      });
    } else {
      signUpButton.setOnClickListener(new NoOpClickListener());
    }
  }

  /**
   * Stores the credentials with the current time only when both are non-empty, then blanks both,
   * so a second call stores nothing.
   */
  public void saveUser() {
    NeoLog.i("toSaveUser", "toSaveUser userId:", userEmail);
    if (!TextUtils.isEmpty(userEmail) && !TextUtils.isEmpty(password)) {
      SaveUserInfo.getInstance().setAccountInfo(activity, userEmail, password,
          System.currentTimeMillis());
    }

    userEmail = "";
    password = "";
  }

  // Records the visible frame height and the full decor view height on every layout pass.
  public ViewTreeObserver.OnGlobalLayoutListener layoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        // Reads the activity field on each pass, so it measures whichever activity setupDialog
        // last stored.
        @Override
        public void onGlobalLayout() {
          Rect rect = new Rect();
          Window window = activity.getWindow();
          View decorView = window.getDecorView();
          decorView.getWindowVisibleDisplayFrame(rect);
          visibleHeight = rect.height();
          fullHeight = activity.getWindow().getDecorView().getHeight();
        }
      };

  /**
   * Shows the bitmap with the code input, then moves the password toggle and the agreement link
   * down to make room. A null bitmap only logs an error and leaves the layout unchanged.
   */
  public void showCaptcha(Bitmap bitmap) {
    if (bitmap != null) {
      captchaImage.setImageBitmap(bitmap);
      codeInput.setVisibility(View.VISIBLE);
      captchaImage.setVisibility(View.VISIBLE);

      // The cast holds because the toggle was added to a RelativeLayout; 199 replaces the 162
      // passed at setup.
      RelativeLayout.LayoutParams showPasswordParams =
          (RelativeLayout.LayoutParams) passwordToggle.getLayoutParams();

      showPasswordParams.topMargin =
          MarginUtil.applyStartMargin(20.0F, showPasswordParams, 199.0F);
      passwordToggle.setLayoutParams(showPasswordParams);

      // LinearLayout converts the params it receives when a child is added, so the cast to its own
      // params type holds.
      LinearLayout.LayoutParams policyParams =
          (LinearLayout.LayoutParams) agreementLink.getLayoutParams();
      policyParams.topMargin = ScreenScaler.toScaledPx(40.0F);
      agreementLink.setLayoutParams(policyParams);
    } else {
      NeoLog.e("setCodeLayout", "Error getting verification code!", "");
    }
  }
}
