/*
 * Converts between Date, formatted strings and epoch milliseconds using fixed SimpleDateFormat
 * patterns. Each method builds a new formatter per call, so no formatter is shared between
 * threads. The parse methods print the ParseException and return null when the text does not
 * match. The patterns use the default time zone and locale.
 */
package fenviria.vipmanager2.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 【调用方法】
 * 1、将日期format成String类型：  DateUtil.getStringFromDate(date);
 * 2、讲String类型转换成日期类型：DateUtil.getDateFromString(dateStr);
 */
public class DateUtil {

    /**
     * 制定模板格式 如“yyyy/MM/dd”,“yyyyMMdd”等
     */
    private static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Date-only pattern used by getDateFromString1 and through it by getLongFromString(String).
     */
    private static String DATE_FORMAT1 = "yyyy-MM-dd";
    private static String Moth_DATE_FORMAT="MM-dd";
    /**
     * Minute-precision pattern used by getMothDateFromString.
     */
    private static String DATE_FORMAT_millse="yyyy-MM-dd HH:mm";
    private static String Year_DATE_FORMAT="yyyy-MM";

    /**
     * 将日期转化成String类型 完整日期类型 如：yyyy-MM-dd HH:mm:ss格式
     *
     * @param date
     * @return
     */
    public static String getStringFromDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    public static String getMothStringFromDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(Moth_DATE_FORMAT);
        String dateStr = sdf.format(date);
        Log.i("gg", "dateStr" + dateStr);
        return dateStr;

    }
    public static String getYearStringFromDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(Year_DATE_FORMAT);
        String dateStr = sdf.format(date);
        Log.i("gg", "dateStr" + dateStr);
        return dateStr;

    }
    /**
     * DateFormat.parse reads from the start and ignores trailing text, so input that also has
     * seconds still parses here and the seconds are dropped.
     */
    public static Date getMothDateFromString(String string) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_millse);
        Date date=null;
        try {
            date = sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Requires the full seconds pattern; a date-only string fails to parse and gives null.
     */
    public static Date getDateFromString(String string) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        Date date=null;
        try {
            date = sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    public static Date getDateFromString1(String string) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT1);
        Date date=null;
        try {
            date = sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * 将日期类转化成String类型
     *
     * @param date     日期
     * @param template 格式模板 ，例如：yyyy/MM/dd 等等格式,非法格式 抛出异常 不处理
     * @return
     */
    public static String getStringFromDate(Date date, String template) {
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 将String类型转化成日期类型
     *
     * @param string   日期字符串
     * @param template 格式模板 ，例如：yyyy-MM-dd 等等格式,非法格式 抛出异常 不处理
     * @return 解析失败时返回null
     */
    public static Date getDateFromString(String string, String template) {
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        Date date = null;
        try {
            date = sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 截取日期字符串的前length位，例如"yyyy-MM-dd HH:mm:ss"前十位表示 年月日，失败返回空字符串
     * @param date
     * @param length
     * @return
     */
    public static String getStringFromDateString(String date, int length) {
        String s = "";
        try {
            // substring throws when length exceeds the string's length or date is null. Both cases
            // are caught and give the empty string. For example, length 10 on a 19-character
            // timestamp keeps the year-month-day part.
            s = date.substring(0, length);
        } catch (Exception ex) {
           ex.printStackTrace();
        }
        return s;

    }

    /**
     * 根据日期字符串 获取日期的毫秒数（相对于1970-1-1  00:00:00 的毫秒数）
     *
     * @param date
     * @return
     */
    public static long getTimeIntervalFromString(String date) {
        // getDateFromString returns null on a parse failure, so the input must match yyyy-MM-dd
        // HH:mm:ss before getTime is called.
        Date d = getDateFromString(date);
        return d.getTime();
    }

    /**
     * <p/>
     * 判断与当前时间相差时间是否在指定范围内
     * 例如:
     * ：'1000.0f * 60' 表示分钟
     * ：'1000.0f * 60 * 60' 小时
     * ：'1000.0f * 60 * 60 * 24' 天
     *
     * @param date     年-月-日 格式 时间
     * @param timeGap, 毫秒为单位
     * @return 时间是否与指定时间差值 在指定范围内 在范围内：true，否则 false
     */
    public static boolean within(String date, long timeGap) {
        Date d1 = new Date();
        // The date parses to local midnight at the start of that day, so the gap is counted from
        // there. With a one-day timeGap the result is true only until the next midnight. Future
        // dates give a negative difference and also return true.
        Date d2 = getDateFromString(date, "yyyy-MM-dd");
        return d1.getTime() - d2.getTime() < timeGap;
    }
    /**
     * Formats epoch milliseconds as year-month-day; the two methods below differ only in
     * precision, to seconds and to minutes.
     */
    public static String getLongFromString(long date){
        Date dates = new Date(date);//单位毫秒
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//实例化模板对象
        return formatter.format(dates);
    }
    public static String getLongSecondFromString(long date){
        Date dates = new Date(date);//单位毫秒
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//实例化模板对象
        return formatter.format(dates);
    }
    public static String getLongMinuteFromString(long date){
        Date dates = new Date(date);//单位毫秒
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");//实例化模板对象
        return formatter.format(dates);
    }
    /**
     * Parses a year-month-day string to the epoch millisecond of its local midnight. The input
     * must parse, because getDateFromString1 returns null otherwise.
     */
    public static long getLongFromString(String date){
        Date d1 = getDateFromString1(date);
        return d1.getTime();
    }

}
