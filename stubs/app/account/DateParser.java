/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's reader of the dates its tables keep (epoch milliseconds).
 */
package app.account;

import java.util.Date;

public final class DateParser {
    public static Date parseDate(String text) {
        return new Date(Long.parseLong(text));
    }

    public static Date toDate(Date date) {
        return date;
    }
}
