package app.account;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class LocalizedAppender {
    /**
     * Adds localized text to the provided StringBuilder.
     *
     * @param key   language data key
     * @param sb    StringBuilder instance
     * @return the builder's full content
     */
    public static String appendLocalized(String key, StringBuilder sb) {
        sb.append(NeoLanguageData.getInstance().getString(key));
        return sb.toString();
    }
}
