package com.leibown.base.http;

/**
 * The server's answer: code 200 is success, msg tells why otherwise. url is a direct media url
 * that some answers carry beside data.
 */
public class Root<T> {
    public static final int SUCCESS = 200;

    /**
     * Gson leaves a field at 0 or null when the answer lacks that key.
     */
    private int code;
    private String msg;
    private T data;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }
}
