/*
 * Binds channel rows from a cursor into list items that show a channel icon, the channel name and
 * an empty EPG line. setLayoutSizes must run before rows are created, because newView reads those
 * sizes only when it inflates a row, and rows that already exist keep their old sizes. newView
 * builds each row once and stores a ChannelViewHolder as its tag. bindView also runs for recycled
 * rows, so it fetches that holder and resets every view it sets.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.pinyin.BitmapLoader;

public final class ChannelListAdapter extends SimpleCursorAdapter
{

    public ChannelListAdapter(Context context, Cursor c, String[] from, int[] to)
    {
        // Layout id 0 is passed because newView inflates the row itself; flags 0 registers no
        // content observer.
        super(context, 0, c, from, to, 0);
        imageLoader = new BitmapLoader(context);
    }

    private int itemWidth = 0;
    private int imageSize = 0;
    private int nameTextSize = 0;
    private int epgTextSize = 0;
    private int padding = 0;

    public final void setLayoutSizes(int itemWidth2, int imageSize2, int nameTextSize2, int epgTextSize2, int padding2)
    {
        itemWidth = itemWidth2;
        imageSize = imageSize2;

        nameTextSize = nameTextSize2;
        epgTextSize = epgTextSize2;
        padding = padding2;
    }

    private BitmapLoader imageLoader = null;

    @Override
    public final void bindView(View view, Context context, Cursor cursor)
    {
        ChannelViewHolder holder = (ChannelViewHolder) view.getTag();

        // The cursor must contain the _index and _title columns; getColumnIndex returns -1 for a
        // missing column.
        int index = cursor.getInt(cursor.getColumnIndex("_index"));
        String channelName = cursor.getString(cursor.getColumnIndex("_title"));

        holder.channelIcon.setBackgroundResource(R.drawable.dlna_phone_tv_program_background);
        holder.programName.setText(channelName);

        // A null name clears the image, so a recycled row never shows the icon of the channel it
        // last displayed.
        if (channelName != null)
        {
            // The loader is keyed by the channel name and also receives the target view; whatever
            // bitmap it returns is shown at once.
            Bitmap showIcon = imageLoader.loadBitmap(channelName, holder.channelIcon);
            holder.channelIcon.setImageBitmap(showIcon);
        }
        else
        {
            holder.channelIcon.setImageBitmap(null);
        }

        holder.epgName.setText("");

        // Tags are built from the channel index, e.g. index 5 gives channelIcon5 and program5, so
        // each channel's icon and EPG views can be found with findViewWithTag.
        holder.channelIcon.setTag("channelIcon" + index);
        holder.epgName.setTag("program" + index);
        Log.v("tag", "name = " + channelName + "," + "index = " + index);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        ChannelViewHolder holder = new ChannelViewHolder(this);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dlna_phone_dvb_play_activity_program_list_item, null);

        // The row is as tall as the icon, and the icon below is made square, with width and height
        // both equal to imageSize.
        android.widget.RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, imageSize);
        view.setLayoutParams(itemLayoutParams);

        holder.channelIcon = (ImageView) view.findViewById(R.id.dlna_phone_dvb_program_imgv);
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) holder.channelIcon.getLayoutParams();
        imageLayoutParams.width = imageSize;
        imageLayoutParams.height = imageLayoutParams.width;
        holder.channelIcon.setLayoutParams(imageLayoutParams);
        holder.programName = (TextView) view.findViewById(R.id.dlna_phone_dvb_program_item_name);
        holder.programName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        holder.epgName = (TextView) view.findViewById(R.id.dlna_phone_dvb_epg_item_name);
        holder.epgName.setTextSize(TypedValue.COMPLEX_UNIT_PX, epgTextSize);

        view.setTag(holder);
        return view;
    }
}
