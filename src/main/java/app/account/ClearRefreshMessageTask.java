/*
 * Clears the shared "MSG_REFRESH" live data by setting it to an empty string.
 */
package app.account;

public final class ClearRefreshMessageTask implements Resettable {
    @Override
    public final void reset() {
        LiveDataRegistry.SingletonHolder.INSTANCE.getLiveData("MSG_REFRESH").setValue("");
    }
}
