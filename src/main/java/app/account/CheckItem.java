package app.account;

/**
 * A row of the delete-account check list: its title and whether the account passes it.
 */
public abstract class CheckItem {
    /**
     * Public and non-final: the constructor sets it, and it can be changed afterwards.
     */
    public boolean checked;

    public CheckItem(boolean checked) {
        this.checked = checked;
    }

    public abstract String getTitle();
}
