/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's log tag, date reader and log flush.
 */
package app.account;

import android.content.Context;

import java.util.Date;

public final class AuthLogTag {
    public static String tag = "na.lwa";

    public static Date parseDate(String text) {
        return DateParser.parseDate(text);
    }

    public static void flush(Context context) {
    }
}
