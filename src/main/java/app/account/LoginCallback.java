/*
 * Callback pair: a BaseInfo result, or a uniqueId for token verification.
 */
package app.account;

public interface LoginCallback {

    void onResult(BaseInfo result);

    void onVerifyToken(String uniqueId);
}
