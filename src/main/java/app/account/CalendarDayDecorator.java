/*
 * Styles a calendar day cell from its state. A selectable cell that is selected gets white text on
 * the main_color resource. A selectable cell that is not selected gets #333333 text on white. A
 * cell outside the selectable range gets #ededed text on white and is made unclickable, and its
 * number is also blanked when it lies outside the shown month.
 */
package app.account;

import android.graphics.Color;

import com.fenlevo.neosdk.base.ResUtil;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

public final class CalendarDayDecorator implements CalendarCellDecorator {
    @Override
    public final void decorate(CalendarCellView calendarCellView, Date date) {


        if (calendarCellView.isSelectable()) { // 逻辑控制的是范围
           if (calendarCellView.isSelected()) { // 点击选中之后的
               calendarCellView.getDayOfMonthTextView().setTextColor(Color.WHITE);
               calendarCellView.getDayOfMonthTextView().setBackgroundColor(ResUtil.getColor(calendarCellView.getContext(),"main_color"));
           } else {
               calendarCellView.getDayOfMonthTextView().setTextColor(Color.parseColor("#333333"));
               calendarCellView.getDayOfMonthTextView().setBackgroundColor(Color.WHITE);
           }

        } else {
            // Only days from other months lose their number; in-month days outside the range keep
            // it and just get the faded colour below.
            if (!calendarCellView.isCurrentMonth()) { // 非本月
                calendarCellView.getDayOfMonthTextView().setText("");
            }
            calendarCellView.getDayOfMonthTextView().setTextColor(Color.parseColor("#ededed"));
            calendarCellView.getDayOfMonthTextView().setBackgroundColor(Color.WHITE);
            calendarCellView.getDayOfMonthTextView().setClickable(false);
        }

    }

}
