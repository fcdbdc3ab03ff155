/*
 * Caches a server row's container, icon and name views; DmsListItemAdapter fills them after
 * inflating and stores the holder as the row's tag.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DmsViewHolder
{

    public DmsViewHolder(DmsListItemAdapter da)
    {
        super();
        owner = da;
        layout = null;
        icon = null;
        name = null;
    }
    final DmsListItemAdapter owner;
    LinearLayout layout = null;
    ImageView icon = null;
    TextView name = null;

}
