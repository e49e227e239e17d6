/*
 * Supplies "gameVersion" as title and AppConfig's current gameVersion as subtitle, read afresh on
 * each call.
 */
package app.account;

public final class GameVersionProvider implements MessageSource {
    @Override
    public final String getSubtitle() {
        return AppConfig.getInstance().gameVersion;
    }

    @Override
    public final String getTitle() {
        return "gameVersion";
    }
}
