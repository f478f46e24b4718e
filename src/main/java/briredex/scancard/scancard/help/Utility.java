/*
 * Static helpers shared across the app: null-tolerant string checks, string-to-number parsing that
 * falls back to zero, current-time strings in fixed patterns, reformatting of "yyyy-MM-dd
 * HH:mm:ss" text into display pieces, and an MD5 hex digest. The methods keep no state between
 * calls. Each date method builds its own formatter, so it uses the device's default time zone and
 * locale at call time. The reformatting methods all work the same way: pad date-only text to the
 * full pattern, parse, format, and hand back the input if parsing fails.
 */
package briredex.scancard.scancard.help;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * General Utility
 */

public class Utility
{
    private static SharedPreferences sp;
    /**
     * Log tag; only getCurrentTime logs with it.
     */
    private static final String TAG = Utility.class.getSimpleName();

    /**
     * True for null or a zero-length string; a string of spaces or the text "null" counts as
     * non-empty here, unlike in checknull.
     */
    public static boolean isEmpty(String msg) {
        return TextUtils.isEmpty(msg);
    }


    /**
     * Whole seconds since the epoch as text: the milliseconds are divided by 1000 with the
     * remainder dropped, so 1700000000999 ms gives "1700000000".
     */
    public static String getCurrentTimestamp() {

        return String.valueOf((int) (System.currentTimeMillis()/ 1000));
    }

