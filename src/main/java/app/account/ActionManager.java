package app.account;

/**
 * The shared owner of the authenticator bind request.
 */
public final class ActionManager {
    public static ActionManager instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static ActionManager getInstance() {
        if (instance == null) {
            instance = new ActionManager();
        }
        return instance;
    }
}
