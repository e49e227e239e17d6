/*
 * Sets a button's text to the localized string looked up by key in NeoLanguageData.
 */
package app.account;

import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class ButtonTextSetter {
    public static void setLocalizedText(String str, Button button) {
        button.setText(NeoLanguageData.getInstance().getString(str));
    }
}