    public static double getDouble(String value) {

        double rDouble = 0;
        // Null input throws on trim inside this try, so it is caught and also ends as 0.
        try {

            // Blank text and "null" in any letter case map to 0 without a parse; any other
            // unparsable text is caught below and also yields 0.
            if (value.trim().length() > 0 && !value.equalsIgnoreCase("null")) {
                rDouble = Double.parseDouble(value);
            } else {
                rDouble = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rDouble;
    }

    public static int getInt(String value) {
        int rInt = 0;
        // Text with a decimal point goes through getDouble, and the cast truncates toward zero:
        // "12.7" gives 12, "-3.9" gives -3, and "abc.d" gives 0.
        if (value.contains(".")) {
            rInt = (int) getDouble(value);
            return rInt;
        }
        // Integer.parseInt rejects values outside the int range, such as "3000000000", and the
        // catch turns that into 0.
        try {
            if (value.trim().length() > 0 && !value.equalsIgnoreCase("null")) {
                rInt = Integer.parseInt(value);
            } else {
                rInt = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rInt;
    }

    /**
     * Current moment in the default time zone as "yyyy-MM-dd HH:mm:ss", the same pattern the
     * converters below parse.
     */
    public static String getCurrentDateTime() {
        String formattedDate = "", inputFormat = "yyyy-MM-dd HH:mm:ss";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(inputFormat);
        formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    /**
     * Uses the same pattern as getCurrentDateTime, but the clock fields are zeroed first, so the
     * result is the start of today and always ends in " 00:00:00".
     */
    public static String getTodayDateTime() {
        String formattedDate = "", inputFormat = "yyyy-MM-dd HH:mm:ss";
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat df = new SimpleDateFormat(inputFormat);
        formattedDate = df.format(c.getTime());
        return formattedDate;
    }


    /**
     * HH is the 24-hour field, so times run from 00:00:00 to 23:59:59; the value is also written
     * to the debug log.
     */
    public static String getCurrentTime() {
        String formattedDate = "", inputFormat = "HH:mm:ss";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(inputFormat);
        formattedDate = df.format(c.getTime());
        Log.d(TAG, "getCurrentTime: formattedDate " + formattedDate);
        return formattedDate;
    }


    public static String getCurrentDate() {
        String formattedDate = "", inputFormat = "yyyy-MM-dd";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(inputFormat);
        formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" text as "dd-MMM-yyyy HH:mm:ss", with the month abbreviation
     * taken from the default locale.
     */
    public static String getConvertedDateTime(String value) {
        // Input without a space is treated as date-only and given a midnight time, so the full
        // input pattern can parse it; the methods below do the same.
        if (!value.contains(" ")) {
            value = value + " 00:00:00";
        }
        String formattedDate = value, outputFormat = "dd-MMM-yyyy HH:mm:ss", inputFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat outsdf = new SimpleDateFormat(outputFormat);
        try {
            // On a parse failure the catch leaves formattedDate as the input, including any
            // padding added above, so bad date-only text comes back with " 00:00:00" appended.
            formattedDate = outsdf.format(sdf.parse(value));
        } catch (Exception e) {
        }
        return formattedDate;
    }

    /**
     * Only the two-digit day of the month is output; the time part is parsed but discarded.
     */
    public static String getDayFromDate(String value) {
        if (!value.contains(" ")) {
            value = value + " 00:00:00";
        }
        String formattedDate = value, outputFormat = "dd", inputFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat outsdf = new SimpleDateFormat(outputFormat);
        try {
            formattedDate = outsdf.format(sdf.parse(value));
        } catch (Exception e) {
        }
        return formattedDate;

    }

    /**
     * MMM gives the locale's short month name rather than a month number.
     */
    public static String getMonthFromDate(String value) {
        if (!value.contains(" ")) {
            value = value + " 00:00:00";
        }
        String formattedDate = value, outputFormat = "MMM", inputFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat outsdf = new SimpleDateFormat(outputFormat);
        try {
            formattedDate = outsdf.format(sdf.parse(value));
        } catch (Exception e) {
        }
        return formattedDate;

    }

    /**
     * Returns the four-digit year, or the padded input if parsing fails.
     */
    public static String getYearFromDate(String value) {
        if (!value.contains(" ")) {
            value = value + " 00:00:00";
        }
        String formattedDate = value, outputFormat = "yyyy", inputFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat outsdf = new SimpleDateFormat(outputFormat);
        try {
            formattedDate = outsdf.format(sdf.parse(value));
        } catch (Exception e) {
        }
        return formattedDate;

    }

    /**
     * Like getConvertedDateTime but without the time, giving "dd-MMM-yyyy".
     */
    public static String getConvertedDate(String value) {
        if (!value.contains(" ")) {
            value = value + " 00:00:00";
        }
        String formattedDate = value, outputFormat = "dd-MMM-yyyy", inputFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat outsdf = new SimpleDateFormat(outputFormat);
        try {
            formattedDate = outsdf.format(sdf.parse(value));
        } catch (Exception e) {
        }
        return formattedDate;

    }

    /**
     * Returns just the HH:mm:ss part; date-only input yields "00:00:00" because of the padding.
     */
    public static String getConvertedTime(String value) {
        if (!value.contains(" ")) {
            value = value + " 00:00:00";
        }
        String formattedDate = value, outputFormat = "HH:mm:ss", inputFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat outsdf = new SimpleDateFormat(outputFormat);
        try {
            formattedDate = outsdf.format(sdf.parse(value));
        } catch (Exception e) {
        }
        return formattedDate;

    }

    /**
     * Lower-case hex MD5 of the input's bytes in the platform default charset, 32 characters on
     * success; returns an empty string only if MD5 is unavailable.
     */
    public static String md5(String input) {

        try {

            //Create MessageDigest object for MD5
            MessageDigest digest = MessageDigest.getInstance("MD5");

            //Update input string in message digest
            digest.update(input.getBytes());

            //Converts message digest value in base 16 (hex), two digits per byte
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // Masking with 0xff stops negative bytes from sign-extending, and the loop pads
                // single digits, so byte 0x0a becomes "0a" rather than "a".
                StringBuilder h = new StringBuilder(Integer.toHexString(b & 0xff));
                while (h.length() < 2) {
                    h.insert(0, "0");
                }
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }
        return "";
    }


    /**
     * Turns null, empty text and the literal "null" in any case into an empty string, and returns
     * anything else unchanged, whitespace included.
     */
    public static String checknull(String value)
    {
        String tempvalue="";
        if(value==null || value.equalsIgnoreCase("") || value.equalsIgnoreCase("null") || value.length()==0)
        {
            tempvalue="";
        }else
        {
            tempvalue=value;
        }

        return  tempvalue;
    }



    /**
     * get base url of crm
     * @return base url
     */
    public static String getBaseUrl()
    {
        return "https://crm-host.example/crm/";
    }

}
