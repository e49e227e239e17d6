/*
 * Result callback given when the recharge URL is opened. It ignores the string it receives.
 */
package app.account;

public final class RechargeCallback implements ResultCallback4<String> {

    @Override
    public final void callback(String itemLink) {

    }
}
