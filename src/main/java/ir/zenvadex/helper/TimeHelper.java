/*
 * Converts between dates, epoch milliseconds or seconds, and text. It uses either one shared
 * formatter for yyyy/MM/dd HH:mm:ss or fresh formatters fixed to a +03:30 offset. The one-argument
 * conversions use the shared formatter, so the time zone set by currentDateTime stays in effect
 * for them afterwards.
 */
package ir.zenvadex.helper;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeHelper {
    final static String TAG = TimeHelper.class.getSimpleName();
    private static final String DEFAULT_FORMAT = "yyyy/MM/dd HH:mm:ss";
    private final static SimpleDateFormat dateFormat =
            new SimpleDateFormat(DEFAULT_FORMAT, Locale.getDefault());

    public static String currentDateTime(String format) {
        Date date = new Date();
        // The format argument is passed as a time zone ID, not as a pattern; the output always
        // uses the fixed default pattern.
        dateFormat.setTimeZone(TimeZone.getTimeZone(format));
        return dateFormat.format(date);
    }

    public static long dateStringToMillis(String date) {
        return dateStringToMillis(date, dateFormat);
    }

    public static String millisToStringDate(long millis) {
        return millisToStringDate(millis, dateFormat);
    }

    public static long dateStringToMillis(String date, DateFormat dateFormat) {
        try {
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            Log.w(TAG, e);
        }
        // -1 signals a parse failure.
        return -1;
    }

    public static String millisToStringDate(long millis, DateFormat dateFormat) {
        return dateFormat.format(new Date(millis));
    }

    public static long getCurrentTimeStamp() {
        // Whole seconds, truncated.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Returns the current time as ISO8601.
     */
    public static String   getNowISO8601(){
        String time = new Date().getTime()+"";
        String isoTime = getTimeISO8601(Long.valueOf(time));

        return isoTime;
    }

    /**
     * Converts milliseconds to ISO8601.
     */
    public static String  getTimeISO8601(long timestamp){
        // The offset is a quoted literal while the zone does the real shift, so 0 formats as
        // 1970-01-01T03:30:00.000+03:30.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+03:30'", new Locale("en", "ir"));
        df.setTimeZone(TimeZone.getTimeZone("GMT+3:30"));
        String date = df.format(new Date(timestamp));
        return date ;
    }

    public static long  getTimeStampISO8601(String dateISO8601){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+03:30'", new Locale("en", "ir"));
        df.setTimeZone(TimeZone.getTimeZone("GMT+3:30"));
        long timestamp = 0l;
        try {
            // The input must end in the literal +03:30. The result is in seconds, and 0 is
            // returned on a parse failure.
            timestamp = df.parse(dateISO8601).getTime() / 1000 ;
        } catch (ParseException e) {
           DebugHelper.e(TAG,e);
        }
        return timestamp ;
    }
}
