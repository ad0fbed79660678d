/*
 * Normalizes phone and mobile numbers with the regex constants, and adds small string utilities:
 * base64, hex MD5 and SHA-1 digests, paragraph-tag removal, trailing-whitespace trimming and digit
 * grouping. Each number normalizer tests the whole input against a pattern. It then rematches the
 * input to read capture group 1, the leading 0, +98, 98 or 0098, cuts that prefix off and prepends
 * its own. Input that matches no pattern, or is null, gives null. The members are static and share
 * no state beyond the constant patterns and the log tag.
 */
package ir.zenvadex.helper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {
    public static final  String PhoneRegex = "^(0|\\+98|98|0098)\\d+$";
    /**
     * The prefix group is optional and the rest must be 9 plus nine digits, so 09121234567,
     * +989121234567 and 9121234567 all match.
     */
    public static final  String MobileRegex = "^(0|\\+98|98|0098)?9[0-9]{2}[0-9]{7}$";
    public static final  String RighTellMobileRegex = "^(0|\\+98|98|0098)?9(20|21|22)[0-9]{7}";
    /**
     * This pattern and the next one fix the two digits after the leading 9 to listed sets;
     * getValidOperatorPhoneNumber tries the next one first.
     */
    public static final  String IranCellMobileRegex = "^(0|\\+98|98|0098)?9(30|33|35|36|37|38|39|01|02|03|04|05|41)[0-9]{7}$";
    public static final  String HamrahAvalMobileRegex = "^(0|\\+98|98|0098)?9(10|11|12|13|14|15|16|17|18|19|90|91)[0-9]{7}$";
    public static final  String EmailRegex = "^\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    public static final  String VerifyRegex = "(?:\\d{4})$";
    public static final  String PersianDateRegex = "(?:1[234]\\d{2})\\/(?:0?[1-9]|1[0-2])\\/(?:0?[1-9]|[12][0-9]|3[01])$";

    static final String TAG = StringHelper.class.getSimpleName();

    /**
     * Generalizes VerifyRegex: 6 gives (?:\d{6})$, which with isMatch accepts only six-digit
     * strings, since isMatch needs the whole input to match.
     */
    public static String getVerifyRegex(int length) {
        return String.format("(?:\\d{%s})$", length);
    }

    public static <E> boolean isEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    public static <E> boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isMatch(String value, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();

    }

    /**
     * Example: +989121234567 has its group +98 cut, leaving 9121234567, so true gives 09121234567
     * and false gives 989121234567.
     */
    public static String getValidMobileNumber(String number, boolean getWithZeroPrefix) {

        if (number == null) {
            return null;
        }

        String number2 = null;


        if (number.matches(MobileRegex)) {
            Pattern pattern = Pattern.compile(MobileRegex);
            Matcher matcher = pattern.matcher(number);
            if (matcher.matches()) {
                // group(1) is null when the optional prefix is absent, as for 9121234567, and then
                // nothing is cut.
                if (matcher.group(1) != null) {
                    number = number.substring(matcher.group(1).length());
                }
            }
            if (getWithZeroPrefix) {
                number2 = "0" + number;
            } else {
                number2 = "98" + number;
            }
        }

        return number2;
    }

    /**
     * The result always has a single leading 0, e.g. 989351234567 matches the second check, loses
     * 98 and becomes 09351234567; a valid mobile number in neither set, such as one starting 920,
     * returns null.
     */
    public static String  getValidOperatorPhoneNumber(String phoneNumber){
        if (phoneNumber == null) {
            return null;
        }

        String number2 = null;

        if (phoneNumber.matches(HamrahAvalMobileRegex)){
            Pattern pattern = Pattern.compile(HamrahAvalMobileRegex);
            Matcher matcher = pattern.matcher(phoneNumber);
            if (matcher.matches()) {
                if (matcher.group(1) != null) {
                    DebugHelper.d(TAG,"group : " +matcher.group(1));
                    DebugHelper.d(TAG,"number2 : " +phoneNumber);
                    phoneNumber = phoneNumber.substring(matcher.group(1).length());
                }
            }
            number2 = "0" + phoneNumber;
        }else if (phoneNumber.matches(IranCellMobileRegex)){
            Pattern pattern = Pattern.compile(IranCellMobileRegex);
            Matcher matcher = pattern.matcher(phoneNumber);
            if (matcher.matches()) {
                if (matcher.group(1) != null) {
                    DebugHelper.d(TAG,"group : " +matcher.group(1));
                    DebugHelper.d(TAG,"number2 : " +phoneNumber);
                    phoneNumber = phoneNumber.substring(matcher.group(1).length());
                }
            }
            number2 = "0" + phoneNumber;
        }
        return number2;
    }

    /**
     * The prefix is mandatory here, so group(1) is always set; true gives one leading 0 and false
     * gives no prefix, e.g. +982112345678 gives 02112345678 or 2112345678.
     */
    @Deprecated
    public static String getValidPhoneNumber(String phoneNumber, boolean removePrefix) {

        if (phoneNumber == null) {
            return null;
        }

        String number2 = null;

        if (phoneNumber.matches(PhoneRegex)) {
            Pattern pattern = Pattern.compile(PhoneRegex);
            Matcher matcher = pattern.matcher(phoneNumber);
            if (matcher.matches()) {
                if (matcher.group(1) != null) {
                    DebugHelper.d(TAG, "group : " + matcher.group(1));
                    DebugHelper.d(TAG, "number2 : " + phoneNumber);
                    phoneNumber = phoneNumber.substring(matcher.group(1).length());
                }
            }

            if (removePrefix) {
                number2 = "0" + phoneNumber;
            } else {
                number2 = phoneNumber;
            }
        }

        return number2;
    }

    public static String base64(String value) {
        String encodedValue;
        // getBytes uses the default charset, and NO_WRAP leaves out line breaks.
        encodedValue = Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
        return encodedValue;
    }

    /**
     * Returns the 32-character hex digest of the default-charset bytes of s, or an empty string if
     * MD5 is unavailable.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps a negative byte to 0-255, so -1 gives ff, and the padding
                // turns a lone a into 0a.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            DebugHelper.e(TAG, e);
        }
        return "";
    }


    /**
     * Works like the String overload but over raw bytes, except that it returns null when MD5 is
     * unavailable.
     */
    public static final String md5(final byte[] s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s);
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            DebugHelper.e(TAG, e);
        }
        return null;
    }

    /**
     * Hashes the UTF-8 bytes, unlike md5, and returns 40 hex characters, or null on failure.
     */
    public static final String sha1(String data) {
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("SHA-1");
            byte[] byteArray = data.getBytes("UTF-8");
            msgDigest.update(byteArray, 0, byteArray.length);
            byte[] dataBytes = msgDigest.digest();
            return convertToHex(dataBytes);
        } catch (NoSuchAlgorithmException e) {
            DebugHelper.e(TAG, e);
        } catch (UnsupportedEncodingException e) {
            DebugHelper.e(TAG, e);
        }
        return null;
    }

    public static final String sha1(byte[] data) {
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("SHA-1");
            msgDigest.update(data, 0, data.length);
            byte[] dataBytes = msgDigest.digest();
            return convertToHex(dataBytes);
        } catch (NoSuchAlgorithmException e) {
            DebugHelper.e(TAG, e);
            return null;
        }
    }

    /**
     * A small method to convert a byte array to a lowercase hex string.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();

        for (byte aData : data) {
            // The high nibble comes first; masking with 0x0F drops the sign extension left by >>>,
            // so byte -1 gives 15.
            int halfByte = (aData >>> 4) & 0x0F;
            int twoHalves = 0;
            // The loop runs exactly twice, with twoHalves 0 then 1, and the second pass uses the
            // low nibble, so 0x3C appends 3 then c.
            do {
                buf.append((0 <= halfByte) && (halfByte <= 9) ? (char) ('0' + halfByte) : (char) ('a' + (halfByte - 10)));
                halfByte = aData & 0x0F;
            } while (twoHalves++ < 1);
        }

        return buf.toString();
    }


    public static String trimPargraphHtrml(String s) {
        if (s == null) {
            return null;
        }
        // Only the exact tags are removed; a tag with attributes, such as <p class=x>, stays.
        s = s.replace("<p>", "");
        s = s.replace("</p>", "");

        return s;
    }


    public static CharSequence trimTrailingWhitespace(CharSequence source) {

        if (source == null) {
            return "";
        }

        // i is decremented before each test, so for ab followed by a space and a newline it stops
        // at 1 and yields ab. All-whitespace input ends at -1 and yields an empty sequence, and
        // leading whitespace stays.
        int i = source.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return source.subSequence(0, i + 1);
    }

    public static String decimalSepFormat(double amount){
        // The pattern shows no fraction digits, so the value is rounded half-even: 1234.5 gives
        // 1,234 and 1234567 gives 1,234,567. The separator follows the default locale.
        DecimalFormat format = new DecimalFormat("#,###");
        return format.format(amount);
    }

    public static String decimalSepFormat(int amount) {
        DecimalFormat format = new DecimalFormat("#,###");
        return format.format(amount);
    }
}
