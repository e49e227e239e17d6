/*
 * Reads boolean flags from the "SPHelper_sp_main" preferences file; a null context gives null
 * prefs, so the result is false.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;
import java.util.Map;

public final class SpHelper {
   public static SoftReference<Map<String, Object>> cache;

   public static SharedPreferences getPrefs(Context context) {
      // Mode 0 is Context.MODE_PRIVATE.
      return context == null ? null : context.getSharedPreferences("SPHelper_sp_main", 0);
   }

   public static boolean getBoolean(Context context, String key) {
      SharedPreferences prefs = getPrefs(context);
      return prefs == null ? false : prefs.getBoolean(key, false);
   }
}
