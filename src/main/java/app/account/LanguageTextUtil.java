package app.account;

import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * Sets localized text on a {@link TextView} by looking up
 * the key in the language data.
 */
public final class LanguageTextUtil {
    /**
     * Throws NullPointerException when view is null.
     */
    public static void setLanguageText(String key, TextView view) {
        view.setText(NeoLanguageData.getInstance().getString(key));
    }
}
