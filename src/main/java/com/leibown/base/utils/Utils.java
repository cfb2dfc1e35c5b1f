package com.leibown.base.utils;

import android.content.Context;

import java.util.Locale;

public class Utils {
    private static Context context;

    /**
     * Called once by the Application; everything that needs a context without a screen reads it.
     */
    public static void init(Context context) {
        // The application context lives as long as the app, so holding it statically keeps no
        // screen alive.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * A byte count in the largest unit that keeps it at 1 or more. For example, 1536 gives
     * "1.50KB".
     */
    public static String getPrintSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Stops at GB: 2^40 bytes, 1099511627776, gives "1024.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Below 1024 the count stays whole: 1023 gives "1023B".
        return unit == 0 ? size + "B" : String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
