package com.aliyun.player.nativeclass;

/**
 * Part of the Aliyun player stand-in (a player engine, not rebuilt).
 */
public class PlayerConfig {
    public String mReferrer;
}
