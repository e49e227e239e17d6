/*
 * Appends the NeoLanguageData string for a key to the caller's builder, which is changed in place,
 * then shows the builder's full text, earlier contents first, on the view.
 */
package app.account;

import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class LanguageTextHelper {
    public static void appendLocalizedText(final String languageKey,
                                           final StringBuilder textBuilder,
                                           final TextView targetView) {
        textBuilder.append(
            NeoLanguageData.getInstance().getString(languageKey)
        );
        String finalText = textBuilder.toString();
        targetView.setText(finalText);
    }
}
