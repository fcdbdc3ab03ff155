/*
 * Caches a help row's title, toggle area and image container, kept in the row's tag.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HelpListViewHolder
{

    TextView titleView;

    RelativeLayout toggleButton;
    LinearLayout expandableLayout;

}
