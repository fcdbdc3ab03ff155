/*
 * A mutable bean for one row of a paged list: each of its five fields has a plain getter and
 * setter pair with no checks, so any value, null included, is stored and returned exactly as
 * given.
 */
package com.android.skydigital.fasteradapter.model;

/**
 * 分页列表的一项数据：由 CursorItemAdapter 从数据库行构建.
 */
public class PageItem {
    private String filePath;
    private String id;
    private String title;
    private String displayName;
    /**
     * A long, so sizes past the int range are kept; it is 0 until setSize runs.
     */
    private long size;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
