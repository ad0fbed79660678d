package ir.mirrajabi.persiancalendar.core.models;

/** Stand-in for persian-calendar-view's CalendarEvent: a titled event on one day, maybe a holiday. */
public class CalendarEvent {

    private PersianDate date;
    private String title;
    private boolean holiday;

    public CalendarEvent(PersianDate date, String title, boolean holiday) {
        this.date = date;
        this.title = title;
        this.holiday = holiday;
    }

    public PersianDate getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHoliday() {
        return holiday;
    }
}
