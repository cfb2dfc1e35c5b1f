/*
 * A video's summary from the server, filled by Gson; being Serializable lets it go into an Intent
 * extra. vod_id is the id that the episode and source requests take.
 */
package com.torrino.zhuanzhuan.entity;

import java.io.Serializable;
import java.util.List;

public class VideoEntity implements Serializable {
    private int vod_id;
    private String vod_name;
    private String vod_pic;
    private String vod_remarks;
    /**
     * The player groups, each with its own episode list.
     */
    private List<PlayerBean> player;

    public int getVod_id() {
        return vod_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }

    public List<PlayerBean> getPlayer() {
        return player;
    }
}
