/*
 * Caches one row's views and channel id; newView creates one per row and stores it as the row's
 * tag, and bindView reuses it, keeping a reference to the adapter that made it.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
    public ImageView    iconView = null;
    public TextView     programView = null;
    public TextView     channelView = null;
    public ImageView      progressView = null;
    
    public int          channelId;
    
    final ProgramCursorAdapter adapter;
    
    public ViewHolder(ProgramCursorAdapter programCursorAdapter)
    {
        adapter  = programCursorAdapter;
    }
}
