/*
 * Holds a session key string plus a static slot for one shared instance.
 */
package app.account;

import java.util.HashMap;

public final class CacheHolder {
    public CacheHolder() {
        new HashMap<String, String>();
    }

    public String sessionKey;

    public static CacheHolder instance;

}
