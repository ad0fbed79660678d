package ir.mirrajabi.persiancalendar.core.models;

/**
 * Stand-in for persian-calendar-view's PersianDate: a day of the Persian (Solar Hijri) calendar,
 * month 1..12.
 */
public class PersianDate {

    private int year;
    private int month;
    private int dayOfMonth;

    public PersianDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }
}
