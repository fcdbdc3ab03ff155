package com.android.skydigital.fasteradapter.datasource.loader;

/**
 * read data from cursor
 */
public interface ItemFactory {
    /**
     * DataBaseLoader passes a Cursor on the current row; returning null drops that row.
     */
    Object createItem(Object obj);
}
