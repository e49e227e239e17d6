/*
 * Reads a JSON array field as a String array. It returns null when the key is absent or not an
 * array, or when getString throws for any element.
 */
package app.account;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    public static String[] optStringArray(JSONObject json, String key) {
        ArrayList values;
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            // The list is sized to the array length up front, since at most that many strings are
            // added.
            ArrayList items = new ArrayList(array.length());
            int i = 0;
            while (true) {
                if (i >= array.length()) {
                    values = items;
                    break;
                }
                try {
                    items.add(array.getString(i));
                    i++;
                } catch (JSONException unused) {
                    Log.i("na.z7", key + " has no mapping in json, returning null array");
                    values = null;
                    break;
                }
            }
        } else {
            values = null;
        }
        if (values == null) {
            return null;
        }
        // An empty JSON array yields a String array of length 0, not null.
        return (String[]) values.toArray(new String[values.size()]);
    }
}
