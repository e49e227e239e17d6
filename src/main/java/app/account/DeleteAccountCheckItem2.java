package app.account;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class DeleteAccountCheckItem2 extends CheckItem {
   public DeleteAccountCheckItem2(boolean checked) {
      super(checked);
   }

   @Override
   public final String getTitle() {
      // The label comes from the localized string table at call time.
      return NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check1");
   }
}
