/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's timestamp reader (epoch milliseconds).
 */
package app.account;

import java.util.Date;

public final class TimestampUtils {
    public static Date parse(String text) {
        return DateParser.parseDate(text);
    }

    public static long toEpochMillis(Date date) {
        return date.getTime();
    }
}
