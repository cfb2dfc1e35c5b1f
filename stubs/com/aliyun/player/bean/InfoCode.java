package com.aliyun.player.bean;

/**
 * Part of the Aliyun player stand-in (a player engine, not rebuilt).
 */
public enum InfoCode {
    CurrentPosition
}
