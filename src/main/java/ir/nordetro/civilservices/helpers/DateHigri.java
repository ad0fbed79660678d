package ir.nordetro.civilservices.helpers;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.IslamicCalendar;
import com.ibm.icu.util.ULocale;

/**
 * Today's date in the Hijri (lunar) calendar, worked out by ICU4J's civil IslamicCalendar.
 */
public class DateHigri {

    /** Today as {day, month name, year}, the numbers in Latin digits. */
    public static String[] writeIslamicDate() {
        ULocale fa = new ULocale("fa");
        IslamicCalendar today = new IslamicCalendar(fa);
        today.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_CIVIL);
        String month = new DateFormatSymbols(today, fa).getMonths()[today.get(Calendar.MONTH)];
        return new String[]{String.valueOf(today.get(Calendar.DAY_OF_MONTH)), month, String.valueOf(today.get(Calendar.YEAR))};
    }
}
