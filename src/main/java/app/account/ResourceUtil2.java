/*
 * Returns the text of a string resource found by name in the app's own package, or an empty
 * string.
 */
package app.account;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ResourceUtil2 {
    public static String getStringResource(Context context, String resourceName) {
        String getString = "";
        try {
            // getIdentifier returns 0 for an unknown name, getString(0) then throws, and the catch
            // logs it and returns the empty string.
            int identify = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
            getString = context.getResources().getString(identify);
            return getString;
        } catch (Exception e) {
            NeoLog.d("getString", "getString error", "resourceName=" + resourceName + " type=string");
            return getString;
        }
    }
}
