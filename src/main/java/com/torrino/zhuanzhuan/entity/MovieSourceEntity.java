/*
 * One playable source of an episode: a display name, an encrypted url and headers that carry a
 * referer.
 */
package com.torrino.zhuanzhuan.entity;

public class MovieSourceEntity {
    private String name;
    /**
     * AES-256 encrypted; AES256Encryption.decrypt gives the media url.
     */
    private String url;
    private Headers headers;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * When the JSON has no headers object, Gson leaves getHeaders() null.
     */
    public static class Headers {
        private String referer;

        public String getReferer() {
            return referer;
        }
    }
}
