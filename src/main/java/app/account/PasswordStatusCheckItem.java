/*
 * Check item whose title is the localized "Neo_DeleteAccount_check1" string; the checked state is
 * passed on to CheckItem.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class PasswordStatusCheckItem extends CheckItem {
   public PasswordStatusCheckItem(boolean checked) {
      super(checked);
   }

   @Override
   public final String getTitle() {
      return NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check1");
   }
}
