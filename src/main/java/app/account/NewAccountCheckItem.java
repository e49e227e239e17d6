/*
 * A CheckItem whose title is the localized "Neo_DeleteAccount_check4" string, looked up on each
 * getTitle call.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class NewAccountCheckItem extends CheckItem {

    public NewAccountCheckItem(boolean checked) {
        super(checked);
    }

    @Override
    public final String getTitle() {
        return NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check4");
    }
}
