/*
 * Maps a dotted route string to a user-center screen or action. Each route is guarded by
 * UserConfigManager flags, usually a section check plus an item check, and a failed check ends the
 * call with nothing shown. Section routes open NeoUserCenterMainAct with an "index" extra: Account
 * 0, Wallet 1, Security 2, Message 3, Benefit 4. Leaf routes start their own activity, run a
 * background check or call into SDK managers. Any non-empty string that matches no case opens the
 * general user center.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsazo.neo_user.ui.BindAct;
import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.BindPhoneAct;
import com.ixsazo.neo_user.ui.DeviceListAct;
import com.ixsazo.neo_user.ui.GameIconAct;
import com.ixsazo.neo_user.ui.GameInfoAct;
import com.ixsazo.neo_user.ui.NeoBRecActivity;
import com.ixsazo.neo_user.ui.NeoMsgActivity;
import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.ixsazo.neo_user.ui.UserInfoAct;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.util.RouterUtil;

public final class UserCenterRouter {

    public static void route(Activity activity, String target) {

        // isEmpty covers both null and "", so neither reaches the default user center.
        if (TextUtils.isEmpty(target)) {
            return;
        }

        // Matching is exact and case-sensitive. "UserCenter.Account.Personal" never falls into
        // "UserCenter.Account", and "usercenter.account" goes to the default.
        switch (target) {
            case "UserCenter.Account.Personal":
                //Personal
                if (UserConfigManager.canShowAccount() && UserConfigManager.canShowPersonal()) {
                    activity.startActivity(new Intent(activity, UserInfoAct.class));
                }
                break;
            case "UserCenter.Account.Game":
                // Game
                if (UserConfigManager.canShowAccount() && UserConfigManager.canShowGame()) {
                    activity.startActivity(new Intent(activity, GameInfoAct.class));
                }
                break;
            case "UserCenter.Account.ThirdParty":
                // ThirdParty
                if (UserConfigManager.canShowAccount() && UserConfigManager.canShowThirdParty()) {
                    activity.startActivity(new Intent(activity, BindAct.class));
                }
                break;
            case "UserCenter.Account.ChangeIcon":
                // ChangeIcon
                if (UserConfigManager.canShowAccount() && UserConfigManager.canChangeIcon(activity)) {
                    activity.startActivity(new Intent(activity, GameIconAct.class));
                }
                break;
            case "UserCenter.Account":
                // Account
                if (UserConfigManager.canShowAccount()) {
                    Intent intent = new Intent(activity, NeoUserCenterMainAct.class);
                    intent.putExtra("index", 0);
                    activity.startActivity(intent);
                }
                break;
            case "UserCenter.Security.PhoneBind":
                // PhoneBind
                if (UserConfigManager.canShowSecurity() && UserConfigManager.canShowPhoneBind()) {
                    activity.startActivity(new Intent(activity, BindPhoneAct.class));
                }
                break;
            case "UserCenter.Security.EmailBind":
                // EmailBind
                if (UserConfigManager.canShowSecurity() && UserConfigManager.canShowEmailBind()) {
                    activity.startActivity(new Intent(activity, BindEmailAct.class));
                }
                break;
            case "UserCenter.Security.MFA":
                // MFA
                if (UserConfigManager.canShowSecurity() && UserConfigManager.canShowMfa()) {
                    VerifyLoginSender.getInstance();
                    // The Google authorization check runs on a worker thread through
                    // ThreadUtil.runInSubThread, and AvailabilityCallback decides what follows, so
                    // nothing opens directly here.
                    ThreadUtil.runInSubThread(new CheckGoogleAuthorizeTask(activity, new AvailabilityCallback(activity)));
                }
                break;
            case "UserCenter.Security.PasswordChange":
                // PasswordChange
                if (UserConfigManager.canShowSecurity() && UserConfigManager.canShowPasswordChange()) {
                    VerifyLoginSender.getInstance();
                    OtpBindCallbackImpl bindCallback = new OtpBindCallbackImpl(activity);
                    // Runs the same check as MFA, but the result goes through an
                    // OtpAvailableCallback wrapping an OtpBindCallbackImpl for this activity.
                    ThreadUtil.runInSubThread(new CheckGoogleAuthorizeTask(activity, new OtpAvailableCallback(bindCallback)));
                }
                break;
            case "UserCenter.Security.SecureSetting":
                // SecureSetting
                if (UserConfigManager.canShowSecurity() && UserConfigManager.canShowSecureSetting()) {
                    // The requester is created on first use and reused, and the check starts with
                    // a null second argument.
                    if (SecureSettingRequester.instance == null) {
                        SecureSettingRequester.instance = new SecureSettingRequester();
                    }
                    SecureSettingRequester.instance.checkSecureSetting(activity, null);
                }
                break;
            case "UserCenter.Security.LoginRecord":
                // LoginRecord
                if (UserConfigManager.canShowSecurity() && UserConfigManager.canShowLoginRecord()) {
                    activity.startActivity(new Intent(activity, DeviceListAct.class));
                }
                break;
            case "UserCenter.Security":
                // Security
                if (UserConfigManager.canShowSecurity()) {
                    // Section routes check only their section flag before opening the main screen.
                    Intent intent = new Intent(activity, NeoUserCenterMainAct.class);
                    intent.putExtra("index", 2);
                    activity.startActivity(intent);
                }
                break;
            case "UserCenter.Wallet.NeoCoinsDetails":
                // NeoCoinsDetails
                if (UserConfigManager.canShowWallet() && UserConfigManager.canShowNeoCoins()) {
                    // Coins details and orders share NeoBRecActivity and differ only in the "type"
                    // extra.
                    Intent intent = new Intent(activity, NeoBRecActivity.class);
                    intent.putExtra("type", 1); //NeoCoins
                    activity.startActivity(intent);
                }
                break;
            case "UserCenter.Wallet.Orders":
                // Orders
                if (UserConfigManager.canShowWallet() && UserConfigManager.canShowOrders()) {
                    Intent intent = new Intent(activity, NeoBRecActivity.class);
                    intent.putExtra("type", 2); //Orders
                    activity.startActivity(intent);
                }
                break;
            case "UserCenter.Wallet.Recharge":
                // Recharge
                if (UserConfigManager.canShowWallet() && UserConfigManager.canShowRecharge()) {
                    // Records the show time before the recharge page is opened through
                    // NeoRepository.
                    NeoPreferencesUtils.setNeoBShowTime();
                    NeoRepository.getInstance().openOauthUrl(activity, "0", true, new EmptyStringCallback());
                }
                break;
            case "UserCenter.Wallet.Rules":
                // Rules
                if (UserConfigManager.canShowWallet() && UserConfigManager.canShowRules()) {
                    // Rules open through RouterUtil.goRule instead of an activity started here.
                    RouterUtil.goRule(activity);
                }
                break;
            case "UserCenter.Wallet":
                // Wallet
                if (UserConfigManager.canShowWallet()) {
                    Intent intent = new Intent(activity, NeoUserCenterMainAct.class);
                    intent.putExtra("index", 1);
                    activity.startActivity(intent);
                }
                break;
            case "UserCenter.Benefit.iaa":
                // benefit
                if (UserConfigManager.canShowBenefit() && UserConfigManager.canShowIaa()) {
                    AdManager adManager = AdManager.getInstance();
                    // iaaOpen is a third gate on top of the two config flags.
                    if (AppConfig.getInstance().iaaOpen) {
                        // Loading starts only when no ad object exists. The same call shows the ad
                        // only if adLoaded is already true; otherwise it shows a loading toast.
                        if (adManager.rewardedAd == null) {
                            adManager.loadAd(activity);
                        }
                        if (adManager.adLoaded) {
                            // The show time is saved just before the ad is shown with the
                            // "benefit" argument.
                            NeoPreferencesUtils.setIaaShowTime();
                            adManager.rewardedAd.show(activity, "benefit");
                        } else {
                            ToastHelper.toast(activity, "Advertisement is loading!");
                        }
                    }
                }
                break;
            case "UserCenter.DeleteAccount":
                // DeleteAccount
                if (UserConfigManager.getInstance().getUserConfig().isHasDeleteAccount() && UserConfigManager.getInstance().getUserConfig().isDeleteAccount()) {
                    NeoManager.getInstance().delAccount();
                }
                break;
            case "UserCenter.Benefit":
                // Benefit
                if (UserConfigManager.canShowBenefit()) {
                    Intent intent = new Intent(activity, NeoUserCenterMainAct.class);
                    intent.putExtra("index", 4);
                    activity.startActivity(intent);
                }
                break;
            case "UserCenter.Message":
                // Message
                if (!NeoData.getInstance().isZD() && UserConfigManager.getInstance().getUserConfig().isHasMessage()) {
                    Intent intent = new Intent(activity, NeoUserCenterMainAct.class);
                    intent.putExtra("index", 3);
                    activity.startActivity(intent);
                }
                break;
            case "UserCenter.Message.SystemNotice":
                // SystemNotice
                if (!NeoData.getInstance().isZD() && UserConfigManager.getInstance().getUserConfig().isHasMessage()
                        && UserConfigManager.canShowSystemNotice()) {
                    activity.startActivity(new Intent(activity, NeoMsgActivity.class));
                }
                break;
            case "UserCenter.Support":
                // Support
                if (NeoManager.getInstance().hasSupport() && UserConfigManager.getInstance().getUserConfig().isHasSupport()
                        && UserConfigManager.getInstance().getUserConfig().isSupport()) {
                    NeoManager.getInstance().openSupport();
                }
                break;
            case "UserCenter.ContactUs":
                // ContactUs
                if (!TextUtils.isEmpty((String) AppConfig.getInstance().initData.get("supportEmail")) && UserConfigManager.getInstance().getUserConfig().isHasContactUs()
                        && UserConfigManager.getInstance().getUserConfig().isContactUs()) {
                    try {
                        final String appEmail = (String) AppConfig.getInstance().initData.get("supportEmail");
                        // Uri.fromParts encodes the address as the mailto scheme-specific part,
                        // and the subject, body and chooser title are empty. Any exception from
                        // building or starting the chooser is caught and dropped.
                        final Intent it = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", appEmail, null));
                        it.putExtra(Intent.EXTRA_SUBJECT, "");
                        it.putExtra(Intent.EXTRA_TEXT, "");
                        activity.startActivity(Intent.createChooser(it, ""));
                    } catch (Exception e) {

                    }
                }
                break;
            default:
                // Any unmatched non-empty route, including a misspelled one, opens the general
                // user center.
                NeoSDK.getInstance().userCenter();
        }
    }
}
