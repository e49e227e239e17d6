/*
 * Holds one process-wide WeakHashMap from any key to a RequestContext. An entry is dropped once
 * its key is no longer strongly reachable.
 */
package app.account;

import java.util.WeakHashMap;

public final class WeakObjectCache {
    public static WeakObjectCache instance;
    public final WeakHashMap<Object, RequestContext> refs = new WeakHashMap<>();

    /**
     * getInstance is synchronized, so concurrent first calls share a single instance.
     */
    public static synchronized WeakObjectCache getInstance() {
        if (instance == null) {
            instance = new WeakObjectCache();
        }
        return instance;
    }
}
