/*
 * Static helpers around SharedPreferences that open the named file in private mode, mode 0, on
 * every call. Single-value saves use apply, which returns before the disk write finishes, while
 * deleteContent and clearAll use commit, which writes synchronously. The readers never throw: they
 * return an empty string or zero for a missing key or any exception. Most methods hold the class
 * lock, so writes from different threads take turns.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Map;

/**
 * File description:
 * 存储shared preferences
 */

public final class PreferencesHelper {

    public static synchronized void saveString(final Context context, final String fileName, final String key, final String value) {
        try {
            final SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(fileName, 0).edit();
            sharedPreferences.putString(key, value);
            sharedPreferences.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void saveLong(final Context context, final String fileName, final String key, final long value) {
        try {
            final SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(fileName, 0).edit();
            sharedPreferences.putLong(key, value);
            sharedPreferences.apply();
        } catch (Exception e) {
            NeoLog.w("savePreferences", "savePreferences Exception:", e.getLocalizedMessage());
        }

    }

    /**
     * Returns an empty string for a null context, an absent key or any exception, so callers
     * cannot tell these cases apart.
     */
    public static String readString(final Context context, final String fileName, final String type) {
        if (context != null) {
            try {
                final SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
                return sharedPreferences.getString(type, "");
            } catch (Exception e) {
                NeoLog.w("readFromPreferences", "readFromPreferences Exception:", e.getLocalizedMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Unlike readString, there is no context null check. A null context throws inside the try and
     * yields 0, the same result as a missing key.
     */
    public static long readLong(final Context context, final String fileName, final String type) {
        try {
            final SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
            return sharedPreferences.getLong(type, 0);
        } catch (Exception e) {
            NeoLog.w("readFromPreferences", "readLongFromPreferences Exception:", e.getLocalizedMessage());
            return 0;
        }
    }



    /**
     * Returns the map from getAll for the file; under the SharedPreferences contract, the caller
     * must not modify it.
     */
    public static synchronized Map<String, ?> getAllData(Context context, String fileName) {
        return context.getSharedPreferences(fileName, 0).getAll();
    }

    public static synchronized void deleteContent(Context context, String fileName, String key) {
        context.getSharedPreferences(fileName, 0).edit().remove(key).commit();
    }

    /**
     * First snapshots every entry under the class lock, then removes the keys one at a time, each
     * with its own commit under the lock. Other synchronized calls can therefore run between
     * removals, and a file with 3 keys costs 3 separate commits.
     */
    public static void clearAll(Context context, String fileName) {
        try {
            final Map<String, ?> allContent;
            synchronized (PreferencesHelper.class) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
                allContent = sharedPreferences.getAll();
            }
            NeoLog.d("deletAll","allContent.size：",String.valueOf(allContent.size()));
            for(Map.Entry<String, ?> entry : allContent.entrySet()){
                NeoLog.d("deletAll","entry.getKey()："+entry.getKey()+"entry.getValue()："+entry.getValue(),"");
                final String keyTosave = ""+ entry.getKey();
                synchronized (PreferencesHelper.class) {
                    SharedPreferences.Editor editor = context.getSharedPreferences(fileName, 0).edit();
                    editor.remove(keyTosave);
                    editor.commit();
                }
            }
        } catch (Exception e){
            // An exception ends the loop, so keys after the failing one stay in the file.
            NeoLog.e("deletAll","checkAccountInfo Exception:",e.getMessage());
            e.printStackTrace();
        }

    }
}
