/*
 * Sets a NeoTextView's text to the localized string found under the given key in NeoLanguageData.
 */
package app.account;

import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;

public final class TextViewLocalizer {
    public static void setLocalizedText(String str, NeoTextView neoTextView) {
        neoTextView.setText(NeoLanguageData.getInstance().getString(str));
    }
}
