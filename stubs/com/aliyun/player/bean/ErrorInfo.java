package com.aliyun.player.bean;

/**
 * Part of the Aliyun player stand-in (a player engine, not rebuilt).
 */
public class ErrorInfo {
    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
