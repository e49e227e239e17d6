/*
 * Turns Unix timestamps given in seconds into localized display strings. Each formatter converts
 * the seconds to milliseconds. On API 26 and up it formats with java.time; below that it uses a
 * java.text date format. On any exception it prints the stack trace and falls back to a fixed
 * numeric pattern.
 */
package app.account;

import android.content.Context;
import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Date;

public final class DateTimeFormatUtil {
    /**
     * The timestamp arrives as text. Input that is not numeric, including null, makes parseLong
     * throw, and the original value is returned unchanged.
     */
    public static String formatDateTimeString(Context context, String time) {
        try {
            long timestamp = Long.parseLong(time);
            String formattedDate = formatDateTime(context, timestamp);
            return formattedDate;
        } catch (Exception e) {
            return time;
        }
    }

    public static String formatDateTime(Context context, long time) {
        // Seconds become milliseconds; for example, 90 becomes 90000.
        Date date = new Date(time * 1000);
        try {
            // Short date style with long time style
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Conversion uses the system default zone, so the same timestamp can show a
                // different clock time on devices in other zones.
                LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault());
                DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.LONG).withZone(ZoneId.systemDefault());
                return dateTime.format(formatter);
            } else {
                // Below API 26, the locale from the resources configuration selects a short date
                // format.
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, context.getResources().getConfiguration().locale);
                return dateFormat.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback uses a fixed 24-hour pattern in the default zone, whatever the locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return simpleDateFormat.format(date);
        }
    }

    /**
     * Date-only counterpart of formatDateTime. It takes the same seconds input, makes the same
     * API-level choice, and has the same exception fallback.
     */
    public static String formatDate(Context context, long time) {
        Date date = new Date(time * 1000);
        try {
            // Define format pattern - use short style
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault());
                DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withZone(ZoneId.systemDefault());
                return dateTime.format(formatter);
            } else {
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, context.getResources().getConfiguration().locale);
                return dateFormat.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(date);
        }
    }
}
