/*
 * Stand-in for TimesSquare (com.squareup:android-times-square, not served here): a day cell of the
 * calendar, with the members its decorators call.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CalendarCellView extends FrameLayout {
    public boolean selectable;
    public boolean currentMonth;
    public TextView dayOfMonthTextView;

    public CalendarCellView(Context context) {
        super(context);
        dayOfMonthTextView = new TextView(context);
        addView(dayOfMonthTextView);
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }
}
