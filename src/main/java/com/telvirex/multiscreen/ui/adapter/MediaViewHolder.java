package com.telvirex.multiscreen.ui.adapter;

import android.widget.TextView;

/**
 * Row tag of the media browser list: what the row shows, plus the server uuid, object id and
 * object class that a tap on the row needs.
 */
public final class MediaViewHolder extends ListItemInfo {
    public String objectClass = null;
    public String objectId = null;
    public String uuid = null;
    public TextView nameText = null;
}
