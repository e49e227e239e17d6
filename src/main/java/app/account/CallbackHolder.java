/*
 * Holds a DelAccountCallback reference as a BindingMarker and has no behavior of its own.
 */
package app.account;

public final class CallbackHolder implements BindingMarker {
   public final DelAccountCallback target;

   public CallbackHolder(DelAccountCallback holder) {
      this.target = holder;
   }
}
