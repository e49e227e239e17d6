/*
 * Result callback that ignores the string it receives; its body is empty.
 */
package app.account;

public final class InitResultCallback implements ResultCallback4<String> {

    @Override
    public final void callback(String itemLink) {

    }
}
