package app.account;

/**
 * Three string callback.
 */
public interface StringTripleCallback {
    void onResult(String result1, String result2, String result3);
}
