package com.sj.aksj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Time {
    /**
     * Parses text with the pattern; null when it does not match.
     */
    public static Date getFromTime(String pattern, String text) {
        try {
            // A new formatter on each call because SimpleDateFormat is not thread-safe. The
            // default time zone applies, and text with trailing characters after a match still
            // parses.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Formats epoch milliseconds with the pattern.
     */
    public static String getFromTime(String pattern, long millis) {
        // Uses the default time zone, so the same millis can format differently on another device.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
