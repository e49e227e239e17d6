/*
 * Trims a NeoEditText's text and then applies replaceAll, so target is a regular expression, not
 * plain text.
 */
package app.account;

import com.ixsazo.neo_ui.widget.NeoEditText;

public final class EditTextHelper {

    public static String replaceInText(NeoEditText neoEditText, String target, String replaceMent) {
        return neoEditText.getText().toString().trim().replaceAll(target, replaceMent);
    }

}
