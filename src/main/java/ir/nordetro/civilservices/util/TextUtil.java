package ir.nordetro.civilservices.util;

import ir.nordetro.civilservices.helpers.Utility;

/**
 * Texts of numbers as the screens show them.
 */
public class TextUtil {

    public static String toPersianNumber(String text) {
        return Utility.toPersianNumeracy(text);
    }

    /**
     * An amount in rials with thousands separators and Persian digits, e.g. "1500000" gives
     * "۱,۵۰۰,۰۰۰ ریال".
     */
    public static String getRialPrice(String amount) {
        return toPersianNumber(Utility.putComma(amount)) + " ریال";
    }

    /**
     * Puts insert after every period characters, e.g. ("6037991234", "-", 4) gives
     * "6037-9912-34"; none is put at the end.
     */
    public static String insertPeriodically(String text, String insert, int period) {
        StringBuilder result = new StringBuilder(text.length() + insert.length() * (text.length() / period));
        for (int i = 0; i < text.length(); i += period) {
            if (i > 0) {
                result.append(insert);
            }
            result.append(text, i, Math.min(i + period, text.length()));
        }
        return result.toString();
    }
}
