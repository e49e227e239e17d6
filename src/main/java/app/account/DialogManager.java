/*
 * Holds one lazily created instance that builds and shows the login chooser dialog for an
 * activity. show stores the activity and the timer flag and dismisses any dialog still showing. It
 * then creates a non-cancelable dialog, and buildContent fills it with a scaled, rounded white
 * card holding a logo and guest and account login buttons. The listeners receive this manager and
 * can reach its activity, dialog and timer. addLogo, addLoginButtons and buildContent read
 * activity, so they depend on show having set it first.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.loginview.NeoLoginActivity;

import android.text.TextUtils;

public final class DialogManager {
    public static DialogManager instance;
    /**
     * Set by show. All the view builders and closeLoginActivity use it.
     */
    public Activity activity;

    public Dialog dialog;

    /**
     * Created at most once while the field is non-null, so later shows reuse the same timer.
     */
    public GuestLoginTimer timer;

    public boolean timerEnabled = false;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public final void closeLoginActivity() {
        // Finishes the activity only when it is a NeoLoginActivity. The instanceof test is also
        // false for null.
        if (activity != null && activity instanceof NeoLoginActivity) {
            activity.finish();
        }
    }

    public final void addLogo(RelativeLayout relativeLayout) {
        // -2 is WRAP_CONTENT, but the size is then fixed at 142x39 scaled units. addRule(14, -1)
        // centers the logo horizontally.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(-2, -2);
        logoParams.height = ScreenScaler.toScaledPx(39);
        logoParams.width = ScreenScaler.toScaledPx(142);
        logoParams.addRule(14, -1);
        logoParams.topMargin = ScreenScaler.toScaledPx(57);

        ImageView logoView = new ImageView(activity);
        logoView.setImageBitmap(ResUtil.getBitmap(activity, ResUtil.getGameLogo()));

        // A fresh four-slot tap-time array for each built logo. Each tap hands it to
        // UploadRateLimiter.tryUploadFile.
        final long[] mHits = new long[4];
        logoView.setOnClickListener(new LogoClickListener(mHits));

        relativeLayout.addView(logoView, logoParams);
    }

    public final void dismiss() {
        NeoLog.i("DialogManager dismiss:");
        try {
            // The progress dialog is closed even when no login dialog exists. Errors are logged,
            // not thrown.
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }

        } catch (Exception e1) {
            ErrorLogger.logException(e1, StringBuilders.newBuilder("dismiss Exception"));
        }
    }

    public final Activity getActivity() {
        return activity;
    }

    public final void show(Activity activity, boolean timerEnabled) {
        this.activity = activity;
        this.timerEnabled = timerEnabled;
        NeoLog.i("DialogManager login:");
        try {
            // Only one dialog is kept. An open one is dismissed first, and its DismissListener
            // also closes the progress dialog.
            if (dialog != null && dialog.isShowing()) {
                NeoLog.e("DialogManager Not closed, no operation！");
                dismiss();
            }

            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog cannot be canceled while it is being built. buildContent makes it
            // cancelable again if building fails, so the user is not left stuck.
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DismissListener());

            buildContent(dialog);
            NeoUtils.logOnClick("dc_neo_sdk_pop", 0);
            dialog.show();

        } catch (Exception e1) {
            // Any failure while showing the dialog shows this fixed toast string and is logged.
            ToastHelper.toast(activity, "1902002");
            ErrorLogger.logException(e1, new StringBuilder().append("DialogManager login Exception:"));
        }
    }

    public final void buildContent(Dialog dialog) {
        try {
            // Must run before any toScaledPx call below.
            ScreenScaler.init(activity);
            // 创建 relativeLayout 对象
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            relativeLayout.setBackground(NeoUtils.createRectangleDrawable(
                    Color.WHITE, Color.WHITE, 0, 20));
            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(-2, -2);
            // The card is 300x340 scaled units. Rules 14 and 15 center it horizontally and
            // vertically.
            relativeParam.width = ScreenScaler.toScaledPx(300);
            relativeParam.height = ScreenScaler.toScaledPx(340);
            relativeParam.addRule(14, -1);
            relativeParam.addRule(15, -1);

            int orientation = activity.getResources().getConfiguration().orientation;
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // This is the screen height in dp. Example: 1920 px at density 3.0 gives 640dp, so 610
            // is passed to buildLoginDialog below.
            float screenHeight = displayMetrics.heightPixels / displayMetrics.density;
            NeoLog.i("dpHeight:" + screenHeight);
            GlRendererHelper.getInstance().addRendererProbe(
                    activity,
                    relativeLayout);

            addLogo(relativeLayout);

            addLoginButtons(relativeLayout);

            LoginDialog.buildLoginDialog(activity, ((int) screenHeight - 30),
                    ScreenScaler.toScaledPx(300), relativeLayout, dialog);
            // The card becomes the content only after every child and the LoginDialog setup have
            // been added.
            dialog.setContentView(relativeLayout, relativeParam);

        } catch (Exception e1) {
            ErrorLogger.logException(e1, StringBuilders.newBuilder("DialogManager:"));
            dialog.setCancelable(true);
        }
    }

    /**
     * Adds the guest and account login buttons to the dialog.
     */
    public final void addLoginButtons(RelativeLayout relativeLayout) {
        // The guest button is 220x37 scaled units, centered, with a top margin of 110.
        RelativeLayout.LayoutParams guestParams = new RelativeLayout.LayoutParams(-2, -2);
        guestParams.height = ScreenScaler.toScaledPx(37);
        guestParams.width = ScreenScaler.toScaledPx(220);
        guestParams.addRule(14, -1);
        guestParams.topMargin = ScreenScaler.toScaledPx(110);

        Button guestButton = new Button(activity);
        guestButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(13));
        guestButton.setText("" + NeoLanguageData.getInstance().getString("Neo_login_guest"));
        guestButton.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(activity, "colorMediumSeaGreen"),
                Color.WHITE, 0, 10));

        // The timer is created only when timers are enabled for this show and none exists yet.
        if (this.timer == null && this.timerEnabled) {
            this.timer = new GuestLoginTimer(this, guestButton);
            this.timer.start();
        }

        relativeLayout.setOnTouchListener(new GuestButtonTouchListener(this, guestButton));
        guestButton.setPadding(0, 0, 0, 0);
        guestButton.setAllCaps(false);
        // -1 is opaque white.
        guestButton.setTextColor(-1);
        guestButton.setOnClickListener(new GuestLoginListener(this));
        NeoUtils.setOnTouch(guestButton);
        // Stays empty if reading the preference fails.
        String lastLoginType = "";
        try {
            lastLoginType = PreferencesHelper.readString(activity,
                    "login_type", "login_type_key");
            NeoLog.i("login_type get type:" + lastLoginType);
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("get login_type Exception:"));
        }
        // A stored type of "5" or "6" adds the button through LoginDialog.addFootprintBadge. An
        // empty value or any other type adds it plainly.
        if (TextUtils.isEmpty(lastLoginType) ||
                (!lastLoginType.equals("5") && !lastLoginType.equals("6"))) {
            relativeLayout.addView(guestButton, guestParams);
        } else {
            LoginDialog.addFootprintBadge(activity, relativeLayout, guestParams, guestButton, 10);
        }

        RelativeLayout.LayoutParams primaryParams = new RelativeLayout.LayoutParams(-2, -2);
        primaryParams.height = ScreenScaler.toScaledPx(37);
        primaryParams.width = ScreenScaler.toScaledPx(220);
        primaryParams.addRule(14, -1);
        // 118 + 37 places this button below the guest button (110 + 37 = 147), leaving about 8
        // scaled units between them.
        primaryParams.topMargin = ScreenScaler.toScaledPx(118) + ScreenScaler.toScaledPx(37);

        Button emailLoginButton = new Button(activity);
        emailLoginButton.setPadding(0, 0, 0, 0);
        // This is the fallback label. It is replaced when the language lookup below succeeds, with
        // isPix choosing which key is used.
        String emailLoginStub = "" + LocalizedAppender.appendLocalized("Neo_login_neo", new StringBuilder(""));
        try {
            emailLoginStub = NeoData.getInstance().isPix() ?
                    NeoLanguageData.getInstance().getString("Neo_login_pix").toString() :
                    NeoLanguageData.getInstance().getString("Neo_login_neo").toString();
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("loginMsg get url Exception:"));
        }
        emailLoginButton.setText(emailLoginStub);
        emailLoginButton.setTextColor(-1);
        emailLoginButton.setAllCaps(false);
        emailLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(13));
        emailLoginButton.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(activity, "colorMediumSeaGreen"),
                Color.WHITE, 0, 10));
        emailLoginButton.setOnClickListener(new HideLayoutClickListener2(this, relativeLayout));
        NeoUtils.setOnTouch(emailLoginButton);
        // The same preference is read again. Here only "0" takes the badge path.
        String preferredLoginType = "";
        try {
            preferredLoginType = PreferencesHelper.readString(activity,
                    "login_type", "login_type_key");
            NeoLog.i("login_type get type:" + preferredLoginType);
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("get login_type Exception:"));
        }
        if (TextUtils.isEmpty(preferredLoginType) || !preferredLoginType.equals("0")) {
            relativeLayout.addView(emailLoginButton, primaryParams);
        } else {
            LoginDialog.addFootprintBadge(activity, relativeLayout, primaryParams, emailLoginButton, 10);
        }
        NeoLog.i(StringBuilders.newBuilder("addLoginView otherLoginType otherNum： :")
                .append(AppConfig.getInstance().getOtherNum())
                .toString());
    }
}
