package ir.nordetro.civilservices.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.IslamicCalendar;
import com.ibm.icu.util.PersianCalendar;
import com.ibm.icu.util.ULocale;

import ir.mirrajabi.persiancalendar.PersianCalendarView;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.helpers.Utility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The calendar (P8): today in three calendars, reminders added to a day and removed by their Uid,
 * kept in the file calenderevents.
 */
@RunWith(RobolectricTestRunner.class)
public class CalenderFragmentTest {

    private MainActivity activity;

    @Test
    public void reminderAddedToDayAndReadBack() throws Exception {
        activity = Robo.startToHome();
        activity.findViewById(R.id.calenderbtn).performClick();
        View view = shown();
        int day = pick(view);
        add(view, "");
        assertEquals("همه اطلاعات باید تکمیل شود", ShadowToast.getTextOfLatestToast());
        add(view, "تمدید بیمه خودرو");
        assertEquals("با موفقت ثبت شد", ShadowToast.getTextOfLatestToast());
        assertTrue(Files.readString(file().toPath()).contains("تمدید بیمه خودرو"));

        activity.onBackPressed();
        Fragments.show("CalenderDrawer");
        view = shown();
        assertEquals(day, pick(view));
        View row = ((ViewGroup) view.findViewById(R.id.eventplace)).getChildAt(0);
        assertEquals("تمدید بیمه خودرو", ((TextView) row.findViewById(R.id.evDescription)).getText().toString());
        assertEquals(Utility.decimalToArabic("09:30"), ((TextView) row.findViewById(R.id.evTitle)).getText().toString());
    }

    @Test
    public void reminderRemovedByItsUid() throws Exception {
        activity = Robo.startToHome();
        Fragments.showCalenderDrawer();
        View view = shown();
        add(view, "قسط وام");
        add(view, "قبض گاز");
        ViewGroup rows = view.findViewById(R.id.eventplace);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.evremoveBtn).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.addrelationdialog).getVisibility());
        view.findViewById(R.id.accept).performClick();
        assertEquals(View.GONE, rows.getChildAt(0).getVisibility());
        String kept = Files.readString(file().toPath());
        assertTrue(kept, !kept.contains("قسط وام") && kept.contains("قبض گاز"));
    }

    @Test
    public void todaysThreeDatesAgree() throws Exception {
        activity = Robo.startToHome();
        Fragments.showCalenderDrawer();
        View view = shown();
        ULocale fa = new ULocale("fa");
        Date gregorian = new SimpleDateFormat("dd MMMM yyyy").parse(text(view, R.id.todayeng1) + " " + text(view, R.id.todayeng2) + " " + text(view, R.id.todayeng3));

        PersianCalendar persian = new PersianCalendar(fa);
        persian.clear();
        persian.set(number(text(view, R.id.todaypers3)), month(new DateFormatSymbols(persian, fa), text(view, R.id.todaypers2)), number(text(view, R.id.todaypers1)));
        assertEquals(gregorian, persian.getTime());

        IslamicCalendar hijri = new IslamicCalendar(fa);
        hijri.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_CIVIL);
        hijri.clear();
        hijri.set(number(text(view, R.id.todayarb3)), month(new DateFormatSymbols(hijri, fa), text(view, R.id.todayarb2)), number(text(view, R.id.todayarb1)));
        assertEquals(gregorian, hijri.getTime());
    }

    /** The calendar once it is on top, its view. */
    private View shown() {
        return Robo.awaitOnTop(CalenderFragment.class, 5000).getView();
    }

    /** Taps the 10th of the shown month (the 11th when today is the 10th), which is not today. */
    private static int pick(View view) {
        PersianCalendarView calendar = view.findViewById(R.id.persian_calendar);
        int day = calendar.getCalendar().getToday().getDayOfMonth() == 10 ? 11 : 10;
        String label = calendar.getCalendar().formatNumber(day);
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (label.equals(((TextView) row.getChildAt(c)).getText().toString())) {
                    row.getChildAt(c).performClick();
                    return day;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** A reminder at 09:30, every week, through the add dialog. */
    private static void add(View view, String memo) {
        view.findViewById(R.id.addeventbtn).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.addactiondialog).getVisibility());
        ((EditText) view.findViewById(R.id.memorize)).setText(memo);
        ((Spinner) view.findViewById(R.id.periodsprin)).setSelection(1);
        ((Spinner) view.findViewById(R.id.cthour)).setSelection(8);
        ((Spinner) view.findViewById(R.id.ctminute)).setSelection(29);
        Robo.await(() -> true, 100);
        view.findViewById(R.id.insertlovecounter2).performClick();
    }

    private File file() {
        return new File(activity.getExternalFilesDir("db"), "calenderevents");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int number(String digits) {
        int n = 0;
        for (char ch : digits.toCharArray()) {
            n = n * 10 + Character.digit(ch, 10);
        }
        return n;
    }

    private static int month(DateFormatSymbols symbols, String name) {
        int month = Arrays.asList(symbols.getMonths()).indexOf(name);
        assertTrue(name, month >= 0);
        return month;
    }
}
