package ir.nordetro.civilservices.gadgets.khalafi;

import android.util.SparseArray;

/**
 * Titles of common traffic violations by their code. A code without a title here keeps the
 * description the fines look-up sent.
 */
public class TakhalofHelper {

    private static final SparseArray<String> titles = new SparseArray<>();

    static {
        titles.put(2002, "عبور از چراغ قرمز");
        titles.put(2004, "سبقت غیرمجاز");
        titles.put(2008, "تجاوز از سرعت مجاز");
        titles.put(2040, "عدم استفاده از کمربند ایمنی");
        titles.put(2043, "استفاده از تلفن همراه هنگام رانندگی");
        titles.put(2053, "توقف دوبله");
        titles.put(2056, "توقف در محل ممنوع");
        titles.put(2076, "ورود به محدوده طرح ترافیک");
    }

    public static String getTitle(int code, String description) {
        String title = titles.get(code);
        return title != null ? title : description;
    }
}
