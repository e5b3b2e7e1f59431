/*
 * Formats and parses dates with the pattern constants below, and builds Japanese duration text.
 * Each format or parse call builds its own SimpleDateFormat, so no formatter is shared between
 * threads. Parse failures are logged to Crashlytics and turned into null.
 */
package jp.pelvofen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import jp.pelvofen.kotlin.util.CrashlyticsLogger;

public class Dates {

    public static final String FORMAT_ISO_DATE     = "yyyy-MM-dd";
    public static final String FORMAT_ISO_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DISPLAY_DATE = "yyyy/M/d";
    public static final String FORMAT_DISPLAY_DATETIME = "yyyy/M/d HH:mm";
    public static final String FORMAT_DISPLAY_DATETIME_JP = "yyyy年M月d日 HH:mm";
    public static final String FORMAT_DISPLAY_DATE_JP = "yyyy年MM月dd日";
    public static final String FORMAT_YMD          = "yyyyMMdd";
    public static final String FORMAT_YMD_HMS      = "yyyyMMddHHmmss";

    /**
     * The zone only affects this call's formatter. The convenience overloads pass either the
     * device default or Asia/Tokyo.
     */
    public static String format(String format, Date date, TimeZone timeZone) {
        final SimpleDateFormat formatter = new SimpleDateFormat(format);
        synchronized (formatter) {
            formatter.setTimeZone(timeZone);
            return formatter.format(date);
        }
    }

    public static String format(String format, Date date) {
        return format(format, date, TimeZone.getDefault());
    }

    public static String formatForTokyo(String format, Date date) {
        return format(format, date, TimeZone.getTimeZone("Asia/Tokyo"));
    }

    public static String formatIsoDate(Date date) {
        return format(FORMAT_ISO_DATE, date);
    }

    public static String formatIsoDateTime(Date date) {
        return format(FORMAT_ISO_DATETIME, date);
    }

    public static String formatYmdHms(Date date) {
        return format(FORMAT_YMD_HMS, date);
    }

    public static String formatDisplayDate(Date date) {
        return format(FORMAT_DISPLAY_DATE, date);
    }

    public static String formatDisplayDatetime(Date date) {
        return format(FORMAT_DISPLAY_DATETIME, date);
    }

    public static String formatDisplayDatetimeJp(Date date) {
        return format(FORMAT_DISPLAY_DATETIME_JP, date);
    }

    /**
     * Treats the value as seconds since the epoch, so 1 gives 1000 ms. A value of 0 is read as no
     * date and yields null.
     */
    public static Date parse(long time) {
        if (time == 0) return null;
        return new Date(time * 1000L);
    }

    /**
     * Null input returns null without logging. Only thrown parse errors are logged.
     */
    public static Date parse(String format, String date) {
        if (date == null) return null;

        final SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            synchronized (formatter) {
                return formatter.parse(date);
            }

        } catch (ParseException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            CrashlyticsLogger.Companion.exception(e);
            return null;
        }
    }

    public static Date parseIsoDate(String date) {
        if (date == null) return null;

        // Picks the pattern by length: up to ten characters is read as yyyy-MM-dd, and anything
        // longer as yyyy-MM-dd HH:mm:ss.
        return (date.length() <= 10)
                ? parse(FORMAT_ISO_DATE, date)
                : parse(FORMAT_ISO_DATETIME, date);
    }

    public static Date parseYmdHms(String date) {
        if (date == null) return null;

        return parse(FORMAT_YMD_HMS, date);
    }

    public static Date parseYmd(String date) {
        if (date == null) return null;

        return parse(FORMAT_YMD, date);
    }

    /**
     * Shows only the largest non-zero unit, so 90061000 ms gives 1日.
     */
    public static String displayTime(long milliseconds) {
        return displayTime(milliseconds, 1, false);
    }

    /**
     * splitCount caps how many of the year, day, hour and minute units appear. Units that are zero
     * are skipped without using up the count, and seconds are appended only if the count is not
     * used up. For example, 90061000 ms is 90061 s, so a splitCount of 3 gives 1日1時間1分. Negative
     * input gives 0秒 or an empty string, and zero gives an empty string unless showAlways0 is set.
     */
    public static String displayTime(long milliseconds, int splitCount, boolean showAlways0) {
        if (milliseconds < 0L) return showAlways0 ? "0秒" : "";
        StringBuilder builder = new StringBuilder(splitCount * 5);

        long t = milliseconds / 1000L;
        // A year is fixed at 365 days, so leap days are not counted.
        final long year = 365L * 24 * 60 * 60;
        final long day  =        24 * 60 * 60;
        final long hour =             60 * 60;
        final long min  =                  60;
        if (t >= year) {
            builder = builder.append((int) (t / year)).append("年");
            if (--splitCount <= 0) return new String(builder);
            t %= year;
        }
        if (t >= day) {
            builder = builder.append((int) (t / day)).append("日");
            if (--splitCount <= 0) return new String(builder);
            t %= day;
        }
        if (t >= hour) {
            builder = builder.append((int) (t / hour)).append("時間");
            if (--splitCount <= 0) return new String(builder);
            t %= hour;
        }
        if (t >= min) {
            builder = builder.append((int) (t / min)).append("分");
            if (--splitCount <= 0) return new String(builder);
            t %= min;
        }
        // Remaining seconds are shown when non-zero, or always when showAlways0 is set, so 0 ms
        // with the flag gives 0秒.
        if (t > 0 || showAlways0) builder.append(t).append("秒");

        return new String(builder);
    }

}
