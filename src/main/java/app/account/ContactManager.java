package app.account;

/**
 * Shared instance NeoProvider.isGameKiller creates on first use.
 */
public final class ContactManager {
    /**
     * Starts as null, and nothing in this class assigns it.
     */
    public static ContactManager instance;
}
