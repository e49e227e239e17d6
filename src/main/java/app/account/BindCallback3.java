/*
 * Login callback for the bind screen: a non-null result makes BindAct send a verify request with
 * the fixed bind type 11 and the result's label. Token callbacks are ignored.
 */
package app.account;

import com.ixsazo.neo_user.ui.BindAct;

public final class BindCallback3 implements LoginCallback {
   public final BindAct activity;
   public final int bindType;

   public BindCallback3(BindAct act) {
      this.activity = act;
      this.bindType = 11;
   }

   @Override
   public final void onResult(BaseInfo authorizeInfo) {
      if (authorizeInfo != null) {
         this.activity.sendVerifyRequest(this.bindType, authorizeInfo.label);
      }
   }

   @Override
   public final void onVerifyToken(String token) {
   }
}
