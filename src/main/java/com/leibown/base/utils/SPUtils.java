/*
 * Every read and write goes to the private preferences file "app_config", looked up through the
 * application context on each call. Because of that, Utils.init must have run first.
 */
package com.leibown.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences.
 */
public class SPUtils {
    private static final SPUtils instance = new SPUtils();

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return Utils.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    /**
     * apply() writes to disk in the background, while the new value can be read from memory at
     * once.
     */
    public void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
