/*
 * Lazily created holder with static Gson helpers for deserialising JSON, including SecureSetting.
 */
package app.account;

import com.ixsazo.neo_user.data.SecureSetting;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHelper {
    /**
     * One shared Gson with default settings, used only by parseSecureSetting.
     */
    public static Gson gson = new GsonBuilder().create();
    public static GsonHelper instance;

    public static GsonHelper getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    /**
     * Returns null instead of throwing when the JSON cannot be parsed.
     */
    public static Object parseSecureSetting(String json) {
        try {
            return gson.fromJson(json, SecureSetting.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new Gson is built on every call. The shared gson field is not used here.
     */
    public static Gson getGson() {
        return new Gson();
    }

    public static Object fromJson2(String json, Class cls) {
        return new Gson().fromJson(json, cls);
    }
}
