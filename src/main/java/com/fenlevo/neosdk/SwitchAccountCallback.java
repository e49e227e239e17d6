/*
 * Deferred account action built by NeoSDK.switchAccout. reset opens the user center when
 * NeoManager has one, and otherwise forwards the stored flag to NeoManager.switchAccout.
 */
package com.fenlevo.neosdk;

import com.fenlevo.neosdk.module.NeoManager;

import app.account.Resettable;

public final class SwitchAccountCallback implements Resettable {
   public final boolean switchAccount;

   public SwitchAccountCallback(boolean switchAccount) {
      this.switchAccount = switchAccount;
   }

   @Override
   public final void reset() {
      if (NeoManager.getInstance().hasUserCenter()) {
         NeoManager.getInstance().openUserCenter();
      } else {
         NeoManager.getInstance().switchAccout(this.switchAccount);
      }

   }
}
