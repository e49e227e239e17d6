/*
 * Decides which user center sections and entries are shown by combining a config object, filled
 * from a JSON asset, with global switches from NeoData, NeoManager and AppConfig. Every canShow
 * check and canChangeIcon goes through getInstance and getUserConfig, which refill the one shared
 * config object through loadUserConfig. loadUserConfig reads the asset and falls back to an
 * embedded default when the asset is empty or does not parse. Each section that is present sets a
 * has-flag, and each entry becomes a boolean that is true only for the value 1.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.ixsazo.neo_user.data.NeoUserConfigData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File description:
 * 用户中心配置
 */

public final class UserConfigManager {
    /**
     * Created lazily by the synchronized getInstance; every static check reads config through it.
     */
    public static UserConfigManager instance;
    /**
     * Single config object that loadUserConfig creates once and then updates in place, so any
     * reference to it sees later reloads.
     */
    public NeoUserConfigData userConfig;

    /**
     * The account section shows only when NeoData isZD is false and the loaded JSON had an Account
     * section.
     */
    public static boolean canShowAccount(){
        return !NeoData.getInstance().isZD() && getInstance().getUserConfig().isHasAccount();
    }
    public static boolean canShowPersonal(){
        return getInstance().getUserConfig().isPersonal();
    }

    /**
     * The game entry stays hidden while NeoManager reports review mode, whatever the config says.
     */
    public static boolean canShowGame(){
        return !NeoManager.getInstance().isReview() && getInstance().getUserConfig().isGame();
    }

    public static boolean canShowThirdParty(){
        return getInstance().getUserConfig().isThirdParty();
    }

    /**
     * Counts the pipe-separated entries in the icon string. "a|b|c" gives 3, and the config flag
     * then decides. An empty string, a value without a pipe, or "a|", which split trims to one
     * entry, all return false without reading the config.
     */
    public static boolean canChangeIcon(Context context){
        int icons = 0;
        String icon = ResUtil.getGameIconCount(context);
        if(!TextUtils.isEmpty(icon) && icon.contains("|")){
            icons = icon.split("\\|").length;
        }
        if(icons <= 1){return false;}

        return getInstance().getUserConfig().isChangeIcon();
    }

    /**
     * The wallet needs isZD false, no review mode, and a Wallet section in the JSON.
     */
    public static boolean canShowWallet(){
        return !NeoData.getInstance().isZD() && !NeoManager.getInstance().isReview() && getInstance().getUserConfig().isHasWallet();
    }

    /**
     * Recharge additionally requires payments to be enabled in AppConfig.
     */
    public static boolean canShowRecharge(){
        return AppConfig.getInstance().isPayEnabled() && getInstance().getUserConfig().isRecharge();
    }

    public static boolean canShowNeoCoins(){
        return getInstance().getUserConfig().isNeoCoinsDetails();
    }

    public static boolean canShowOrders(){
        return getInstance().getUserConfig().isOrders();
    }

    public static boolean canShowRules(){
        return getInstance().getUserConfig().isRules();
    }

    public static boolean canShowSecurity(){
        return !NeoData.getInstance().isZD()  && getInstance().getUserConfig().isHasSecurity();
    }

    public static boolean canShowPasswordChange(){
        return getInstance().getUserConfig().isPasswordChange();
    }

    public static boolean canShowEmailBind(){
        return getInstance().getUserConfig().isEmailBind();
    }

    public static boolean canShowPhoneBind(){
        return getInstance().getUserConfig().isPhoneBind();
    }

    public static boolean canShowMfa(){
        return getInstance().getUserConfig().isMFA();
    }

    public static boolean canShowSecureSetting(){
        return getInstance().getUserConfig().isSecureSetting();
    }

    public static boolean canShowLoginRecord(){
        return getInstance().getUserConfig().isLoginRecord();
    }

