package app.account;

/** A listener for an order id the server hands out. */
public interface OrderListener {
}
