/*
 * Single-method supplier that returns a String value on demand.
 */
package app.account;

public interface StringProvider {
    String provide();
}
