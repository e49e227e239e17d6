/*
 * Chooses the UI language and loads its string table into NeoLanguageData. switchLanguage saves
 * the requested code if the configured language list contains it, and a fallback otherwise. It
 * then reads the effective code back through getLanguage and builds the table: the asset file for
 * that language, overridden by non-empty local entries, with missing keys filled from the English
 * asset. After installing the table, it reruns the VIP check for a logged-in user and
 * reinitializes the sensitive-word filter once AppConfig reports initDone. It keeps a separate
 * English map only when the active file is not English.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class LanguageHelper {

    public static void switchLanguage(Activity activity, String languageCode) {
        if (!TextUtils.isEmpty(NeoData.getInstance().getLanguageType())) {
            // contains is a plain substring test on the configured language string; the fallback
            // saved is "ar" when isZD is set, else "en".
            if (NeoData.getInstance().getLanguageType().contains(languageCode)) {
                PreferencesHelper.saveString(activity, "set_language", "language", languageCode);
            } else {
                String defaultLanguage = NeoData.getInstance().isZD() ? "ar" : "en";
                PreferencesHelper.saveString(activity, "set_language", "language", defaultLanguage);
            }
        } else {
            String defaultLanguage = NeoData.getInstance().isZD() ? "ar" : "en";
            PreferencesHelper.saveString(activity, "set_language", "language", defaultLanguage);
        }
        // The saved value is read back through getLanguage, which can still change it: "in"
        // becomes "id", and isZD forces "ar".
        String language = getLanguage(activity);
        NeoLog.i("switchLanguage", "___________________________language:" + language, "");
        String fileName = null;
        // The file is neo_ followed by the code for a listed code and neo_en otherwise; for
        // example, code "id" loads fenlevo/language/neo_id.
        if (!TextUtils.isEmpty(NeoData.getInstance().getLanguageType()))
            if (NeoData.getInstance().getLanguageType().contains(language)) {
                fileName = StringConcat.concat("neo_", language);
            } else {
                fileName = "neo_en";
            }
        // Two sources under the same name: getAssetString2 supplies the base table and
        // getAssetStringLocal the overrides.
        String assetJson = NeoUtils.getAssetString2(activity, "fenlevo/language/" + fileName);
        String localJson = NeoUtils.getAssetStringLocal(activity, "fenlevo/language/" + fileName);
        try {
            Map<String, Object> baseMap = NeoUtils.getJsonToMap(new JSONObject(assetJson));
            try {
                Map<String, Object> localMap = NeoUtils.getJsonToMap(new JSONObject(localJson));
                for (Map.Entry<String, Object> entry : localMap.entrySet()) {
                    String key = entry.getKey();
                    // Empty values and the literal text "null" are skipped, so they cannot blank
                    // out base entries. A non-string value throws here, and the inner catch stops
                    // merging while keeping what was merged so far.
                    String value = (String) entry.getValue();
                    if (TextUtils.isEmpty(value) || "null".equals(value))
                        continue;
                    baseMap.put(key, value);
                }
                String enJson = NeoUtils.getAssetString2(activity,
                        "fenlevo/language/neo_en");
                Map<String, Object> enMap = NeoUtils
                        .getJsonToMap(new JSONObject(enJson));
                // English only fills keys that are still absent, so entries from the language's
                // own and local files win.
                for (Map.Entry<String, Object> entry : enMap.entrySet()) {

                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (!TextUtils.isEmpty(value) && !baseMap.containsKey(key)) {
                        baseMap.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The map is installed even if the inner merge failed, and only then is dependent data
            // refreshed.
            NeoLanguageData.getInstance().setMap(baseMap);
            if (LoginManager.getInstance().isLogin()) {
                VipLevelChecker.getInstance().checkVipLevel(activity, NeoManager.getInstance().getGameData(), null);
            }

            if (AppConfig.getInstance().initDone) {
                if (SensitiveWordFilter.instance == null) {
                    // The filter is created on first use and reinitialized on every later language
                    // switch once initDone is set.
                    SensitiveWordFilter.instance = new SensitiveWordFilter();
                }
                SensitiveWordFilter.instance.init(activity, false);
            }
        } catch (Exception e) {
            NeoLog.e("switchLanguage", "switchLanguage Exception:", e.getMessage());
        }
        // When the active file is English, the separate English map is cleared; otherwise it is
        // loaded through getAssetString only if not already held.
        if ("neo_en".equals(fileName)) {
            NeoLanguageData.getInstance().setEnMap(null);
        } else if (NeoLanguageData.getInstance().getEnMap() == null) {
            try {
                String enJson = NeoUtils.getAssetString(activity, "fenlevo/language/neo_en");
                Map enMap = NeoUtils.getJsonToMap(new JSONObject(enJson));
                NeoLanguageData.getInstance().setEnMap(enMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolution order: isZD forces "ar"; otherwise the saved preference is used, or the device
     * default if none is saved. "in" is renamed "id", and the code is returned only if the
     * configured list contains it, else "en".
     */
    public static String getLanguage(Context context) {
        if (NeoData.getInstance().isZD()) {
            return "ar";
        }
        String language = null;
        try {
            String saved = PreferencesHelper.readString(context, "set_language", "language");
            language = saved;
        } catch (Exception e) {
            NeoLog.e("getLanguage", "getLanguage fromSp Exception:", e.getLocalizedMessage());
        }
        if (TextUtils.isEmpty(language)) {
            language = getDefaultLanguage();
        }
        if (language.equals("in")) {
            language = "id";
        }
        if (!TextUtils.isEmpty(NeoData.getInstance().getLanguageType())) {
            if (NeoData.getInstance().getLanguageType().contains(language)) {
                return language;
            }
            if (NeoData.getInstance().isZD()) {
                return "ar";
            }
        } else {

            // An empty language list shows the text "1901010" as a toast before falling back; the
            // cast requires the context to be an Activity.
            ToastHelper.toast((Activity) context, "1901010");
            if (NeoData.getInstance().isZD()) {
                return "ar";
            }
        }
        return "en";
    }

    public static String getDefaultLanguage() {
        if (NeoData.getInstance().isZD()) {
            return "ar";
        }
        String country = null;
        String language = null;
        // On API 24 and up the first entry of the user's locale list is used; older versions use
        // Locale.getDefault().
        Locale locale = Build.VERSION.SDK_INT >= 24 ? LocaleList.getDefault().get(0) : Locale.getDefault();
        country = locale.getCountry();
        language = locale.getLanguage();
        // Any locale with country CN is reported as "cn" whatever its language, so zh_CN gives
        // "cn"; other locales return the bare language code, such as "en" for en_US.
        if (country.equals("CN")) {
            language = "cn";
        }
        return language;
    }
}
