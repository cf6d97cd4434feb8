package com.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

    /**
     * Formats a unix time in seconds with the given pattern; an unparsable time gives "".
     */
    public static String timestampFormat(String unixSeconds, String pattern) {
        try {
            // Seconds to milliseconds, e.g. "1500" becomes 1500000; a null string throws
            // NullPointerException, caught below.
            long millis = Long.parseLong(unixSeconds.trim()) * 1000L;
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        } catch (NullPointerException | NumberFormatException e) {
            return "";
        }
    }
}
