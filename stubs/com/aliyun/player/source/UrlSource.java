package com.aliyun.player.source;

/**
 * Part of the Aliyun player stand-in (a player engine, not rebuilt).
 */
public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
