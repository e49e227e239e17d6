/*
 * Stand-in for the carrier one-key login SDK's result callback (the SDK is a sign-in service that
 * can't be reached from here).
 */
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String results);
}
