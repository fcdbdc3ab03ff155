/*
 * Keeps a channel row's icon, name and EPG views, stored as the row's tag so bindView reuses them
 * without further lookups.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChannelViewHolder
{
    public ChannelViewHolder(ChannelListAdapter adapter)
    {
        super();
        this.owner = adapter;
    }

    final ChannelListAdapter owner;

    public ImageView channelIcon;
    public TextView programName;
    public TextView epgName;

}
