/*
 * Formats and parses java.util.Date values using SimpleDateFormat patterns kept as constants, and
 * renders elapsed milliseconds as a Japanese duration string. The pattern-specific helpers all
 * funnel into format(String, Date, TimeZone) or parse(String, String). Each of those calls builds
 * its own formatter. Caught parse failures are reported to CrashlyticsLogger and come back as
 * null, as do null inputs and a zero timestamp.
 */
package jp.pelvofen.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * UNIX時間(秒)系の日付フォーマッタ簡易ヘルパー
 */
public class Dates {
    public static final String FORMAT_ISO_DATE = "yyyy-MM-dd";
    public static final String FORMAT_ISO_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMD = "yyyyMMdd";
    public static final String FORMAT_YMD_HMS = "yyyyMMddHHmmss";
    public static final String FORMAT_DISPLAY_DATETIME_JP = "yyyy年M月d日 HH:mm";
    public static final String FORMAT_DISPLAY_DATE = "yyyy/M/d";
    public static final String FORMAT_DISPLAY_DATE_JP = "yyyy年MM月dd日";
    public static final String FORMAT_DISPLAY_DATETIME = "yyyy/M/d HH:mm";

    /*
     * Format values
     */


    public static String format(String format, Date date,  TimeZone timeZone) {
        // A new formatter is made per call because a SimpleDateFormat keeps mutable state, such as
        // the time zone set on the next line.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        synchronized (simpleDateFormat) {
            simpleDateFormat.setTimeZone(timeZone);
            return simpleDateFormat.format(date);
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


    /*
     * Parse values
     */


    public static Date parse(long timestampSec) {
        // Zero seconds counts as no value. Otherwise seconds become milliseconds, so 1 becomes
        // Date(1000).
        if (timestampSec == 0) return null;
        return new Date(timestampSec * 1000);
    }

    /**
     * Null input gives null. A ParseException, NumberFormatException or
     * ArrayIndexOutOfBoundsException is logged and also ends in null; any other exception reaches
     * the caller.
     */
    public static Date parse(String pattern, String isoString) {
        if (isoString == null) return null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Exception error;
        try {
            synchronized (simpleDateFormat) {
                return simpleDateFormat.parse(isoString);
            }
        } catch (ParseException e) {
            error = e;
        } catch (NumberFormatException e) {
            error = e;
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }

        CrashlyticsLogger.Companion.exception(error);
        return null;
    }

    public static Date parseIsoDate(String isoDateString) {
        if (isoDateString == null) return null;
        // The date pattern is 10 characters long. Input of up to 10 characters is parsed as a date
        // only; anything longer is parsed as date and time with seconds.
        int isoDateLength = FORMAT_ISO_DATE.length();
        return (isoDateString.length() <= isoDateLength)
                ? parse(FORMAT_ISO_DATE, isoDateString)
                : parse(FORMAT_ISO_DATETIME, isoDateString);
    }

    public static Date parseYmdHms(String ymdHmsString) {
        if (ymdHmsString == null) return null;
        return parse(FORMAT_YMD_HMS, ymdHmsString);
    }

    public static Date parseYmd(String ymdString) {
        if (ymdString == null) return null;
        return parse(FORMAT_YMD, ymdString);
    }


    /*
     * Display values
     */


    public static String displayTime(long elapsedMS) {
        // Shows only the largest non-zero unit and omits zero seconds; for example, 90061000 ms
        // gives 1日.
        return displayTime(elapsedMS, 1, false);
    }

    /**
     * 経過時間を人間が読みやすい形式で表示する。
     * @param elapsedMS 経過時間(millisecond)
     * @param maxDepth 表示する経過単位の数( 5年5日5時間5分5秒 なら 5 )
     * @param showSmallest 最小時間単位がゼロでも表示する
     * @return "< % >年< % >日< % >時間< % >分< % >秒"
     */
    public static String displayTime(long elapsedMS, int maxDepth, boolean showSmallest) {
        // Unit lengths are in seconds, and a year is fixed at 365 days.
        long year = 60 * 60 * 24 * 365;
        long day = 60 * 60 * 24;
        long hour = 60 * 60;
        long minute = 60;

        // Negative input yields 0秒 or an empty string, depending on showSmallest.
        if (elapsedMS < 0) {
            return showSmallest ? "0秒" : "";
        }

        StringBuilder display = new StringBuilder(maxDepth * 5);
        long elapsedSecond = elapsedMS / 1000;

        // Each non-zero unit is appended, uses one level of maxDepth and passes its remainder to
        // the smaller units; zero units are skipped without using depth. For example, 90061 s with
        // maxDepth 2 gives 1日 with remainder 3661, then 1時間, and returns 1日1時間. 86401 s with
        // maxDepth 2 gives 1日1秒, since hours and minutes are zero. A maxDepth of 0 or less still
        // emits the first unit found.
        if (elapsedSecond >= year) {
            display.append((int) (elapsedSecond / year)).append("年");
            if (--maxDepth <= 0) return new String(display);
            elapsedSecond %= year;
        }
        if (elapsedSecond >= day) {
            display.append((int) (elapsedSecond / day)).append("日");
            if (--maxDepth <= 0) return new String(display);
            elapsedSecond %= day;
        }
        if (elapsedSecond >= hour) {
            display.append((int) (elapsedSecond / hour)).append("時間");
            if (--maxDepth <= 0) return new String(display);
            elapsedSecond %= hour;
        }
        if (elapsedSecond >= minute) {
            display.append((int) (elapsedSecond / minute)).append("分");
            if (--maxDepth <= 0) return new String(display);
            elapsedSecond %= minute;
        }
        // Seconds are not limited by maxDepth. A zero remainder, including input under one second,
        // prints 0秒 only when showSmallest is true; otherwise the result can be empty.
        if (elapsedSecond > 0 || showSmallest) {
            display.append(elapsedSecond).append("秒");
        }
        return new String(display);
    }

}
