package com.torrino.zhuanzhuan.entity;

import java.util.List;

/**
 * One page of a list, with the count of the whole list.
 */
public class ListRoot<T> {
    private List<T> list;
    /**
     * The whole list's count, which can exceed list's size. A page past the end has an empty list.
     */
    private int count;

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
