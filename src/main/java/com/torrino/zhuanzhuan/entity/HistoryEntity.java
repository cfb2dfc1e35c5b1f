/*
 * A LitePal row of watch history. HistoryStore.save updates the row whose vod_id matches and
 * inserts only when no row was updated, so vod_id acts as the key.
 */
package com.torrino.zhuanzhuan.entity;

import org.litepal.crud.LitePalSupport;

/**
 * Where the user stopped watching a video; stored with LitePal.
 */
public class HistoryEntity extends LitePalSupport {
    /**
     * The public fields are the columns LitePal maps; the setters only assign them and add no
     * checks.
     */
    public int vod_id;
    public String name;
    public String pic;
    public String vod_remarks;
    public String player;
    public String drama;
    public long end_time;
    public long release_time;

    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setVod_remarks(String vod_remarks) {
        this.vod_remarks = vod_remarks;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setDrama(String drama) {
        this.drama = drama;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }
}
