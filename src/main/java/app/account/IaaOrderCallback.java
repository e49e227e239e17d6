package app.account;

/** Receives the coin order id of a rewarded-video order (IaaOrderTask). */
public interface IaaOrderCallback extends OrderListener {
    /**
     * Called with the order id once the server has issued it.
     */
    void onOrderId(String orderId);
}
