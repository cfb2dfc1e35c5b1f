/*
 * A comic's details as the detail API returns them, filled by Gson and only read here. Being
 * Serializable lets ComicWatchActivity.start put it into an Intent extra.
 */
package com.torrino.zhuanzhuan.entity;

import java.io.Serializable;

public class ComicsEntity implements Serializable {
    /**
     * ComicWatchActivity sends comic_id to the section API to fetch a chapter.
     */
    private int comic_id;
    private String comic_pic;
    private String comic_name;
    private int comic_hits;
    private String comic_author;
    private String comic_content;
    private String last_chapter_name;
    /**
     * 1: 已完结; anything else: 连载中.
     */
    private int comic_isend;
    /**
     * Comma-separated class tags.
     */
    private String comic_class;

    public int getComic_id() {
        return comic_id;
    }

    public String getComic_pic() {
        return comic_pic;
    }

    public String getComic_name() {
        return comic_name;
    }

    public int getComic_hits() {
        return comic_hits;
    }

    public String getComic_author() {
        return comic_author;
    }

    public String getComic_content() {
        return comic_content;
    }

    public String getLast_chapter_name() {
        return last_chapter_name;
    }

    public int getComic_isend() {
        return comic_isend;
    }

    public String getComic_class() {
        return comic_class;
    }
}
