package saman.zamani.persiandate;

import com.ibm.icu.util.PersianCalendar;
import com.ibm.icu.util.ULocale;

import java.util.Date;

/**
 * Stand-in for the persiandate library's PersianDate: one moment in the Persian (Solar Hijri)
 * calendar. The calendar work is ICU4J's PersianCalendar.
 */
public class PersianDate {

    final PersianCalendar calendar = new PersianCalendar(new ULocale("fa"));

    public PersianDate(Date date) {
        calendar.setTime(date);
    }
}
