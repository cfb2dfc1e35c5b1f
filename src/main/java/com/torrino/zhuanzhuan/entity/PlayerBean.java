/*
 * A player group; its code picks the episode list in getMoviesPlayersEpisodes.
 */
package com.torrino.zhuanzhuan.entity;

import java.io.Serializable;

public class PlayerBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
