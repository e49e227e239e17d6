/*
 * Fills one shared JSON object with the package name, device brand, model, Android release and
 * first supported ABI. CrashMonitor embeds it in every report and in getSdkInfo.
 */
package xcrash.o;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/** Notes the device and app once, for every report. */
public class CrashSetup {
    public static final JSONObject info = new JSONObject();

    public static void setup(Context context) throws Exception {
        info.put("packageName", context.getPackageName());
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
    }
}
