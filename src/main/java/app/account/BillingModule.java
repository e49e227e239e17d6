/*
 * Supplies the fixed strings "billing" and "6.2.0" as title and subtitle for MessageSource.
 */
package app.account;

public final class BillingModule implements MessageSource {
    @Override
    public final String getTitle() {
        return "billing";
    }

    @Override
    public final String getSubtitle() {
        return "6.2.0";
    }
}
