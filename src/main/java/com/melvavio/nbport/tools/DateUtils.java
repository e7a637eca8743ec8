/*
 * Converts between date strings and epoch milliseconds with SimpleDateFormat, using China locale
 * patterns that are mostly supplied by the DatePattern enum. Each method builds its own formatter,
 * so calls share no formatter state.
 */
package com.melvavio.nbport.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Parses "yyyy-MM-dd-HH-mm-ss" in the default time zone and keeps the first 10 digits of the
     * millis, which is whole seconds while millis has 13 digits, e.g. 1700000000123 gives
     * "1700000000". Returns null on any failure, including null input.
     */
    public static String formatToSecondsTimestamp(String input) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
        String result = null;
        try {
            java.util.Date date = inputFormat.parse(input);
            long millis = date.getTime();
            result = String.valueOf(millis).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each constant overrides getValue to supply a SimpleDateFormat pattern string.
     */
    public enum DatePattern {
        /**
         * 全时间类型
         */
        ALL_TIME {
            @Override
            public String getValue() {
                return "yyyy-MM-dd HH:mm:ss";
            }
        },
        ONLY_MONTH {
            @Override
            public String getValue() {
                return "yyyy-MM";
            }
        },
        ONLY_DAY {
            @Override
            public String getValue() {
                return "yyyy-MM-dd";
            }
        },
        ONLY_HOUR {
            @Override
            public String getValue() {
                return "yyyy-MM-dd HH";
            }
        },
        ONLY_MINUTE {
            @Override
            public String getValue() {
                return "yyyy-MM-dd HH:mm";
            }
        },
        ONLY_MONTH_DAY {
            @Override
            public String getValue() {
                return "MM-dd";
            }
        },
        /**
         * Despite the name, this pattern stops at minutes: month-day plus hour:minute.
         */
        ONLY_MONTH_SEC {
            @Override
            public String getValue() {
                return "MM-dd HH:mm";
            }
        },

        ONLY_TIME {
            @Override
            public String getValue() {
                return "HH:mm:ss";
            }
        }, ONLY_HOUR_MINUTE {
            @Override
            public String getValue() {
                return "HH:mm";
            }
        };

        public abstract String getValue();
    }

    /**
     * 将字符串类型的时间转化为毫秒数
     *
     * @param dateString  时间
     * @param datePattern 时间日期格式
     * @return 转化失败后，返回0
     */
    public static long parseToMillis(String dateString, DateUtils.DatePattern datePattern) {
        // A ParseException yields 0, which is also the value for the epoch instant itself, so
        // callers cannot tell the two apart.
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern.getValue(), Locale.CHINA);
        long time = 0;
        try {
            Date date = sdf.parse(dateString);
            if (null == date) {
                return time;
            }
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 获取当前时间
     *
     * @return 当前 时间字符串
     */
    public static String currentMinuteString() {
        // Uses the default locale, unlike the Locale.CHINA formatters used for parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  //格式化当前系统日期
        return sdf.format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The output matches the input pattern expected by formatToSecondsTimestamp.
     */
    public static String currentSecondString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return formatter.format(new Date());
    }

    /**
     * 将毫秒数按指定格式格式化
     *
     * @param mills 以毫秒为单位的日期
     * @return 格式化后的格式
     */
    public static String formatMillis(String mills, DatePattern pattern) {
        // mills must be a decimal epoch-ms string; a non-numeric value makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern.getValue(), Locale.CHINA);
        long time = Long.parseLong(mills);
        return sdf.format(new Date(time));
    }
}
