/*
 * Stand-in for TimesSquare (com.squareup:android-times-square, not served here): the decorator a
 * calendar calls for each day cell.
 */
package com.squareup.timessquare;

import java.util.Date;

public interface CalendarCellDecorator {
    void decorate(CalendarCellView calendarCellView, Date date);
}