    public static boolean canShowSystemNotice(){
        return getInstance().getUserConfig().isSystemNotice();
    }

    /**
     * The strictest gate: isZD false, iaaOpen on, no review mode, a Benefit section present and
     * its iaa entry equal to 1. canShowIaa below checks only the last of these.
     */
    public static boolean canShowBenefit(){
        return !NeoData.getInstance().isZD() && AppConfig.getInstance().iaaOpen && !NeoManager.getInstance().isReview() && getInstance().getUserConfig().isHasBenefit() &&getInstance().getUserConfig().isIsiaa();
    }

    public static boolean canShowIaa(){
        return getInstance().getUserConfig().isIsiaa();
    }
    public synchronized static UserConfigManager getInstance() {
        if (instance == null) {
            instance = new UserConfigManager();
        }
        return instance;
    }
    /**
     * Returns the result of loadUserConfig, so the asset is read again on every call and the
     * shared object is refreshed each time.
     */
    public final NeoUserConfigData getUserConfig(){
       if(userConfig == null){
           loadUserConfig();
       }
       return loadUserConfig();
    }

    public final NeoUserConfigData loadUserConfig(){
        JSONObject jsonObject = null;
        // Reads the asset through the manager's context. An empty result or a parse error leaves
        // jsonObject null and triggers the embedded fallback below.
        String objectStr = NeoUtils.getAssetString(NeoManager.getInstance().getContext(),"fenlevo/NeoUserConfig");
        try {
            if(!TextUtils.isEmpty(objectStr)){
                jsonObject = new JSONObject(objectStr);
            }
        }catch (JSONException e){
            NeoLog.i("UserConfig","parse user config error",e.getMessage());
        }
        if(jsonObject == null){
            NeoLog.i("parse local json string");

            try {
                // In the embedded default, every section is present and every entry is 1, so
                // without an asset all has-flags and entry flags come out true.
                jsonObject = new JSONObject("{\n" +
                        "  \"gameId\": \"174\",\n" +
                        "  \"DSTName\":\"Soft Launch\",\n" +
                        "   \"UserCenter\":{\n" +
                        "    \"Account\": {\n" +
                        "      \"Personal\": 1,\n" +
                        "      \"Game\": 1,\n" +
                        "      \"ThirdParty\": 1,\n" +
                        "      \"ChangeIcon\": 1\n" +
                        "    },\n" +
                        "    \"Wallet\": {\n" +
                        "      \"Recharge\": 1,\n" +
                        "      \"NeoCoinsDetails\": 1,\n" +
                        "      \"Orders\": 1,\n" +
                        "      \"Rules\": 1\n" +
                        "    },\n" +
                        "    \"Security\": {\n" +
                        "       \"PasswordChange\": 1,\n" +
                        "      \"EmailBind\": 1,\n" +
                        "      \"PhoneBind\": 1,\n" +
                        "      \"MFA\": 1,\n" +
                        "      \"SecureSetting\": 1,\n" +
                        "      \"LoginRecord\": 1\n" +
                        "    },\n" +
                        "    \"Message\": {\n" +
                        "      \"SystemNotice\": 1\n" +
                        "    },\n" +
                        "    \"Benefit\": {\n" +
                        "      \"iaa\": 1\n" +
                        "    },\n" +
                        "    \"DeleteAccount\":{\"DeleteAccount\":1},\n" +
                        "    \"Support\":{\"Support\":1},\n" +
                        "    \"ContactUs\": {\"ContactUs\":1}\n" +
                        "  }\n" +
                        "}\n");
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        // Created on the first load only; later loads overwrite fields on this same object.
        if(userConfig == null){
            userConfig = new NeoUserConfigData();
        }
        try {
            // Setters run only for keys that are present, and has-flags are only ever set to true.
            // A section missing from a later JSON therefore leaves the values from an earlier
            // load.
            if(jsonObject.has("DSTName")){
                userConfig.setDSTName(jsonObject.getString("DSTName"));
            }
            if(jsonObject.has("UserCenter")){
                JSONObject userCenterJsonObject = jsonObject.getJSONObject("UserCenter");
                JSONObject oneJSONObject;
                if( userCenterJsonObject.has("Account")){
                    userConfig.setHasAccount(true);
                    oneJSONObject = userCenterJsonObject.getJSONObject("Account");
                    // optInt returns 0 for a missing or non-numeric entry, so only a value of 1
                    // turns a flag on; 0, 2 or absence all give false.
                    userConfig.setPersonal(oneJSONObject.optInt("Personal") ==1);
                    userConfig.setGame(oneJSONObject.optInt("Game") ==1);
                    userConfig.setThirdParty(oneJSONObject.optInt("ThirdParty") ==1);
                    userConfig.setChangeIcon(oneJSONObject.optInt("ChangeIcon") ==1);
                }
                
                if( userCenterJsonObject.has("Wallet")){
                    oneJSONObject = userCenterJsonObject.getJSONObject("Wallet");
                    userConfig.setHasWallet(true);
                    userConfig.setRecharge(oneJSONObject.optInt("Recharge") ==1);
                    userConfig.setNeoCoinsDetails(oneJSONObject.optInt("NeoCoinsDetails") ==1);
                    userConfig.setOrders(oneJSONObject.optInt("Orders") ==1);
                    userConfig.setRules(oneJSONObject.optInt("Rules") ==1);
                }
                
                if( userCenterJsonObject.has("Security")){
                    oneJSONObject = userCenterJsonObject.getJSONObject("Security");
                    userConfig.setHasSecurity(true);
                    userConfig.setPasswordChange(oneJSONObject.optInt("PasswordChange") ==1);
                    userConfig.setEmailBind(oneJSONObject.optInt("EmailBind") ==1);
                    userConfig.setPhoneBind(oneJSONObject.optInt("PhoneBind") ==1);
                    userConfig.setMFA(oneJSONObject.optInt("MFA") ==1);
                    userConfig.setSecureSetting(oneJSONObject.optInt("SecureSetting") ==1);
                    userConfig.setLoginRecord(oneJSONObject.optInt("LoginRecord") ==1);
                }
                
                if( userCenterJsonObject.has("Message")){
                    oneJSONObject = userCenterJsonObject.getJSONObject("Message");
                    userConfig.setHasMessage(true);
                    userConfig.setSystemNotice(oneJSONObject.optInt("SystemNotice") ==1);
                }
                
                if( userCenterJsonObject.has("Benefit")){
                    oneJSONObject = userCenterJsonObject.getJSONObject("Benefit");
                    userConfig.setHasBenefit(true);
                    userConfig.setIsiaa(oneJSONObject.optInt("iaa") ==1);
                }

                if( userCenterJsonObject.has("DeleteAccount")){
                    oneJSONObject = userCenterJsonObject.getJSONObject("DeleteAccount");
                    userConfig.setHasDeleteAccount(true);
                    userConfig.setDeleteAccount(oneJSONObject.optInt("DeleteAccount") ==1);
                }

                if( userCenterJsonObject.has("Support")){
                    oneJSONObject = userCenterJsonObject.getJSONObject("Support");
                    userConfig.setHasSupport(true);
                    userConfig.setSupport(oneJSONObject.optInt("Support") ==1);
                }

                if( userCenterJsonObject.has("ContactUs")){
                    oneJSONObject = userCenterJsonObject.getJSONObject("ContactUs");
                    userConfig.setHasContactUs(true);
                    userConfig.setContactUs(oneJSONObject.optInt("ContactUs") ==1);
                }
                
            }

        }catch (JSONException e){
            // A section whose value is not an object throws and stops the remaining sections. The
            // object is still returned with whatever was set before the failure.
            e.printStackTrace();
        }
        return userConfig;
    }
}
