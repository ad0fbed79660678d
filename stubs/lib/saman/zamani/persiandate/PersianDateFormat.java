package saman.zamani.persiandate;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;

/**
 * Stand-in for the persiandate library's PersianDateFormat: PHP-style patterns, of which the app
 * uses l (weekday name), j (day of month), F (month name) and Y (year); other characters are kept.
 */
public class PersianDateFormat {

    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        Calendar c = date.calendar;
        DateFormatSymbols symbols = new DateFormatSymbols(c, new ULocale("fa"));
        StringBuilder out = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            switch (ch) {
                case 'l':
                    out.append(symbols.getWeekdays()[c.get(Calendar.DAY_OF_WEEK)]);
                    break;
                case 'j':
                    out.append(c.get(Calendar.DAY_OF_MONTH));
                    break;
                case 'F':
                    out.append(symbols.getMonths()[c.get(Calendar.MONTH)]);
                    break;
                case 'Y':
                    out.append(c.get(Calendar.YEAR));
                    break;
                default:
                    out.append(ch);
            }
        }
        return out.toString();
    }
}
