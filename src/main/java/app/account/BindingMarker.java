/*
 * Empty marker interface that declares no methods or behaviour.
 */
package app.account;

public interface BindingMarker {
}
