/*
 * Appends the server base URL, then str, to the given builder and returns its full text.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;

public final class UrlBuilder {
    public static String buildUrl(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(NeoUrl.getServerUrl()).append(str).toString();
    }
}
