/*
 * Builds the login dialog's views directly into a RelativeLayout the caller supplies, placing
 * every control by fixed margins scaled through ScreenScaler or DimensionUtils rather than by
 * nested layouts. buildLoginDialog and buildLoginDialogForStyle both read the last login type
 * stored in preferences. They add the account and phone tabs, or, for styles other than 1 and 2, a
 * back button, and both finish with addForgotAndSignUp and addDividers. Which provider buttons
 * appear, and in what order, comes from getLoginTypes plus the "1" flags in AppConfig's initData;
 * at most two get their own row and the rest are reached through the more button. A badge from
 * addFootprintBadge or addFootprintBadgeToButton marks the control matching the last login type.
 * showPhoneCheckDialog builds a separate confirm dialog whose views are kept in static fields that
 * bindPrimaryButtonAction then acts on.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录弹窗
 */
public final class LoginDialog {
    /**
     * Confirm button of the dialog most recently built by showPhoneCheckDialog. Because it is
     * static, building a second dialog replaces it, and bindPrimaryButtonAction must not run
     * before it is assigned.
     */
    public static Button primaryButton;
    /**
     * Agree toggle of the latest phone-check dialog; like the other static views here, it is
     * replaced on every showPhoneCheckDialog call.
     */
    public static TextView agreeToggle;
    /**
     * Agree state shared across dialogs: showPhoneCheckDialog reads it once to style the confirm
     * button, then sets it to false before building the toggle.
     */
    public static boolean agreeChecked;
    /**
     * The two underlined links of the latest phone-check dialog; each gets its own listener
     * (TermsClickListener, PrivacyClickListener).
     */
    public static TextView termsLink;
    public static TextView privacyLink;

