/*
 * A CheckItem whose title is the localized string Neo_DeleteAccount_check2, looked up on each
 * call; the checked state passes straight to CheckItem.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class LoginStatusCheckItem
    extends CheckItem {
    public LoginStatusCheckItem(boolean checked) {
        super(checked);
    }

    @Override
    public final String getTitle() {
        return NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check2");
    }
}
