/*
 * Holds an EPG row's views and a copy of the program data last bound into it, filled by
 * EpgCursorAdapter.bindView; startTime and endTime are boxed Long values, null until the first
 * bind.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class EpgViewHolder
{
    public EpgViewHolder(EpgCursorAdapter adapter)
    {
        super();
        this.owner = adapter;
    }

    final EpgCursorAdapter owner;

    public TextView nameView;
    public TextView timeView;
    public ImageView bookIcon;
    public ImageView pvrIcon;
    public RelativeLayout itemLayout;

    public int channelId;
    public String title;
    public String description;
    public Long startTime;
    public Long endTime;
    public String bookStatus;
    public String recordStatus;
}