    /**
     * Returns the login providers to offer, ordered as listed in initData's "login_sort" JSON
     * array. Any parse or lookup failure returns a fixed list of five providers instead.
     */
    public static ArrayList<PopupHost> getLoginTypes() {

        try {
            ArrayList<PopupHost> arrayList = new ArrayList<>();

            // A missing key yields "", and a non-String value throws ClassCastException; both end
            // in the fallback list.
            String loginSort = (String) AppConfig.getInstance().initData.getOrDefault("login_sort", "");
            // Candidate pool. VK is only offered when login_sort names it, because the fallback
            // list leaves it out.
            ArrayList<PopupHost> steamLoginItems = new ArrayList<>();
            steamLoginItems.add(new GoogleLoginItem());
            steamLoginItems.add(new AmazonLoginProvider());
            steamLoginItems.add(new DiscordLoginItem());
            steamLoginItems.add(new MicrosoftLoginItem());
            steamLoginItems.add(new FacebookLoginEntry());
            steamLoginItems.add(new VkLoginItem());

            // Expects an array of objects, each with a "name" string. An input of "", malformed
            // text, or an element lacking "name" throws, so the fallback list is used.
            JSONArray jsonArray = new JSONArray(loginSort);

            // Keyed by getSecondaryText, the same name later matched against initData flags. If
            // two candidates shared a name, the later one would win.
            HashMap<String, PopupHost> steamLoginItemsMap = new HashMap<>();
            for (int i = 0; i < steamLoginItems.size(); ++i) {
                PopupHost loginItem = steamLoginItems.get(i);
                steamLoginItemsMap.put(loginItem.getSecondaryText(), loginItem);
            }

            // Output order follows login_sort, not the candidate order. If login_sort lists three
            // names and only the first and third match candidates, the result holds those two in
            // that order. A name listed twice adds the same instance twice.
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                // Names with no matching candidate are skipped silently, so an empty or unmatched
                // login_sort gives an empty list rather than the fallback.
                if (steamLoginItemsMap.containsKey(name)) {
                    arrayList.add(steamLoginItemsMap.getOrDefault(name, null));
                }
            }

            return arrayList;

        } catch (Exception e) {
            // Fallback used when parsing fails; both the login_sort order and VK are absent here.
            ArrayList<PopupHost> arrayList = new ArrayList<>();
            arrayList.add(new GoogleLoginItem());
            arrayList.add(new AmazonLoginProvider());
            arrayList.add(new DiscordLoginItem());
            arrayList.add(new MicrosoftLoginItem());
            arrayList.add(new FacebookLoginEntry());
            return arrayList;
        }
    }

    /**
     * Builds the default login view: the account tab selected, up to two provider buttons below
     * it, an optional more button, then the forgot-password and sign-up row with dividers. width
     * sets the halves used by the tabs and the footer.
     */
    public static void buildLoginDialog(Activity activity, int height, int width,
                                        RelativeLayout contentView, Dialog mBaseDialog) {
        NeoLog.d("DialogManager login neo_to_mobile:" + false);
        String type = "";
        // A failed read is logged and leaves the type as "", which matches none of the badge
        // checks below.
        try {
            type = PreferencesHelper.readString(activity, "login_type", "login_type_key");
            NeoLog.i("login_type get type:" + type);
        } catch (Exception exception) {
            ErrorLogger.logException(exception,
                    StringBuilders.newBuilder("get login_type Exception:"));
        }
        String lastLoginType = type;

        // The phone tab takes the right half: with width 600 it is 300 wide and starts at 300.
        RelativeLayout phoneLayout = new RelativeLayout(activity);
        phoneLayout.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams phoneLp = LayoutUtil.createBackgroundParams(-1, -1,
                0, 20, phoneLayout, -1, -1);
        phoneLp.height = ScreenScaler.toScaledPx(50);
        phoneLp.width = width / 2;
        phoneLp.setMarginStart(width / 2);

        // The account tab takes the left half, with a start margin of 0 dip.
        RelativeLayout homeLayout = new RelativeLayout(activity);
        homeLayout.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams homeLayoutLp = LayoutUtil.createBackgroundParams(-1, -1,
                0, 20, homeLayout, -1, -1);
        homeLayoutLp.height = ScreenScaler.toScaledPx(50);
        homeLayoutLp.width = width / 2;
        homeLayoutLp.setMarginStart((int) DimensionUtils.applyDimension(activity,
                TypedValue.COMPLEX_UNIT_DIP, 0));

        ImageView phoneLoginImg = new ImageView(activity);
        phoneLoginImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        phoneLoginImg.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/phonelogin"));
        RelativeLayout.LayoutParams phoneImgLp = new RelativeLayout.LayoutParams(-2, -2);
        phoneImgLp.height = ScreenScaler.toScaledPx(26);
        phoneImgLp.width = ScreenScaler.toScaledPx(26);
        phoneImgLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        // Tapping the phone tab hands off to HideLayoutClickListener with the dialog and the
        // content view.
        phoneLayout.setOnClickListener(new HideLayoutClickListener(activity, mBaseDialog, contentView));

        LinearLayout.LayoutParams phoneTxtLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
        phoneTxtLp.height = ScreenScaler.toScaledPx(50);

        // 账号icon
        ImageView homeLoginImg = new ImageView(activity);
        homeLoginImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams homeImgLp = new RelativeLayout.LayoutParams(-2, -2);
        homeImgLp.height = ScreenScaler.toScaledPx(26);
        homeImgLp.width = ScreenScaler.toScaledPx(26);
        homeImgLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        LinearLayout.LayoutParams homeTxtLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
        homeTxtLp.height = ScreenScaler.toScaledPx(50);

        RelativeLayout forgetRela = new RelativeLayout(activity);
        RelativeLayout gotoRegisterRela = new RelativeLayout(activity);

        // 默认背景
        forgetRela.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 20));
        gotoRegisterRela.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 20));


        // In this view the account tab is the one drawn as selected.
        homeLayout.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("login_layout_selected", "drawable"));

        homeLoginImg.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/homelogin"));
        // Tapping the account tab goes to DismissOnClickListener.
        homeLayout.setOnClickListener(new DismissOnClickListener(contentView, mBaseDialog));

        homeLayout.addView(homeLoginImg, homeImgLp);
        phoneLayout.addView(phoneLoginImg, phoneImgLp);
        // the icon's word, so the player can name the tab
        TextView phoneWord = new TextView(activity);
        phoneWord.setText(ResUtil.getInstance(activity).getString("neo_phone_login_tab"));
        phoneLayout.addView(phoneWord);

        // Both tab icons get touch feedback through NeoUtils.setOnTouch.
        NeoUtils.setOnTouch(phoneLoginImg, true);
        NeoUtils.setOnTouch(homeLoginImg, true);

        contentView.addView(homeLayout, homeLayoutLp);
        // When the stored type is "12", the phone tab is wrapped in a badge frame with corner
        // radius 10, and that frame is added at phoneLp. Otherwise the tab is added plainly, so it
        // is added exactly once either way.
        if (!TextUtils.isEmpty(lastLoginType) && lastLoginType.equals("12")) {
            addFootprintBadge(activity, contentView, phoneLp, phoneLayout, 10);
        } else {
            contentView.addView(phoneLayout, phoneLp);
        }

        // getLoginTypes runs here and again inside addMoreButton; both calls read the same
        // initData.
        ArrayList<PopupHost> loginTypes = getLoginTypes();
        //检测成功的登录方式数目
        int checkedCount = 0;
        // When NeoData reports isHw, the Hw button takes slot 1, leaving room for only one
        // provider from the list.
        if (NeoData.getInstance().isHw()) {
            addLoginTypeButton(activity, new HwLoginButton(), 1, contentView,
                    lastLoginType);
            checkedCount = 1;
        }
        for (int i = 0; i < loginTypes.size(); i++) {
            PopupHost loginInfo = loginTypes.get(i);
            String name = loginInfo.getSecondaryText();
            // A provider counts only when its initData flag is the string "1"; writing "1".equals
            // keeps a missing name from failing on null.
            if ("1".equals(AppConfig.getInstance().getInitData().get(name))) {
                checkedCount++;
                // checkedCount doubles as the slot passed to addLoginTypeButton. The first two
                // counted providers get slots 1 and 2; later ones only raise the count.
                if (checkedCount <= 2) {
                    addLoginTypeButton(activity, loginInfo, checkedCount,
                            contentView, lastLoginType);
                }
            } else {
                // A provider named "vk" is counted and shown even when its flag is not "1".
                if ("vk".equals(name)) {
                    checkedCount++;
                    if (checkedCount <= 2) {
                        addLoginTypeButton(activity, loginInfo, checkedCount,
                                contentView, lastLoginType);
                    }
                }
            }
        }
        // A count above two means some counted providers got no button of their own, so the more
        // button is added.
        if (checkedCount > 2) {
            addMoreButton(activity, contentView, mBaseDialog, lastLoginType);
        }
        // The footer and dividers are added last, after all tab and provider views.
        addForgotAndSignUp(activity, width, contentView, mBaseDialog, forgetRela, gotoRegisterRela);
        addDividers(activity, width, contentView);
    }

    /**
     * Adds the 25x25 more button at a fixed position. It carries the badge when the last login
     * type is an enabled provider beyond the first two.
     */
    public static void addMoreButton(Activity activity, RelativeLayout contentView,
                                     Dialog mBaseDialog, String lastLoginType) {
        RelativeLayout.LayoutParams viewLp = new RelativeLayout.LayoutParams(-2, -2);
        viewLp.height = ScreenScaler.toScaledPx(25);
        viewLp.width = ScreenScaler.toScaledPx(25);
        Button more = new Button(activity);
        viewLp.setMarginStart(ScreenScaler.toScaledPx(266));
        viewLp.topMargin = ScreenScaler.toScaledPx(251);
        more.setPadding(0, 0, 0, 0);
        more.setText("more");
        NeoUtils.setOnTouch(more);
        more.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "fenlevo/img/neo_login_more")));
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Proceeds only when NeoUtils.onCheck returns false; the login content is then
                // hidden and SocialLoginDialog is shown over the same base dialog.
                if (!NeoUtils.onCheck("other", activity, true)) {
                    contentView.setVisibility(View.GONE);
                    // SocialLoginDialog.instance is created on the first tap and reused on later
                    // ones.
                    if (SocialLoginDialog.instance == null) {
                        SocialLoginDialog.instance = new SocialLoginDialog();
                    }
                    SocialLoginDialog.instance.show(activity, mBaseDialog);
                }
            }
        });

        try {
            if (!TextUtils.isEmpty(lastLoginType)) {
                // Keeps only providers whose flag is "1", so neither a "vk" entry without that
                // flag nor the Hw button counts toward this index.
                ArrayList<PopupHost> filterLoginTypes = getLoginTypes().stream()
                        .filter(LoginDialog::isLoginTypeEnabled)
                        .collect(Collectors.toCollection(ArrayList::new));

                int lastLoginTypeIndex = -1;
                for (int i = 0; i < filterLoginTypes.size(); ++i) {
                    // Matched against getPrimaryText, the value stored as the last login type, not
                    // against the secondary name used for flags.
                    if (lastLoginType.equals(filterLoginTypes.get(i).getPrimaryText())) {
                        lastLoginTypeIndex = i;
                        break;
                    }
                }
                // Index 0 or 1 means the last type is among the first two enabled providers, which
                // carry their own badge. From 2 up the badge goes on more: the third enabled
                // provider gives index 2.
                if (lastLoginTypeIndex >= 2) {
                    addFootprintBadgeToButton(activity, contentView, viewLp, more);
                    // Returns here because the badge frame has already added the button;
                    // continuing would add it a second time.
                    return;
                }
            }
            contentView.addView(more, viewLp);
        } catch (Exception e) {
            // If filtering or lookup throws, the button is still shown, just without a badge.
            contentView.addView(more, viewLp);
        }
    }

    /**
     * True only when initData holds the string "1" under the provider's secondary text; a missing
     * entry gives false.
     */
    public static boolean isLoginTypeEnabled(PopupHost loginInfo) {
        String name = loginInfo.getSecondaryText();
        return "1".equals(AppConfig.getInstance().initData.get(name));
    }

    /**
     * Builds the layout for a given style and adds no provider buttons. type picks the highlighted
     * element; only types 1 and 2 show the tabs, and other types show a back button. The footer
     * and dividers are added in every case.
     */
    public static void buildLoginDialogForStyle(Activity activity, int height,
                                                int width, RelativeLayout contentView,
                                                Dialog mBaseDialog, int type) {
        NeoLog.d("DialogManager login neo_to_mobile:");
        String type0 = "";
        // Same preference read as in buildLoginDialog; on failure the type stays "".
        try {
            type0 = PreferencesHelper.readString(activity, "login_type",
                    "login_type_key");
            NeoLog.i("login_type get type:" + type0);
        } catch (Exception exception) {
            ErrorLogger.logException(exception,
                    StringBuilders.newBuilder("get login_type Exception:"));
        }

        String lastLoginType = type0;

        // layout_one is the phone tab and layout_two the account tab.
        RelativeLayout layout_one = new RelativeLayout(activity);
        layout_one.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams params_phone = LayoutUtil.createBackgroundParams(
                -1, -1, 0, 20, layout_one, -1, -1);
        params_phone.height = ScreenScaler.toScaledPx(50);
        // The phone tab takes the right half: half the width, starting at width / 2.
        params_phone.width = width / 2;
        params_phone.setMarginStart(width / 2);
        RelativeLayout layout_two = new RelativeLayout(activity);
        layout_two.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams params_user = LayoutUtil.createBackgroundParams(-1, -1,
                0, 20, layout_two, -1, -1);
        params_user.height = ScreenScaler.toScaledPx(50);
        // The account tab fills the left half, with a start margin of 0 dip.
        params_user.width = width / 2;
        params_user.setMarginStart((int) DimensionUtils.applyDimension(activity,
                TypedValue.COMPLEX_UNIT_DIP, 0));

        // 手机icon
        final ImageView phone_icn = new ImageView(activity);
        phone_icn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        phone_icn.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/phonelogin"));
        RelativeLayout.LayoutParams phone_params = new RelativeLayout.LayoutParams(-2, -2);
        phone_params.height = ScreenScaler.toScaledPx(26);
        phone_params.width = ScreenScaler.toScaledPx(26);
        phone_params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        // Here a phone tab tap goes to DialogCloseListener rather than HideLayoutClickListener.
        layout_one.setOnClickListener(new DialogCloseListener(activity, mBaseDialog, contentView));

        LinearLayout.LayoutParams phone_txt_params = new LinearLayout.LayoutParams(0, -2, 1.0f);
        phone_txt_params.height = ScreenScaler.toScaledPx(50);

        // 账号icon
        final ImageView user_icn = new ImageView(activity);
        user_icn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams user_icn_params = new RelativeLayout.LayoutParams(-2, -2);
        user_icn_params.height = ScreenScaler.toScaledPx(26);
        user_icn_params.width = ScreenScaler.toScaledPx(26);
        user_icn_params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        LinearLayout.LayoutParams user_txt_params = new LinearLayout.LayoutParams(0, -2, 1.0f);
        user_txt_params.height = ScreenScaler.toScaledPx(50);

        RelativeLayout forgetRela = new RelativeLayout(activity);
        RelativeLayout gotoRegisterRela = new RelativeLayout(activity);

        // 默认背景
        forgetRela.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 20));
        gotoRegisterRela.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 20));
        // highlight the tab matching the requested view type
        switch (type) {
            case 1:
                layout_two.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("login_layout_selected", "drawable"));
                break;
            case 2:
                layout_one.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("login_layout_selected", "drawable"));
                break;
            // Types 3 and 4 replace the white default background of the forgot or sign-up row; any
            // other value outside 1 to 4 highlights nothing.
            case 3:
                forgetRela.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("login_layout_selected", "drawable"));
                break;
            case 4:
                gotoRegisterRela.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier("login_layout_selected", "drawable"));
                break;
        }

        user_icn.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/homelogin"));
        // Tapping the account tab goes to HideAndDismissListener.
        layout_two.setOnClickListener(new HideAndDismissListener(contentView, mBaseDialog));

        // Icons and tabs are attached only for types 1 and 2; for other types the tab views built
        // above are never added.
        if (type == 1 || type == 2) {
            layout_two.addView(user_icn, user_icn_params);
            layout_one.addView(phone_icn, phone_params);

            NeoUtils.setOnTouch(phone_icn, true);
            NeoUtils.setOnTouch(user_icn, true);

            contentView.addView(layout_two, params_user);
            // Same badge rule as in buildLoginDialog: a stored type of "12" wraps the phone tab,
            // with corner radius 10.
            if (!TextUtils.isEmpty(lastLoginType) && lastLoginType.equals("12")) {
                addFootprintBadge(activity, contentView, params_phone, layout_one, 10);
            } else {
                contentView.addView(layout_one, params_phone);
            }

        } else {
            // Types 3, 4 and any other value get a back button in place of the tabs.
            addBackButton(activity, contentView, mBaseDialog);
        }

        addForgotAndSignUp(activity, width, contentView, mBaseDialog, forgetRela, gotoRegisterRela);
        addDividers(activity, width, contentView);
    }

    /**
     * Adds the forgot-password row on the left half and the sign-up row on the right half. The
     * caller supplies both RelativeLayouts so it can set their backgrounds first.
     */
    public static void addForgotAndSignUp(Activity activity, int width, RelativeLayout contentView, Dialog mBaseDialog, RelativeLayout forgetRela, RelativeLayout gotoRegisterRela) {
        NeoLog.d("DialogManager login neo_to_mobile:");
        forgetRela.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams forgetLp = new RelativeLayout.LayoutParams(-1, -1);
        forgetLp.width = width / 2;
        forgetLp.setMarginStart((int) DimensionUtils.applyDimension(activity,
                TypedValue.COMPLEX_UNIT_DIP, 0));
        // Both rows share a top margin of 301 scaled units.
        forgetLp.topMargin = ScreenScaler.toScaledPx(301);

        gotoRegisterRela.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams gotoRegisterLp = new RelativeLayout.LayoutParams(-1, -1);
        gotoRegisterLp.width = width / 2;
        gotoRegisterLp.setMarginStart(width / 2);
        gotoRegisterLp.topMargin = ScreenScaler.toScaledPx(301);

        TextView forgetTxt = new TextView(activity);
        // The label text comes from NeoLanguageData under "Neo_FORGOT_PASSWORD".
        forgetTxt.setText(StringBuilders.newBuilder("")
                .append(NeoLanguageData.getInstance().getString("Neo_FORGOT_PASSWORD")).toString());
        forgetTxt.setGravity(Gravity.CENTER);
        forgetTxt.setTextColor(NeoUtils.getColor(activity, "neo_on_text_color"));
        forgetTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(11));
        RelativeLayout.LayoutParams forgetTextLp = new RelativeLayout.LayoutParams(-2, -2);
        forgetTextLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        forgetTextLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        forgetRela.setOnClickListener(new ForgotPasswordClickListener(activity, mBaseDialog,
                contentView));

        TextView gotoRegisterTv = new TextView(activity);
        gotoRegisterTv.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_sign_up")).toString());
        gotoRegisterTv.setGravity(Gravity.CENTER);
        // initData must hold a "status" entry; calling toString on a missing one throws
        // NullPointerException.
        String current_status = AppConfig.getInstance().initData.get("status").toString();
        // The listener receives the status and is attached whatever its value.
        gotoRegisterRela.setOnClickListener(new BindRegisterClickListener(activity, contentView, mBaseDialog, current_status));
        // The active text colour is used only when status is neither "4" nor "5" and regOpen is
        // non-zero. For example, status "5" with regOpen 1 still gets neo_text_color.
        if (!current_status.equals("4") && !current_status.equals("5") && AppConfig.getInstance().regOpen != 0) {
            gotoRegisterTv.setTextColor(NeoUtils.getColor(activity, "neo_on_text_color"));
        } else {
            gotoRegisterTv.setTextColor(NeoUtils.getColor(activity, "neo_text_color"));
        }
        gotoRegisterTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(11));
        RelativeLayout.LayoutParams gotoRegisterTextLp = new RelativeLayout.LayoutParams(-2, -2);
        gotoRegisterTextLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        gotoRegisterTextLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        forgetRela.addView(forgetTxt, forgetTextLp);
        gotoRegisterRela.addView(gotoRegisterTv, gotoRegisterTextLp);

        NeoUtils.setOnTouch(forgetTxt, false);
        NeoUtils.setOnTouch(gotoRegisterTv, false);

        // Both rows are placed on contentView by absolute margins, so they do not depend on the
        // children added earlier.
        contentView.addView(forgetRela, forgetLp);
        contentView.addView(gotoRegisterRela, gotoRegisterLp);
    }

    /**
     * Draws two lines, each 1 dip high, as empty TextViews with a dark background: one under the
     * tabs and one above the footer row.
     */
    public static void addDividers(Activity activity, int width, RelativeLayout contentView) {
        RelativeLayout.LayoutParams topLine = new RelativeLayout.LayoutParams(-2, -2);
        topLine.height = (int) DimensionUtils.applyDimension(activity,
                TypedValue.COMPLEX_UNIT_DIP, 1);
        // width is passed through DimensionUtils as a dip value.
        topLine.width = (int) DimensionUtils.applyDimension(activity,
                TypedValue.COMPLEX_UNIT_DIP, width);
        topLine.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // The top margin of 50 matches the 50-unit tab height, so the line sits on the tabs' lower
        // edge.
        topLine.topMargin = ScreenScaler.toScaledPx(50);
        TextView lineTxtTop = new TextView(activity);
        lineTxtTop.setText("");
        lineTxtTop.setBackgroundColor(NeoUtils.getColor(activity, "neo_dark_color"));
        contentView.addView(lineTxtTop, topLine);

        RelativeLayout.LayoutParams midLine = new RelativeLayout.LayoutParams(-2, -2);
        midLine.height = (int) DimensionUtils.applyDimension(activity,
                TypedValue.COMPLEX_UNIT_DIP, 1);
        midLine.width = (int) DimensionUtils.applyDimension(activity,
                TypedValue.COMPLEX_UNIT_DIP, width);
        midLine.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // Placed at 302 scaled units less 2 pixels, next to the 301-unit top margin of the forgot
        // and sign-up row.
        midLine.topMargin = ScreenScaler.toScaledPx(302) - 2;
        TextView lineTxtMid = new TextView(activity);
        lineTxtMid.setText("");
        lineTxtMid.setBackgroundColor(NeoUtils.getColor(activity, "neo_dark_color"));
        contentView.addView(lineTxtMid, midLine);
    }

    /**
     * Adds one provider button, 220x37 and centred, in the row given by checkedCount. The button
     * is badged when it matches the last login type.
     */
    public static void addLoginTypeButton(Activity activity, PopupHost loginInfo, int checkedCount,
                                          RelativeLayout contentView, String lastLoginType) {
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
        iconParams.height = ScreenScaler.toScaledPx(37);
        iconParams.width = ScreenScaler.toScaledPx(220);

        Button loginButton = new Button(activity);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // The row top is (checkedCount + 1) * 45 + 110 before scaling: slot 1 gives 200 and slot 2
        // gives 245. Rows are 45 apart, so the 37-high buttons leave an 8-unit gap.
        iconParams.topMargin = ScreenScaler.toScaledPx((checkedCount + 1) * 45 + 110);
        // getActionText supplies the bitmap asset path for the button art.
        loginButton.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, loginInfo.getActionText())));
        // the placeholder art holds no word: the button shows its kind
        loginButton.setText(loginInfo.getSecondaryText());
        NeoUtils.setOnTouch(loginButton);
        // Each provider object supplies its own click listener.
        loginButton.setOnClickListener(loginInfo.getClickListener());
        // getPrimaryText is compared as a string, the same value addMoreButton matches. A matching
        // button is framed with corner radius 0 at iconParams.
        if (!TextUtils.isEmpty(lastLoginType) && lastLoginType.equals(String.valueOf(loginInfo.getPrimaryText()))) {
            addFootprintBadge(activity, contentView, iconParams, loginButton, 0);
        } else {
            contentView.addView(loginButton, iconParams);
        }
    }

    /**
     * Starts Google sign-in only when NeoUtils.onCheck("gg", ...) returns false and Play services
     * are usable; otherwise it shows an error and stops.
     */
    public static void loginWithGoogle(final Activity activity) {
        boolean isStart = true;
        if (!NeoUtils.onCheck("gg", activity, true)) {
            try {
                GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
                int isGooglePlayServicesAvailable = instance.isGooglePlayServicesAvailable(activity);
                // Any result other than SUCCESS blocks the login and shows the Play services error
                // dialog for that code.
                if (isGooglePlayServicesAvailable != ConnectionResult.SUCCESS) {
                    isStart = false;
                    // 2001 is the request code passed to getErrorDialog. The dialog is made
                    // non-cancelable, so back presses and outside touches do not close it.
                    Dialog errorDialog = instance.getErrorDialog(activity, isGooglePlayServicesAvailable, 2001);
                    errorDialog.setCancelable(false);
                    errorDialog.show();
                } else {
                    NeoLog.i("There is a Google environment, you can log in");
                }
            } catch (Throwable e) {
                NeoLog.e(StringBuilders.newBuilder("Google environment check error：")
                        .append(e.getLocalizedMessage()).toString());
                ToastHelper.toast(activity, "Google Login error:" + e.getLocalizedMessage());
                isStart = false;
            }
            if (isStart) {
                // The progress dialog opened here is closed in onVerifyToken; onResult does not
                // close it.
                ProgressUtil.getInstance().openProgressDialog(activity);
                // Logs the login click with value 6 and tag "gg" before the request starts.
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 6, "gg");
                ThirdLoginManager.getInstance().googleLogin(activity, new LoginCallback() {
                    @Override
                    public void onVerifyToken(String msg) {
                        LoginManager.getInstance().loginFail("google login onFilure:" + msg);
                        ProgressUtil.getInstance().closeProgressDialog();
                    }

                    @Override
                    public void onResult(BaseInfo baseInfo) {
                        // label and hint from baseInfo are passed on to loginVerfiy with type 2.
                        NeoLog.i(StringBuilders.newBuilder("googleLogin OAuthUser:").append(baseInfo.label).toString());

                        try {
                            LoginManager.getInstance().loginVerfiy(true, baseInfo.label,
                                    "", 2, baseInfo.hint, "");
                        } catch (Exception e) {
                            // An exception from loginVerfiy is only logged, and the callback
                            // returns normally.
                            ErrorLogger.logException(e,
                                    StringBuilders.newBuilder("gg user is Exception:"));
                        }
                    }
                });
            }
        }
    }

    /**
     * Wraps a view in a FrameLayout with a 20x20 badge in its top-end corner. The frame is added
     * to contentView in the view's place, using the params meant for that view.
     */
    public static void addFootprintBadge(Activity activity, ViewGroup contentView,
                                         ViewGroup.MarginLayoutParams iconParams,
                                         View loginButton, int corner) {
        FrameLayout frameLayout = new FrameLayout(activity);
        Button footprintButton = new Button(activity);
        footprintButton.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "fenlevo/img/zuji-icon.png")));
        FrameLayout.LayoutParams footprintIconParams = new FrameLayout.LayoutParams(-2, -2);
        footprintIconParams.height = ScreenScaler.toScaledPx(20);
        footprintIconParams.width = ScreenScaler.toScaledPx(20);
        // FrameLayout gravity pins the badge to the top-end corner over the wrapped view.
        footprintIconParams.gravity = Gravity.END | Gravity.TOP;
        footprintButton.setLayoutParams(footprintIconParams);
        footprintButton.bringToFront();

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // corner sets the corner radius of the frame's background: 10 for the phone tab, 0 for
        // provider buttons.
        gradientDrawable.setCornerRadius(corner);
        frameLayout.setBackground(gradientDrawable);

        // The view is added first so the badge, added second, draws above it; the view must not
        // already have a parent.
        frameLayout.addView(loginButton);
        frameLayout.addView(footprintButton);

        // The frame takes iconParams, so it lands exactly where the bare view would have.
        contentView.addView(frameLayout, iconParams);
    }

    /**
     * Badge variant for the more button: a smaller 12x12 badge, with the button pinned to 25x25 in
     * the frame's centre.
     */
    public static void addFootprintBadgeToButton(Activity activity, RelativeLayout contentView,
                                                 RelativeLayout.LayoutParams viewLp,
                                                 Button loginButton) {
        FrameLayout frameLayout = new FrameLayout(activity);
        Button footprintButton = new Button(activity);
        footprintButton.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "fenlevo/img/zuji-icon.png")));
        FrameLayout.LayoutParams footprintIconParams = new FrameLayout.LayoutParams(-2, -2);
        footprintIconParams.height = ScreenScaler.toScaledPx(12);
        footprintIconParams.width = ScreenScaler.toScaledPx(12);
        footprintIconParams.gravity = Gravity.END | Gravity.TOP;
        footprintButton.setLayoutParams(footprintIconParams);
        footprintButton.bringToFront();

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(0);
        frameLayout.setBackground(gradientDrawable);

        // Fixed at 25x25 so the button keeps its size inside a frame laid out by viewLp, which is
        // also 25x25.
        FrameLayout.LayoutParams loginButtonLp = new FrameLayout.LayoutParams(-2, -2);
        loginButtonLp.height = ScreenScaler.toScaledPx(25);
        loginButtonLp.width = ScreenScaler.toScaledPx(25);
        loginButtonLp.gravity = Gravity.CENTER;
        loginButton.setLayoutParams(loginButtonLp);

        frameLayout.addView(loginButton);
        frameLayout.addView(footprintButton);

        contentView.addView(frameLayout, viewLp);
    }

    /**
     * Adds a back control at the top-start of contentView, used by buildLoginDialogForStyle in
     * place of the tabs. Tapping it runs ForgotBackClickListener.
     */
    public static void addBackButton(Activity activity, RelativeLayout contentView,
                                     Dialog mBaseDialog) {
        RelativeLayout ll_back = new RelativeLayout(activity);
        RelativeLayout.LayoutParams ll_back_Lp = LayoutUtil.createBackgroundParams(-1,
                -1, 0, 20, contentView, -2, -2);
        // A 40x40 tap area around the 20x20 back icon.
        ll_back_Lp.height = ScreenScaler.toScaledPx(40);
        ll_back_Lp.width = ScreenScaler.toScaledPx(40);
        ll_back_Lp.setMarginStart((int) DimensionUtils.applyDimension(activity,
                TypedValue.COMPLEX_UNIT_DIP, 0));
        ll_back_Lp.topMargin =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                        activity.getResources().getDisplayMetrics());

        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(-2, -2);
        backLp.height = ScreenScaler.toScaledPx(20);
        backLp.width = ScreenScaler.toScaledPx(20);
        backLp.topMargin = MarginUtil.applyStartMargin(20, backLp, 14);

        TextView backImg = new TextView(activity);
        backImg.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/back")));
        NeoUtils.setOnTouch(backImg, true);
        ll_back.setOnClickListener(new ForgotBackClickListener(activity, mBaseDialog, contentView));

        ll_back.addView(backImg, backLp);

        RelativeLayout.LayoutParams backTxtParams = new RelativeLayout.LayoutParams(-2, -2);
        backTxtParams.topMargin = MarginUtil.applyStartMargin(40, backTxtParams, 12);

        TextView backTxt = new TextView(activity);
        backTxt.setTextColor(Color.BLACK);
        backTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(15));
        // The localized label is appended after three leading spaces.
        StringBuilder txt = new StringBuilder("   ");

        // LanguageTextHelper fills backTxt from "Neo_GOTO_LoginView".
        LanguageTextHelper.appendLocalizedText("Neo_GOTO_LoginView", txt, backTxt);

        // The label is added to contentView directly rather than into the tap area, so only the
        // 40x40 area carries the back listener.
        contentView.addView(ll_back, ll_back_Lp);
        contentView.addView(backTxt, backTxtParams);
    }

    /**
     * Shows a confirm dialog for a phone number. It holds the number inside a localized message,
     * cancel and confirm buttons, an agree toggle, and terms and privacy links. phone, area_code
     * and bind_email are passed through to the confirm action.
     */
    public static void showPhoneCheckDialog(final Activity activity, final String phone,
                                            final String area_code, final String bind_email) {
        // The whole build runs inside runOnUiThread, so callers may invoke this method off the
        // main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String sure = LocalizedAppender.appendLocalized("Neo_sure", StringBuilders.newBuilder(""));
                String cancel = LocalizedAppender.appendLocalized("Neo_cancel", StringBuilders.newBuilder(""));
                final Dialog dd = new Dialog(activity);
                dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Non-cancelable: back presses and outside taps do not close it, so it is left
                // through its buttons.
                dd.setCancelable(false);
                RelativeLayout mainView = new RelativeLayout(activity);
                RelativeLayout.LayoutParams mLayout =
                        LayoutUtil.createBackgroundParams(-1, -1, 0, 10,
                                mainView, -2, -2);
                // The dialog content is 380x240 dip and centred.
                mLayout.height = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 240);
                mLayout.width = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 380);
                mLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                mLayout.addRule(RelativeLayout.CENTER_VERTICAL, -1);

                RelativeLayout.LayoutParams mTxtLayout =
                        new RelativeLayout.LayoutParams(-2, -2);
                mTxtLayout.setMarginStart(
                        (int) DimensionUtils.applyDimension(activity,
                                TypedValue.COMPLEX_UNIT_DIP, 40));
                mTxtLayout.topMargin = (int) DimensionUtils.applyDimension(
                        activity, TypedValue.COMPLEX_UNIT_DIP, 90);

                final TextView phoneTxt = new TextView(activity);
                phoneTxt.setTextColor(Color.BLACK);
                // Every "{phone}" in the localized text is replaced with the phone argument.
                String str = LocalizedAppender.appendLocalized("Neo_Phone_Check_Text", new StringBuilder("")).replace("{phone}", phone);
                phoneTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(15));
                phoneTxt.setText(str);
                mainView.addView(phoneTxt, mTxtLayout);

                //取消按钮
                RelativeLayout.LayoutParams cxLayout =
                        new RelativeLayout.LayoutParams(-2, -2);
                cxLayout.height = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 35);
                cxLayout.width = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 140);
                // Cancel spans 40 to 180 dip and confirm spans 200 to 340, leaving 40 dip on each
                // side of the 380-dip width.
                cxLayout.setMarginStart((int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 40));
                cxLayout.topMargin = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 180);

                final Button cxBut = new Button(activity);
                cxBut.setPadding(0, 0, 0, 0);
                cxBut.setText(cancel);
                cxBut.setAllCaps(false);
                cxBut.setTextColor(Color.BLACK);
                cxBut.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 30));
                NeoUtils.setOnTouch(cxBut);
                // Cancel logs NOTICE_CANCEL and dismisses only this dialog.
                cxBut.setOnClickListener(new CancelClickListener(dd));
                mainView.addView(cxBut, cxLayout);

                //确定按钮
                RelativeLayout.LayoutParams qdLayout =
                        new RelativeLayout.LayoutParams(-2, -2);
                qdLayout.height = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 35);
                qdLayout.width = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 140);
                qdLayout.setMarginStart((int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 200));
                qdLayout.topMargin = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 180);

                // Stored in the static field so bindPrimaryButtonAction can attach listeners to
                // it.
                primaryButton = new Button(activity);
                primaryButton.setPadding(0, 0, 0, 0);
                primaryButton.setText(sure);
                primaryButton.setAllCaps(false);
                primaryButton.setTextColor(Color.WHITE);
                // The button is green when agreeChecked is true and grey otherwise. The value read
                // here is whatever the previous dialog left.
                if (agreeChecked) {
                    primaryButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 30));
                    bindPrimaryButtonAction(activity, true, phone, area_code, bind_email, dd);
                } else {
                    primaryButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_text_color"), -1, 0, 30));
                    bindPrimaryButtonAction(activity, false, phone, area_code, bind_email, dd);
                }
                NeoUtils.setOnTouch(primaryButton);
                primaryButton.setOnClickListener(new NoOpClickListener());
                mainView.addView(primaryButton, qdLayout);
                //Top
                RelativeLayout.LayoutParams images = new RelativeLayout.LayoutParams(-2, -2);
                images.height = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 65);
                images.width = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 380);
                images.topMargin = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 0);
                // A 65-dip green band across the top, behind the white title at 20 dip.
                ImageView imageView = new ImageView(activity);
                imageView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 10));
                mainView.addView(imageView, images);

                //同意协议文字
                agreeChecked = false;
                RelativeLayout.LayoutParams agreeIconLayout =
                        new RelativeLayout.LayoutParams(-2, -2);
                agreeIconLayout.height = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 20);
                agreeIconLayout.width = (int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 20);
                agreeIconLayout.setMarginStart((int) DimensionUtils.applyDimension(activity,
                        TypedValue.COMPLEX_UNIT_DIP, 40));
                agreeIconLayout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        145, activity.getResources().getDisplayMetrics());

                agreeToggle = new TextView(activity);
                // agreeChecked is false at this point, so the toggle starts with the no_in art and
                // the confirm button grey with the inert action.
                if (agreeChecked) {
                    agreeToggle.setBackground(new BitmapDrawable(activity.getResources(),
                            ResUtil.getBitmap(activity, "fenlevo/img/on_in")));
                    primaryButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 30));
                    bindPrimaryButtonAction(activity, true, phone, area_code, bind_email, dd);
                } else {
                    agreeToggle.setBackground(new BitmapDrawable(activity.getResources(),
                            ResUtil.getBitmap(activity, "fenlevo/img/no_in")));
                    primaryButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_text_color"), -1, 0, 30));
                    bindPrimaryButtonAction(activity, false, phone, area_code, bind_email, dd);
                }

                // AgreeClickListener receives the same phone, area code, email and dialog as the
                // confirm action.
                agreeToggle.setOnClickListener(new AgreeClickListener(activity, phone, area_code,
                        bind_email, dd));
                mainView.addView(agreeToggle, agreeIconLayout);

                RelativeLayout.LayoutParams contactTxtLayout =
                        new RelativeLayout.LayoutParams(-2, -2);
                contactTxtLayout.setMarginStart(
                        (int) DimensionUtils.applyDimension(activity,
                                TypedValue.COMPLEX_UNIT_DIP, 60));
                // The terms link at 137 dip and the privacy link at 151 dip sit on either side of
                // the toggle at 145.
                contactTxtLayout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        137, activity.getResources().getDisplayMetrics());

                termsLink = new TextView(activity);
                termsLink.setTextColor(Color.BLUE);
                termsLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12));
                LanguageTextHelper.appendLocalizedText("Neo_confirm_text1", StringBuilders.newBuilder("  "), termsLink);
                termsLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                termsLink.setOnClickListener(new TermsClickListener(activity));
                NeoUtils.setOnTouch(termsLink);
                mainView.addView(termsLink, contactTxtLayout);

                RelativeLayout.LayoutParams contactTxt2Layout =
                        new RelativeLayout.LayoutParams(-2, -2);
                contactTxt2Layout.setMarginStart(
                        (int) DimensionUtils.applyDimension(activity,
                                TypedValue.COMPLEX_UNIT_DIP, 60));
                contactTxt2Layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        151, activity.getResources().getDisplayMetrics());

                privacyLink = new TextView(activity);
                privacyLink.setTextColor(Color.BLUE);
                privacyLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12));
                privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                LanguageTextHelper.appendLocalizedText("Neo_confirm_text3", StringBuilders.newBuilder("  "), privacyLink);
                privacyLink.setOnClickListener(new PrivacyClickListener(activity));
                NeoUtils.setOnTouch(privacyLink);
                mainView.addView(privacyLink, contactTxt2Layout);

                //标题
                String Neo_Phone_Check = LocalizedAppender.appendLocalized("Neo_Phone_Check", StringBuilders.newBuilder(""));
                RelativeLayout.LayoutParams contactTitleLayout =
                        new RelativeLayout.LayoutParams(-2, -2);
                contactTitleLayout.setMarginStart(
                        (int) DimensionUtils.applyDimension(activity,
                                TypedValue.COMPLEX_UNIT_DIP, 40));
                contactTitleLayout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        20, activity.getResources().getDisplayMetrics());

                TextView contactTitleTxt = new TextView(activity);
                contactTitleTxt.setTextColor(Color.WHITE);
                contactTitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(16));
                contactTitleTxt.setText(Neo_Phone_Check);
                mainView.addView(contactTitleTxt, contactTitleLayout);
                // mLayout gives the 380x240 content size. The window background was set
                // transparent above, so only the drawn shapes show.
                dd.setContentView(mainView, mLayout);
                dd.show();
            }
        });
    }

    /**
     * Sets the confirm button's action. When email is true, a tap logs the click, runs loginVerfiy
     * with type 12 and the given phone data, then dismisses; when false, a tap does nothing.
     * primaryButton must already be assigned.
     */
    public static void bindPrimaryButtonAction(final Activity activity, boolean email, final String phone,
                                               final String area_code, final String bind_email,
                                               final Dialog mBaseDialog) {
        if (email) {
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NeoUtils.loginClick("dc_neo_sdk_new_login_method", 4, "reg");
                    // loginVerfiy runs only when NeoUtils.onCheck returns false.
                    if (!NeoUtils.onCheck("tosignLogin", activity, true)) {
                        try {
                            // A failure is logged and swallowed, so the dismiss below still runs.
                            LoginManager.getInstance().loginVerfiy(false, true, phone, "",
                                    12, "", area_code, 1, bind_email);
                        } catch (Exception e) {
                            NeoLog.i("setToLogin", "neo sign is Exception:", e.getLocalizedMessage());
                        }
                    }
                    // Dismisses whether or not onCheck blocked the login; a null dialog is
                    // skipped.
                    if (mBaseDialog != null) {
                        mBaseDialog.dismiss();
                    }
                }
            });
        } else {
            // In the inert state the listener ignores taps.
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { }
            });
        }
    }
}
