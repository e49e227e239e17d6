/*
 * Sets a NeoEditText hint to the builder's text plus the localized string for key; the caller's
 * builder is appended to in place.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.ixsazo.neo_ui.widget.NeoEditText;

public final class HintUtil {
    public static void setLocalizedHint(String key, StringBuilder stringBuilder, NeoEditText editText) {
        editText.setHint(stringBuilder.append(NeoLanguageData.getInstance().getString(key)).toString());
    }
}
