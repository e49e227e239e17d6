/*
 * Logs an exception by appending its localized message to the given builder, which is changed in
 * place.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ErrorLogger {

    public static void logException(Exception e, StringBuilder builder) {
        NeoLog.e(builder.append(e.getLocalizedMessage())
                .toString());
    }

}
