package com.leibown.base.utils;

import java.util.Locale;

public class DateUtil {
    /**
     * Milliseconds as mm:ss, or HH:mm:ss from one hour on. For example, 65000 gives "01:05".
     */
    public static String getTimeForMill(long mill) {
        long seconds = mill / 1000;
        long hours = seconds / 3600;
        // From one hour on the minutes wrap at 60: 3725000 gives "01:02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
