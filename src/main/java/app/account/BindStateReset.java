/*
 * Clears the bind state by setting the shared "BIND" LiveData to an empty string for its
 * observers.
 */
package app.account;

public final class BindStateReset implements Resettable {

    @Override
    public void reset() {
        LiveDataRegistry.SingletonHolder.INSTANCE.getLiveData("BIND").setValue("");
    }
}
