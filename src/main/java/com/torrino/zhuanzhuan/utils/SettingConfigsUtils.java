package com.torrino.zhuanzhuan.utils;

import com.leibown.base.utils.SPUtils;

/**
 * The user's playback settings.
 */
public class SettingConfigsUtils {
    /**
     * The preferences key for the auto-next choice; it is read here with true as the default.
     */
    public static final String AUTO_NEXT = "autoNext";

    /**
     * Whether the next episode plays when one ends; on unless the user turned it off.
     */
    public static boolean isAutoNext() {
        return SPUtils.getInstance().getBoolean(AUTO_NEXT, true);
    }
}
