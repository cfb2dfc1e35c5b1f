package com.aliyun.player;

import android.content.Context;

/**
 * Part of the Aliyun player stand-in (a player engine, not rebuilt).
 */
public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
