/*
 * Shows a non-cancelable dialog that says a server is under maintenance, or that a new server
 * opens at a given time, with a live countdown to that time. showDialog stores the mode, server
 * name and target time on the shared singleton, then builds the dialog. addLoginView builds the
 * content: title, scrolling message, countdown, refresh text and a row of buttons. updateCountdown
 * finds the target time in seconds, formats what remains and starts one CountDownTimer that
 * reformats it every second. When the time is reached and status is 1, the dialog closes through
 * dismissDialog, which also reports a stored account id to the callback.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ServerMaintenanceDialog {
    public Dialog dialog;
    public Activity activity;
    public InitCallBack callback;
    public boolean autoLogin;
    public String accountId;
    /**
     * Button height in dp; showDialog lowers it to 33 when NeoData reports isHw, before any layout
     * reads it.
     */
    public int buttonHeight = 37;
    public AdLoader adLoader;
    public boolean started = false;
    public boolean maintenanceMode = false;
    public TextView countdownView;
    public TextView refreshView;
    public String serverName;
    /**
     * Null means no timer is running; updateCountdown only creates a new timer while this is null,
     * so every path that stops the timer also sets it back to null.
     */
    public CountDownTimer countDownTimer;
    public boolean newServer = false;
    /**
     * Epoch seconds: it is compared with NeoUtils.getTimes(false) and multiplied by 1000 before
     * being turned into a Date.
     */
    public long newServerTime;
    public Button rightButton;
    /**
     * Target opening time in epoch seconds; 0 means not loaded yet, which makes updateCountdown
     * read it from the init data.
     */
    public long maintainTime = 0;
    /**
     * When 1, reaching the target time closes the dialog instead of leaving "00:00:00" on screen.
     */
    public int status = 0;

    /**
     * Shared instance created on the first getInstance call; every field above belongs to it, so
     * each showDialog call overwrites the state of the previous one.
     */
    public static ServerMaintenanceDialog instance;

    public static ServerMaintenanceDialog getInstance() {
        if (null == instance) {
            instance = new ServerMaintenanceDialog();
        }
        return instance;
    }

    public final void dismissDialog() {
        NeoLog.i("whDialog dismiss:");
        try {

            // The progress dialog is closed first, so no spinner is left over the game once this
            // dialog is gone.
            ProgressUtil.getInstance().closeProgressDialog();

            if (null != dialog) {
                dialog.dismiss();
            }
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            // Clearing the reference lets the next updateCountdown call start a fresh timer.
            countDownTimer = null;


            // Login success is reported only when an account id and a callback were both set.
            // autoLogin then picks a top toast with the auto-login notice or a plain success
            // toast.
            if (!TextUtils.isEmpty(accountId) && null != callback) {
                callback.onLoginSuccess(accountId);

                if (autoLogin) {
                    NeoUtils.showTopToast(activity, String.valueOf(NeoLanguageData.getInstance().getString("Neo_Auto_Login_Notice")));
                } else {
                    ToastHelper.toast(NeoManager.getInstance().getContext(), "" + NeoLanguageData.getInstance().getString("Neo_login_success"));
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so a failed toast or callback never reaches the
            // caller.
            ErrorLogger.logException(e, StringBuilders.newBuilder("dismiss Exception"));
        }

    }


    /**
     * isShow adds the close button, time is the target in epoch seconds (0 asks the server for
     * it), and serverName fills the {server} placeholder of the new-server message.
     */
    public final void showDialog(Activity activity, boolean isShow, boolean maintenanceMode, long time, String serverName) {

        // All the work runs inside reset() of the Resettable handed to ThreadUtil.checkThread.
        ThreadUtil.checkThread(new Resettable() {
            @Override
            public final void reset() {

                ServerMaintenanceDialog.this.activity = activity;

                ServerMaintenanceDialog.this.maintenanceMode = maintenanceMode;
                ServerMaintenanceDialog.this.serverName = serverName;
                // Outside maintenance mode the dialog counts as a new-server notice only when time
                // is in the future. For example, time 1000 with the clock at 900 sets newServer;
                // time 0 never does.
                if (!maintenanceMode) {
                    ServerMaintenanceDialog.this.newServer = time > 0 && time > NeoUtils.getTimes(false);
                    if (newServer) {
                        newServerTime = time;
                    }
                }

                NeoLog.i("whDialog login:");
                try {
                    if (NeoData.getInstance().isHw()) {
                        buttonHeight = 33;
                    }
                    // A dialog that is still showing blocks a second one. The fields above were
                    // already overwritten by then, so the open dialog's timer reads the new mode
                    // and server data.
                    if (dialog != null && dialog.isShowing()) {
                        NeoLog.e("whDialog Not closed, no operation！");
                        return;
                    }

                    dialog = new Dialog(ServerMaintenanceDialog.this.activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Back presses and taps outside do nothing; only the close button or the
                    // countdown paths can close it.
                    dialog.setCancelable(false);

                    // The dialog is shown before its content is set; addLoginView calls
                    // setContentView on the live dialog.
                    dialog.show();
                    addLoginView(dialog, isShow, time);

                } catch (Exception e) {
                    ErrorLogger.logException(e, StringBuilders.newBuilder("whDialog login Exception:"));
                }

            }
        });

    }

    /**
     * Builds the dialog content from the fields that showDialog set; a time of 0 also asks
     * NeoUtils for the maintenance time.
     */
    public final void addLoginView(Dialog dialog, boolean isShow, long time) {
        try {
            if (time == 0) {
                // The request goes through MaintainTimeCallback; layout goes on at once without
                // waiting for its answer.
                NeoUtils.getMaintainTime(activity, new MaintainTimeCallback(this));
            }
            // root layout
            RelativeLayout relativeLayout = new RelativeLayout(activity);


            // A bundled background image wins; without it, a rectangle drawable is built from the
            // configured background color.
            if (null != ResUtil.getBitmap(activity, "count_down_bg.png")) {
                relativeLayout.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "count_down_bg.png")));
            } else {

                int color = NeoUtils.getColor(activity, "neo_count_down_background");

                relativeLayout.setBackground(NeoUtils.createRectangleDrawable(color, color, 0, 20));
            }

            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The root is fixed at 360 by 340 dp. At a density of 2.0 that is 720 by 680 px. The
            // child views below are placed by absolute top margins inside this box.
            rootParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 340, activity.getResources().getDisplayMetrics());

            rootParams.width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 360, activity.getResources().getDisplayMetrics());

            rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            rootParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);


            // The close button exists only when the caller asked for it; otherwise the dialog can
            // only close through the countdown.
            if (isShow) {
                addCloseButton(relativeLayout, dialog);
            }

            addTitleView(relativeLayout);
            // The current status field is passed in, and addContentView writes the same value
            // back.
            addContentView(relativeLayout, time, status);
            dialog.setContentView(relativeLayout, rootParams);


        } catch (Exception E) {
            ErrorLogger.logException(E, StringBuilders.newBuilder("Neo Ad addLoginView:"));
        }
    }

    /**
     * Puts a 40 dp tap area in the top-left corner, holding a 20 dp icon set 20 dp in from the
     * start and 14 dp down.
     */
    public final void addCloseButton(RelativeLayout relativeLayout, Dialog dialog) {
        RelativeLayout close = new RelativeLayout(activity);
        RelativeLayout.LayoutParams paramsClose = new RelativeLayout.LayoutParams(-2, -2);
        paramsClose.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
        paramsClose.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
        paramsClose.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0));
        paramsClose.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0);
        RelativeLayout.LayoutParams relativeLayoutClose = new RelativeLayout.LayoutParams(-2, -2);
        relativeLayoutClose.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20);
        relativeLayoutClose.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20);
        relativeLayoutClose.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20));
        relativeLayoutClose.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 14);

        TextView closeIcon = new TextView(activity);
        closeIcon.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "neo_x.png")));

        NeoUtils.setOnTouch(closeIcon, true);

        // The listener sits on the 40 dp container rather than the icon, so the whole corner
        // reacts. It stops the timer and closes the dialog directly, without dismissDialog, so no
        // login success is reported.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = null;
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });
        close.addView(closeIcon, relativeLayoutClose);
        relativeLayout.addView(close, paramsClose);
    }


    /**
     * A 320 dp wide, 39 dp high title strip, centered and 5 dp below the top.
     */
    public final void addTitleView(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        relativeLayoutParams3.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 39);
        relativeLayoutParams3.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 320);
        relativeLayoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        relativeLayoutParams3.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 5);

        TextView title = new TextView(activity);
        title.setTextSize(16);

        // The new-server title is used only outside maintenance mode with newServer set; every
        // other case gets the maintenance title.
        if (!maintenanceMode) {
            if (newServer) {
                LanguageTextUtil.setLanguageText("Neo_New_Server_Title", title);
            } else {
                LanguageTextUtil.setLanguageText("Neo_Server_Maintenance_Title", title);

            }
        } else {
            LanguageTextUtil.setLanguageText("Neo_Server_Maintenance_Title", title);

        }
        title.setGravity(Gravity.CENTER);
        title.setTextColor(NeoUtils.getColor(activity, "neo_count_down_tilte"));

        relativeLayout.addView(title, relativeLayoutParams3);
    }

    /**
     * Stacks the rest of the content by top margin: message box at 50 dp (170 dp high), countdown
     * at 225 dp, refresh text at 248 dp, button row at 275 dp.
     */
    public final void addContentView(RelativeLayout relativeLayout, long time, int status) {
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        scrollView.setScrollbarFadingEnabled(false);

        RelativeLayout.LayoutParams relativeLayoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        relativeLayoutParams4.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 170);
        relativeLayoutParams4.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 320);
        relativeLayoutParams4.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20));
        relativeLayoutParams4.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 50);


        scrollView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_count_down_text_background"), NeoUtils.getColor(activity, "neo_count_down_text_background"), 0, 10));
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(-2, -2);

        params5.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params5.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params5.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params5.addRule(RelativeLayout.END_OF, -1);


        TextView content = new TextView(activity);

        // The new-server text fills the {server} and {time} placeholders from serverName and the
        // formatted newServerTime. Any exception there is swallowed and leaves the message empty.
        if (!maintenanceMode) {
            if (newServer) {
                try {
                    String formattedTime = DateTimeFormatUtil.formatDateTime(activity, newServerTime);
                    String message = NeoLanguageData.getInstance().getString("Neo_New_SERVER_CONTENT")

                            .replace("{server}", serverName).replace("{time}", formattedTime);
                    content.setText(message);

                } catch (Exception e) {
                }
            } else {
                LanguageTextUtil.setLanguageText("Neo_SERVER_Maintenance_CONTENT", content);

            }
        } else {
            LanguageTextUtil.setLanguageText("Neo_SERVER_Maintenance_CONTENT", content);

        }
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setTextColor(NeoUtils.getColor(activity, "neo_count_down_text"));
        content.setLineSpacing(2, 1.1f);
        content.setPadding(15, 10, 15, 10);

        scrollView.addView(content);
        relativeLayout.addView(scrollView, relativeLayoutParams4);

        // The listener gets both the scroll box and its text, and is attached only after the box
        // is in the layout.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightListener(scrollView, content));

        this.status = status;
        RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(-2, -2);
        countdownParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        countdownParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 225);
        TextView countdown = new TextView(activity);

        countdownView = countdown;

        // The countdown is visible only in maintenance mode. updateCountdown below still runs, and
        // may start the timer, in both modes.
        if (maintenanceMode) {
            countdownView.setVisibility(View.VISIBLE);
        } else {
            countdownView.setVisibility(View.GONE);
        }
        // Called before the countdown view is added to the layout; with status 1 and a past target
        // time, this can close the dialog while it is still being built.
        updateCountdown(countdownView, time);

        countdownView.setGravity(Gravity.CENTER);
        countdownView.setTextColor(NeoUtils.getColor(activity, "neo_count_down_countdown"));
        countdownView.setAllCaps(false);

        // The countdown is added with countdownParams, and the params it returns are then set up
        // for the refresh text placed at 248 dp.
        RelativeLayout.LayoutParams regetParams = RelativeLayoutHelper.addViewWithParams(relativeLayout, countdownView, countdownParams, -2, -2);

        regetParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        regetParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, buttonHeight);
        regetParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 248);

        // An AdLoader exists only when ads are enabled in AppConfig; its events go to
        // AdMobListener, which holds this instance.
        if (AppConfig.getInstance().iaaOpen) {
            NeoLog.i("AdMobImpl jiazai");
            adLoader = new AdLoader(activity, new AdMobListener(this));
        }

        refreshView = new TextView(activity);
        refreshView.setPadding(30, 0, 30, 0);
        refreshView.setGravity(Gravity.CENTER);
        LanguageTextUtil.setLanguageText("Neo_Maintenance_REFRESH", refreshView);
        refreshView.setTextColor(NeoUtils.getColor(activity, "neo_count_down_refresh"));
        refreshView.setOnClickListener(new RefreshClickListener(this));
        // Refresh is offered only in maintenance mode; in new-server mode it is laid out but
        // hidden.
        if (!maintenanceMode) {

            refreshView.setVisibility(View.GONE);
        }
        relativeLayout.addView(refreshView, regetParams);


        // Two 180 dp cells side by side at 275 dp: the first starts at 0 and holds the left
        // button, the second starts at 180 dp and holds the ad button.
        RelativeLayout relativeLayout14 = new RelativeLayout(activity);

        RelativeLayout relativeLayout37 = new RelativeLayout(activity);

        relativeLayout14.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams layoutParams14 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams14.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 180);
        layoutParams14.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0));
        layoutParams14.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 275);

        relativeLayout37.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams layoutParams37 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams37.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 180);
        layoutParams37.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 180));
        layoutParams37.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 275);


        Button left = new Button(activity);

        left.setText(NeoLanguageData.getInstance().getString("Neo_Server_Left_Btn"));
        left.setGravity(Gravity.CENTER);
        left.setTextColor(NeoUtils.getColor(activity, "neo_count_down_link"));


        left.setAllCaps(false);
        left.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_count_down_link_background"), -1, 0, 10));
        // Without ads, the left cell is centered horizontally and the right cell stays empty.
        if (!AppConfig.getInstance().iaaOpen) {
            layoutParams14.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        }
        RelativeLayout.LayoutParams relativeLayoutParams17 = new RelativeLayout.LayoutParams(-2, -2);

        // Button width is 320 / 2.3 = 139.13, truncated to 139 dp.
        relativeLayoutParams17.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, (int) (320 / 2.3));
        relativeLayoutParams17.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, buttonHeight);
        relativeLayoutParams17.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        relativeLayoutParams17.addRule(RelativeLayout.CENTER_VERTICAL, -1);


        left.setOnClickListener(new DiscordFansClickListener());

        // Layout for the video icon that overlaps the ad button's top-right corner.
        RelativeLayout.LayoutParams paramsRight1 = new RelativeLayout.LayoutParams(-2, -2);
        if (AppConfig.getInstance().iaaOpen) {

            ImageView right1 = new ImageView(activity);

            right1.setBackground(new BitmapDrawable(activity.getResources(),
                    ResUtil.getBitmap(activity, "fenlevo/img/iaa/icon_iaa_video")));
            rightButton = new Button(activity);
            // The generated id lets the icon's ALIGN_TOP and RIGHT_OF rules point at this button.
            rightButton.setId(View.generateViewId()); // Generate a unique ID for rightButton.
            ButtonTextSetter.setLocalizedText("Neo_Server_Right_Btn", rightButton);
            rightButton.setGravity(Gravity.CENTER);
            rightButton.setTextColor(NeoUtils.getColor(activity, "neo_count_down_ad"));
            rightButton.setAllCaps(false);
            rightButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_count_down_iaa_background"), -1, 0, 10));

            int iconSize = ViewUtil.dpToPx(activity, 30);  // Set the desired size for the icon.
            int iconLeftShift = ViewUtil.dpToPx(activity, 30);  // Set the desired size for the icon.
            paramsRight1.width = iconSize;
            paramsRight1.height = iconLeftShift;

            paramsRight1.addRule(RelativeLayout.ALIGN_TOP, rightButton.getId());
            paramsRight1.addRule(RelativeLayout.RIGHT_OF, rightButton.getId());

            // The icon is pulled up by half its height and left by two thirds of its width. At a
            // density of 2.0 the icon is 60 px, giving a top margin of -30 and a left margin of
            // -60 / 3 * 2 = -40 px.
            paramsRight1.topMargin = -paramsRight1.height / 2;
            paramsRight1.leftMargin = -paramsRight1.width / 3 * 2;

            // The raised elevation draws the icon above the button it overlaps.
            right1.setElevation(10);  // Set a suitable value for the z-axis elevation.

            rightButton.setOnClickListener(new MaintenanceClickListener(this));

            relativeLayout37.addView(rightButton, relativeLayoutParams17);
            relativeLayout37.addView(right1, paramsRight1);
            NeoUtils.setOnTouch(rightButton, false);

        }

        // The left button reuses relativeLayoutParams17, the same object the ad button was given,
        // so both share one width, height and centering.
        relativeLayout14.addView(left, relativeLayoutParams17);
        NeoUtils.setOnTouch(left, false);
        relativeLayout.addView(relativeLayout14, layoutParams14);
        relativeLayout.addView(relativeLayout37, layoutParams37);


    }


    /**
     * Shows the time left until maintainTime and, while that time is still ahead, starts a
     * one-second CountDownTimer that keeps the text current.
     */
    public final void updateCountdown(TextView countdownTextView, long time) {
        long leftTime = 0;
        String countingTime = "";
        NeoLog.i("daojis maintainTime !=0  maintainTime:" + maintainTime + " ,mStatus: " + status);
        try {
            // maintainTime is loaded from the "maintain_time" init entry only while still 0; a
            // missing entry gives "0". A value that is not a number is logged and leaves it at 0.
            if (maintainTime == 0) {
                String value = AppConfig.getInstance().initData.get("maintain_time") == null ? "0" : ("" + AppConfig.getInstance().initData.get("maintain_time"));
                maintainTime = Long.valueOf(value);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("daojis getSdkInitMap  :"));
        }


        NeoLog.i("daojis maintainTime !=0  maintainTime:" + maintainTime);

        long currentTime = Long.valueOf(NeoUtils.getTimes(false));

        // Outside maintenance mode the time argument replaces whatever was loaded, so the
        // countdown follows the new-server time.
        if (!maintenanceMode) {
            maintainTime = time;
        }
        // Example: maintainTime 100000 and clock 9000 give leftTime 91000 seconds.
        if (maintainTime >= currentTime) {
            leftTime = maintainTime - currentTime;

            try {
                new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss").format(new Date(maintainTime * 1000));


                NeoLog.i("daojis", "Service open time:", String.valueOf(leftTime));
                String dayStr = "";
                int day = 0;
                // Each part appears only once leftTime passes its unit. For 91000: day 1 gives
                // "01:", 4600 % 86400 / 3600 = 1 gives "01:", and 1000 / 60 = 16 gives "16:".
                if (leftTime > 86400) {
                    day = (int) Math.floor(leftTime / 86400);
                    if (day < 10) {
                        dayStr = "0" + day + ":";
                    } else {
                        dayStr = "" + day + ":";
                    }
                }
                String hourStr = "";
                int hour = 0;
                if (leftTime > 3600) {
                    hour = (int) Math.floor(leftTime % 86400 / 3600);
                    if (hour < 10) {
                        hourStr = "0" + hour + ":";
                    } else {
                        hourStr = "" + hour + ":";
                    }
                }
                String minStr = "";
                int min = 0;
                if (leftTime >= 60) {
                    min = (int) Math.floor(leftTime % 86400 % 3600 / 60);
                    if (min < 10) {
                        minStr = "0" + min + ":";
                    } else {
                        minStr = "" + min + ":";
                    }
                }


                // For a positive leftTime, missing hour and minute parts are padded to "00:".
                // 91000 % 60 = 40 gives "01:01:16:40"; 75 seconds gives "00:01:15".
                if (leftTime > 0) {
                    int sec = 0;
                    sec = (int) Math.floor((leftTime) % 60);
                    if (hour <= 0) {
                        hourStr = "00:";
                    }
                    if (min <= 0) {
                        minStr = "00:";
                    }
                    if (sec < 10) {

                        countingTime = dayStr + hourStr + minStr + "0" + sec;
                    } else {
                        countingTime = dayStr + hourStr + minStr + sec;
                    }


                } else {
                    // At exactly zero seconds left, every part is still empty, so the text becomes
                    // an empty string.
                    countingTime = dayStr + hourStr + minStr;
                }


            } catch (Exception E) {
                // Fallback text when formatting throws, showing the raw seconds.
                countingTime = String.format("Server opens in %d seconds", leftTime);
            }

            countdownTextView.setText(countingTime);
            NeoLog.i("daojis", "str=", countingTime);
        } else {
            NeoLog.i("daojis", "Service time open！mStatus:", "" + status);
            // Once the target time has passed, status 1 closes the dialog and returns before any
            // timer starts; otherwise "00:00:00" is shown.
            if (status == 1) {
                NeoLog.i("daojis", "Service open！", "");
                dismissDialog();
                return;
            } else {
                countdownTextView.setText("00:00:00");
            }
        }

        // A timer starts only while the target is still ahead and none is running. A second call
        // while one runs only shows "00:00:00", and closes the dialog when status is 1.
        if (maintainTime >= currentTime) {
            if (countDownTimer == null) {
                NeoLog.i("daojis open！");

                // Runs for leftTime seconds in one-second ticks; 75 seconds left gives a 75000 ms
                // timer with about 75 ticks.
                countDownTimer = new CountDownTimer(leftTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        try {
                            NeoLog.i("daojis", "millisUntilFinished !=0  maintainTime:", String.valueOf(maintainTime));

                            // Each tick recomputes the time left from the clock and maintainTime
                            // instead of millisUntilFinished, so a changed maintainTime or a late
                            // tick is picked up on the next second.
                            long currentTime = Long.valueOf(NeoUtils.getTimes(false));
                            String openTimeStr = "00:00:00";

                            long leftTime = maintainTime - currentTime;
                            new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss").format(new Date(maintainTime * 1000));

                            NeoLog.i("daojis", "Service open time:", String.valueOf(leftTime));
                            String day = "";
                            String hour = "";
                            String min = "";
                            int countHour = 0;
                            int countMin = 0;
                            int countDay = 0;
                            int countSec = 0;
                            // Same day, hour, minute and second formatting as above, so a tick
                            // with 91000 seconds left also shows "01:01:16:40".
                            if (leftTime > 86400) {
                                countDay = (int) Math.floor(leftTime / 86400);
                                if (countDay < 10) {
                                    day = "0" + countDay + ":";
                                } else {
                                    day = "" + countDay + ":";
                                }
                            }
                            if (leftTime > 3600) {
                                countHour = (int) Math.floor(leftTime % 86400 / 3600);
                                if (countHour < 10) {
                                    hour = "0" + countHour + ":";
                                } else {
                                    hour = "" + countHour + ":";
                                }
                            }
                            if (leftTime >= 60) {
                                countMin = (int) Math.floor(leftTime % 86400 % 3600 / 60);
                                if (countMin < 10) {
                                    min = "0" + countMin + ":";
                                } else {
                                    min = "" + countMin + ":";
                                }
                            }

                            if (leftTime > 0) {
                                countSec = (int) Math.floor((leftTime) % 60);
                                if (countHour <= 0) {
                                    hour = "00:";
                                }
                                if (countMin <= 0) {
                                    min = "00:";
                                }
                                if (countSec < 10) {
                                    openTimeStr = day + hour + min + "0" + countSec;
                                } else {
                                    openTimeStr = day + hour + min + countSec;
                                }
                            } else {

                                // At zero or less, the timer stops itself and clears its
                                // reference. With status 1 it closes through dismissDialog; either
                                // way the display is set to "00:00:00".
                                try {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                } catch (Exception e) {

                                }
                                try {
                                    if (status == 1) {
                                        dismissDialog();
                                    } else {
                                    }
                                    openTimeStr = "00:00:00";

                                    countHour = 0;
                                    countDay = 0;
                                    countMin = 0;
                                    countSec = 0;
                                } catch (Exception e) {
                                    NeoLog.e("daojis", "onTick Exception:", e.getLocalizedMessage());
                                    return;
                                }

                            }
                            countdownTextView.setText(openTimeStr);


                            // When every counter is zero and status is 1, the dialog is also
                            // closed directly on top of the dismissDialog call above.
                            if (countHour <= 0 && countDay <= 0 && countMin <= 0 && countSec <= 0) {
                                if (status == 1) {
                                    dialog.dismiss();
                                }

                            }

                        } catch (Exception e) {
                            NeoLog.e("daojis", "onTick Exception:", e.getLocalizedMessage());
                        }
                    }


                    @Override
                    public void onFinish() {
                        // Countdown complete
                        try {
                            countdownTextView.setText("");
                            countDownTimer = null;
                            dialog.dismiss();
                        } catch (Exception e) {
                            NeoLog.e("daojis", "onFinish Exception:", e.getLocalizedMessage());

                        }
                    }
                }.start();
            } else {
                countdownTextView.setText("00:00:00");
                if (status == 1) {
                    dismissDialog();
                }
                NeoLog.i("daojis  not open！");
            }
        }
    }
}
