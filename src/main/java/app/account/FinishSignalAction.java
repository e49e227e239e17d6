package app.account;

/**
 * Posting to the "finish" channel signals observers to close.
 */
public final class FinishSignalAction implements Resettable{
    @Override
    public void reset() {
        // setValue must run on the main thread.
        LiveDataRegistry.SingletonHolder.INSTANCE.getLiveData("finish").setValue("");
    }
}
