package app.account;

public final class BindStateReset implements Resettable {

    @Override
    public void reset() {
        LiveDataRegistry.instance.bus.getLiveData("BIND").setValue("");
    }
}
