/*
 * Resets by setting the NEOB LiveData in the shared registry to an empty string.
 */
package app.account;

public final class NeobResetter implements Resettable {

    public final void reset() {
        LiveDataRegistry.SingletonHolder.INSTANCE.getLiveData("NEOB").setValue("");
    }
}
