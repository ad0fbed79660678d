package ir.mirrajabi.persiancalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.PersianCalendar;
import com.ibm.icu.util.ULocale;

import ir.mirrajabi.persiancalendar.core.PersianCalendarHandler;
import ir.mirrajabi.persiancalendar.core.interfaces.OnDayClickedListener;
import ir.mirrajabi.persiancalendar.core.models.CalendarEvent;
import ir.mirrajabi.persiancalendar.core.models.PersianDate;

/**
 * Stand-in for persian-calendar-view's PersianCalendarView: one month of the Persian calendar as
 * a grid of days, Saturday first, right to left. Today is shaded, the tapped day filled, days with
 * local events green, Fridays and (when highlighted) official holidays red.
 */
public class PersianCalendarView extends LinearLayout {

    private final PersianCalendarHandler calendar;
    private PersianDate shownMonth;
    private PersianDate selected;
    private OnDayClickedListener onDayClickedListener;

    public PersianCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        calendar = new PersianCalendarHandler(context);
        PersianDate today = calendar.getToday();
        shownMonth = new PersianDate(today.getYear(), today.getMonth(), 1);
        update();
    }

    public PersianCalendarHandler getCalendar() {
        return calendar;
    }

    public void setOnDayClickedListener(OnDayClickedListener onDayClickedListener) {
        this.onDayClickedListener = onDayClickedListener;
    }

    public void goToNextMonth() {
        moveMonth(1);
    }

    public void goToPreviousMonth() {
        moveMonth(-1);
    }

    private void moveMonth(int by) {
        int month = shownMonth.getMonth() - 1 + by;
        shownMonth = new PersianDate(shownMonth.getYear() + Math.floorDiv(month, 12), Math.floorMod(month, 12) + 1, 1);
        update();
        if (calendar.getOnMonthChangedListener() != null) {
            calendar.getOnMonthChangedListener().onChanged(shownMonth);
        }
    }

    /** Draws the shown month again (after events or settings changed). */
    public void update() {
        removeAllViews();
        PersianCalendar month = calendar.toCalendar(shownMonth);
        String[] names = new DateFormatSymbols(month, new ULocale("fa")).getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW);
        LinearLayout row = newRow();
        for (int i = 0; i < 7; i++) {
            TextView name = cell(names[i == 0 ? Calendar.SATURDAY : i]);
            name.setTypeface(null, Typeface.BOLD);
            row.addView(name);
        }
        addView(row);
        PersianDate today = calendar.getToday();
        int column = month.get(Calendar.DAY_OF_WEEK) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        row = newRow();
        for (int i = 0; i < column; i++) {
            row.addView(cell(""));
        }
        for (int d = 1; d <= days; d++, column++) {
            if (column == 7) {
                addView(row);
                row = newRow();
                column = 0;
            }
            row.addView(dayCell(new PersianDate(shownMonth.getYear(), shownMonth.getMonth(), d), column == 6, today));
        }
        for (; column < 7; column++) {
            row.addView(cell(""));
        }
        addView(row);
    }

    private TextView dayCell(PersianDate day, boolean friday, PersianDate today) {
        TextView cell = cell(calendar.formatNumber(day.getDayOfMonth()));
        boolean holiday = friday;
        if (calendar.isHighlightOfficialEvents()) {
            for (CalendarEvent event : calendar.getOfficialEventsForDay(day)) {
                holiday |= event.isHoliday();
            }
        }
        cell.setTextColor(holiday ? Color.rgb(0xD3, 0x2F, 0x2F) : Color.rgb(0x21, 0x21, 0x21));
        if (same(day, selected)) {
            cell.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
            cell.setTextColor(Color.WHITE);
        } else if (same(day, today)) {
            cell.setBackgroundColor(Color.rgb(0xBB, 0xDE, 0xFB));
        } else if (!calendar.getLocalEventsForDay(day).isEmpty()) {
            cell.setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
        }
        cell.setOnClickListener(v -> {
            selected = day;
            update();
            if (onDayClickedListener != null) {
                onDayClickedListener.onClick(day);
            }
        });
        return cell;
    }

    private static boolean same(PersianDate a, PersianDate b) {
        return b != null && a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDayOfMonth() == b.getDayOfMonth();
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutDirection(LAYOUT_DIRECTION_RTL);
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
