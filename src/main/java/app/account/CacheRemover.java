/*
 * Runnable that removes one key from the manager's serverListCache when run, so the removal can be
 * posted or scheduled for later.
 */
package app.account;

public final class CacheRemover implements Runnable {
    public final ServersManager cache;
    public final String key;

    public CacheRemover(ServersManager cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void run() {
        ServersManager manager = cache;
        String k = key;
        manager.serverListCache.remove(k);
    }
}
