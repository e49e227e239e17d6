/*
 * Formats amounts and counts for display using the device's default locale, and builds parameter
 * maps for requests. The cent formatters divide by 100 at two decimals with HALF_UP rounding and
 * fall back to plain division on error. The two map builders produce the identifying fields for a
 * request and the outer map that wraps an encrypted payload.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

public final class NumberFormatUtil {

    /**
     * Returns the name unchanged in olg image mode or when it already ends in ".png". Otherwise it
     * appends the suffix, so "icon" becomes "icon.png".
     */
    public static String withImageSuffix(String imageName) {
        boolean olgMode = NeoSDK.getInstance().isOlgImgMode();
        if (olgMode || imageName.endsWith(".png")) {
            return imageName;
        }
        return StringConcat.concat(imageName, ".png");
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of cents before dividing by 100 to scale
     * 2 with HALF_UP rounding. For example, 12345.0 gives 123.45, shown as "123.45" in an English
     * locale and "123,45" in a German one.
     */
    public static String formatCentsValue(double cents) {
        try {
            BigDecimal amount = new BigDecimal(cents).divide(BigDecimal.valueOf(100L), 2, RoundingMode.HALF_UP);
            NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
            format.setGroupingUsed(true);
            return format.format(amount);
        } catch (Exception e) {
            return String.valueOf(cents / 100.0);
        }
    }

    /**
     * Whole cents are divided exactly, so 1234567 gives "12,345.67" in an English locale. If
     * anything fails, cents/100.0 is returned unformatted.
     */
    public static String formatCents(long cents) {
        try {
            BigDecimal amount = new BigDecimal(cents).divide(BigDecimal.valueOf(100L), 2, RoundingMode.HALF_UP);
            NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
            format.setGroupingUsed(true);
            return format.format(amount);
        } catch (Exception e) {
            return String.valueOf(cents / 100.0);
        }
    }

    /**
     * Parses a whole number and groups its digits, so "1234567" gives "1,234,567". A null, empty,
     * decimal or non-numeric input returns "0".
     */
    public static String formatNumberGrouped(String number) {
        try {
            long value = Long.parseLong(number);
            NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
            format.setGroupingUsed(true);
            return format.format(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Has no fallback. NumberFormat's default HALF_EVEN rounding applies here, unlike the HALF_UP
     * rounding in the cent formatters.
     */
    public static String formatDecimal2(double value) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        format.setGroupingUsed(true);
        return format.format(value);
    }

    /**
     * A null or empty input gives "0". A value with a dot is parsed as float and truncated to
     * whole cents, so "12.9" becomes 12 and then "0.12". Input that cannot be parsed is returned
     * unchanged.
     */
    public static String formatCentsString(String cents) {
        if (TextUtils.isEmpty(cents)) return "0";
        try {
            return cents.contains(".")
                    ? formatCents((long) Float.parseFloat(cents))
                    : formatCents(Long.parseLong(cents));
        } catch (Exception ignored) {
            return cents;
        }
    }

    /**
     * The timestamp is stored as getTimes returns it, including 0. With no login info, the map has
     * no token, username or account keys. deviceId comes from ContextUtil.context rather than the
     * context parameter.
     */
    public static HashMap<String, Object> buildBaseParams(Context context) {
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);
        long timestamp = NeoUtils.getTimes(false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("hashValue", SignatureUtils.getSignatureHash(context));
        params.put("md5Value", SignatureUtils.getSignMd5(context));
        params.put("opId", NeoData.getInstance().getOpId());
        params.put("gameId", NeoData.getInstance().getGameId());
        params.put("timestamp", timestamp);
        if (userInfo != null) {
            params.put("token", userInfo.getAccessToken());
            params.put("username", userInfo.getUserName());
            params.put("account", userInfo.getAccount());
        }
        params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
        return params;
    }

    /**
     * encry is placed as given under "data", next to the plain identifying fields. There is no
     * account field, unlike the outer maps of the bind tasks.
     */
    public static HashMap<String, Object> buildDataParams(String encry) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("opId", NeoData.getInstance().getOpId());
        result.put("gameId", NeoData.getInstance().getGameId());
        result.put("data", encry);
        result.put("sdkVersion", NeoData.getInstance().getSdkVersion());
        result.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
        return result;
    }
}
