package ir.mirrajabi.persiancalendar.core;

import android.content.Context;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.IslamicCalendar;
import com.ibm.icu.util.PersianCalendar;
import com.ibm.icu.util.ULocale;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import ir.mirrajabi.persiancalendar.core.interfaces.OnMonthChangedListener;
import ir.mirrajabi.persiancalendar.core.models.CalendarEvent;
import ir.mirrajabi.persiancalendar.core.models.PersianDate;

/**
 * Stand-in for persian-calendar-view's PersianCalendarHandler: today, month and weekday names,
 * Persian digits, the user's local events and the official events of a day. Official events come
 * from the asset persian_calendar_events.json (fixed Persian or Hijri month and day). The calendar
 * work is ICU4J's PersianCalendar and IslamicCalendar (civil).
 */
public class PersianCalendarHandler {

    private static final ULocale FA = new ULocale("fa");
    private static final String EVENTS_ASSET = "persian_calendar_events.json";

    private final Context context;
    private List<CalendarEvent> localEvents = new ArrayList<>();
    private JSONArray officialEvents;
    private OnMonthChangedListener onMonthChangedListener;
    private boolean highlightOfficialEvents = true;

    public PersianCalendarHandler(Context context) {
        this.context = context;
    }

    public PersianDate getToday() {
        PersianCalendar c = new PersianCalendar(FA);
        return new PersianDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** The ICU calendar set to the given day, at midnight. */
    public PersianCalendar toCalendar(PersianDate date) {
        PersianCalendar c = new PersianCalendar(FA);
        c.clear();
        c.set(date.getYear(), date.getMonth() - 1, date.getDayOfMonth());
        return c;
    }

    public List<CalendarEvent> getLocalEvents() {
        return localEvents;
    }

    public void setLocalEvents(List<CalendarEvent> localEvents) {
        this.localEvents = localEvents;
    }

    public void addLocalEvent(CalendarEvent event) {
        localEvents.add(event);
    }

    public List<CalendarEvent> getLocalEventsForDay(PersianDate day) {
        List<CalendarEvent> events = new ArrayList<>();
        for (CalendarEvent event : localEvents) {
            PersianDate d = event.getDate();
            if (d.getYear() == day.getYear() && d.getMonth() == day.getMonth() && d.getDayOfMonth() == day.getDayOfMonth()) {
                events.add(event);
            }
        }
        return events;
    }

    public List<CalendarEvent> getOfficialEventsForDay(PersianDate day) {
        List<CalendarEvent> events = new ArrayList<>();
        IslamicCalendar hijri = new IslamicCalendar(FA);
        hijri.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_CIVIL);
        hijri.setTime(toCalendar(day).getTime());
        JSONArray all = officialEvents();
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.optJSONObject(i);
            boolean isHijri = "hijri".equals(e.optString("calendar"));
            int month = isHijri ? hijri.get(Calendar.MONTH) + 1 : day.getMonth();
            int dayOfMonth = isHijri ? hijri.get(Calendar.DAY_OF_MONTH) : day.getDayOfMonth();
            if (e.optInt("month") == month && e.optInt("day") == dayOfMonth) {
                events.add(new CalendarEvent(day, e.optString("title"), e.optBoolean("holiday")));
            }
        }
        return events;
    }

    public List<CalendarEvent> getAllEventsForDay(PersianDate day) {
        List<CalendarEvent> events = getOfficialEventsForDay(day);
        events.addAll(getLocalEventsForDay(day));
        return events;
    }

    private JSONArray officialEvents() {
        if (officialEvents == null) {
            try (InputStream in = context.getAssets().open(EVENTS_ASSET); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                officialEvents = new JSONArray(s.hasNext() ? s.next() : "[]");
            } catch (Exception e) {
                e.printStackTrace();
                officialEvents = new JSONArray();
            }
        }
        return officialEvents;
    }

    /** The number in Persian digits. */
    public String formatNumber(int number) {
        StringBuilder out = new StringBuilder();
        for (char ch : String.valueOf(number).toCharArray()) {
            out.append(Character.isDigit(ch) ? (char) ('۰' + ch - '0') : ch);
        }
        return out.toString();
    }

    public String getMonthName(PersianDate date) {
        return new DateFormatSymbols(new PersianCalendar(FA), FA).getMonths()[date.getMonth() - 1];
    }

    public String getWeekDayName(PersianDate date) {
        PersianCalendar c = toCalendar(date);
        return new DateFormatSymbols(c, FA).getWeekdays()[c.get(Calendar.DAY_OF_WEEK)];
    }

    public OnMonthChangedListener getOnMonthChangedListener() {
        return onMonthChangedListener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener onMonthChangedListener) {
        this.onMonthChangedListener = onMonthChangedListener;
    }

    public boolean isHighlightOfficialEvents() {
        return highlightOfficialEvents;
    }

    public void setHighlightOfficialEvents(boolean highlightOfficialEvents) {
        this.highlightOfficialEvents = highlightOfficialEvents;
    }
}
