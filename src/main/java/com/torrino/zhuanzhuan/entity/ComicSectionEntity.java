/*
 * One chapter of a comic as the section API returns it: its name, its sort number and its picture
 * url.
 */
package com.torrino.zhuanzhuan.entity;

public class ComicSectionEntity {
    private String chapter_name;
    private int sort;
    private String chapter_pic;

    public String getChapter_name() {
        return chapter_name;
    }

    public int getSort() {
        return sort;
    }

    public String getChapter_pic() {
        return chapter_pic;
    }
}
