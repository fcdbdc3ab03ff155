/*
 * Lists help topics, each a SessionInfo whose name is the row title, above a container filled with
 * that topic's images. pictures must line up with items by position, and each entry is a List of
 * Integer drawable ids. The context must be a PhoneBaseActivity, because the constructor casts it.
 * getView rebuilds the images on every bind, so the images shown match the row's current position.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.epg.SessionInfo;
import com.telvirex.multiscreen.ui.activity.base.PhoneBaseActivity;

import java.util.List;

public final class HelpListAdapter extends BaseAdapter
{

    /** pictures holds, for each item, the list of its drawable ids shown when the row opens. */
    public HelpListAdapter(Context c, List items, List pictures)
    {
        context = c;
        this.items = items;
        this.pictures = pictures;
        inflater = LayoutInflater.from(context);
        activity = (PhoneBaseActivity) c;
    }

    private Context context;
    private List items;
    private List pictures;
    protected LayoutInflater inflater;
    private PhoneBaseActivity activity;

    public final int getCount()
    {
        // The count follows items only; pictures needs at least as many entries, or getView
        // throws.
        return items.size();
    }

    public final Object getItem(int position)
    {
        return items == null ? null : (SessionInfo) items.get(position);
    }

    public final long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent)
    {
        SessionInfo sessionInfo = (SessionInfo) items.get(position);

        View convertView = view;
        HelpListViewHolder holder;
        if (convertView == null)
        {
            // A fresh row gets its views through the tag; a recycled row drops its old pictures.
            // Both are then bound below.
            convertView = inflater.inflate(R.layout.dlna_phone_help_listview_item, null);
            holder = new HelpListViewHolder();
            holder.titleView = ((TextView) convertView.findViewById(R.id.dlna_parent_item_guid_title));

            holder.toggleButton = ((RelativeLayout) convertView.findViewById(R.id.expandable_toggle_button));
            holder.expandableLayout = ((LinearLayout) convertView.findViewById(R.id.expandable));
            convertView.setTag(holder);
        }
        else
        {
            holder = (HelpListViewHolder) convertView.getTag();
            // Without clearing, a recycled row would keep the previous topic's images and gain
            // more on each bind.
            holder.expandableLayout.removeAllViews();
        }
        // Each item's name must be non-null.
        holder.titleView.setText(sessionInfo.getName().toString());
        for (Object picture : (List) pictures.get(position))
        {
            ImageView image = new ImageView(context);
            // For example, an entry holding two ids adds two ImageViews, in list order.
            image.setImageResource(((Integer) picture).intValue());
            holder.expandableLayout.addView(image);
        }
        return convertView;
    }
}
