/*
 * Lazily created singleton whose synchronized getter makes concurrent first calls create only one
 * instance.
 */
package app.account;

public final class InstanceHolder {
    public static InstanceHolder instance = null;

    public static synchronized InstanceHolder getInstance() {
        if (instance == null) {
            instance = new InstanceHolder();
        }
        return instance;
    }
}
