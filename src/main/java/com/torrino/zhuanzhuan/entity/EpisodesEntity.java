package com.torrino.zhuanzhuan.entity;

/**
 * Gson fills fields by name, so each one, plyer included, must keep the server's spelling.
 */
public class EpisodesEntity {
    /**
     * The video's id, as a string of digits.
     */
    private String video_id;
    /**
     * The code of the player group.
     */
    private String plyer;
    private int ju_id;
    private String drama;

    public String getVideo_id() {
        return video_id;
    }

    public String getPlyer() {
        return plyer;
    }

    public int getJu_id() {
        return ju_id;
    }

    public String getDrama() {
        return drama;
    }
}
