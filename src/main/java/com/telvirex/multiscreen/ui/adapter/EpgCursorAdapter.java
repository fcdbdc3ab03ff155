/*
 * Renders program guide rows from a cursor, showing the start time, the title and icons for
 * playing, booked or recorded programs. setEpgSizes must be called before newView builds rows,
 * since row height, text size and icon size are read only then. newView creates an EpgViewHolder
 * for each row and stores it as the tag. bindView also runs for recycled rows, so it copies the
 * row's program data into that holder and resets every color, background and icon it uses.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.TimeFormatter;

import java.util.Calendar;

public final class EpgCursorAdapter extends SimpleCursorAdapter
{

    /**
     * Only the constructor sets this; a cursor swapped in through the base class is not tracked
     * here.
     */
    private Cursor cursor = null;
    private int itemHeight = 0;
    private int textMargin = 0;
    private int iconSize = 0;
    private float textSize = 0;

    public EpgCursorAdapter(Context context, Cursor c, String[] from, int[] to)
    {
        super(context, 0, c, from, to, 0);
        this.cursor = c;
    }

    public final void closeCursor()
    {
        if (cursor != null)
        {
            // Nulling the field after closing makes a second call do nothing.
            cursor.close();
            cursor = null;
        }
    }

    public final void setEpgSizes(int itemHeight2, int textSize2, int textMargin2)
    {
        itemHeight = itemHeight2;
        textSize = textSize2;
        textMargin = textMargin2;
        // Icons take two thirds of the row height by integer division, e.g. 90 gives 60 and 100
        // gives 66.
        iconSize = itemHeight * 2 / 3;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor)
    {
        // The base class first fills the views mapped by from/to, then the lines below set the
        // time, name and icons.
        super.bindView(view, context, cursor);
        EpgViewHolder holder = (EpgViewHolder) view.getTag();

        int channelId = cursor.getInt(cursor.getColumnIndex("_channelID"));
        String programName = cursor.getString(cursor.getColumnIndex("_programTitle"));
        long startTime = cursor.getLong(cursor.getColumnIndex("_scheduledStartTime"));
        long endTime = cursor.getLong(cursor.getColumnIndex("_scheduledEndTime"));
        String bookStatus = cursor.getString(cursor.getColumnIndex("_bookStatus"));
        String recordStatus = cursor.getString(cursor.getColumnIndex("_recordStatus"));
        String epgDescription = cursor.getString(cursor.getColumnIndex("_description"));

        // Storing the program data in the holder lets code holding the row view read the program
        // from its tag.
        holder.channelId = channelId;
        holder.title = programName;
        holder.description = epgDescription;
        holder.startTime = startTime;
        holder.endTime = endTime;
        holder.bookStatus = bookStatus;
        holder.recordStatus = recordStatus;

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startTime);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        // The start time is read in the device's default time zone; e.g. 20:05 gives 1205 minutes,
        // split back into hour 20 and minute 5.
        int oriTime = hour * 60 + minute;
        String timeString = TimeFormatter.formatTime(oriTime / 60, oriTime % 60);

        holder.timeView.setText("" + timeString);
        holder.nameView.setText("" + programName);
        holder.timeView.setTextColor(Color.rgb(215, 215, 216));
        holder.nameView.setTextColor(Color.rgb(215, 215, 216));

        long nowTime = Calendar.getInstance().getTime().getTime();

        // Both bounds are strict, so a program shows as playing only after its start millisecond
        // and before its end; at exactly startTime it falls to the other branch.
        if (nowTime > startTime && nowTime < endTime)
        {
            holder.itemLayout.setBackgroundResource(R.drawable.dlna_phone_epg_item_background);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_epg_selected));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.text_color_epg_selected));
            holder.pvrIcon.setBackgroundResource(R.drawable.dlan_phone_epg_item_playing);
            // A playing row shows the playing icon in the PVR slot and never the booked icon,
            // whatever the statuses say.
            holder.bookIcon.setBackgroundResource(0);
        }
        else
        {
            // Clearing the background matters for recycled rows that last showed a playing
            // program.
            holder.itemLayout.setBackgroundResource(0);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_epg_unselected));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.text_color_epg_unselected));
            // bookStatus and recordStatus must be non-null; only the exact text true shows the
            // booked or recorded icon.
            if (bookStatus.equals("true"))
            {
                holder.bookIcon.setBackgroundResource(R.drawable.dlan_phone_epg_item_book_selected);
            }
            else
            {
                holder.bookIcon.setBackgroundResource(0);
            }
            if (recordStatus.equals("true"))
            {
                holder.pvrIcon.setBackgroundResource(R.drawable.dlan_phone_epg_item_pvr_selected);
            }
            else
            {
                holder.pvrIcon.setBackgroundResource(0);
            }
        }
    }

    @Override
    public final View newView(Context context, final Cursor cursor, final ViewGroup parent)
    {
        EpgViewHolder holder = new EpgViewHolder(this);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlna_phone_epg_item, null);
        holder.itemLayout = (RelativeLayout) view.findViewById(R.id.dlan_phone_epg_item_text);
        android.widget.LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        holder.itemLayout.setLayoutParams(itemLayoutParams);

        holder.timeView = (TextView) view.findViewById(R.id.dlan_phone_epg_item_time);
        holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.nameView = (TextView) view.findViewById(R.id.dlan_phone_epg_item_name);
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.pvrIcon = (ImageView) view.findViewById(R.id.dlan_phone_epg_item_pvr);
        holder.bookIcon = (ImageView) view.findViewById(R.id.dlan_phone_epg_item_book);

        RelativeLayout.LayoutParams imagePvrLayoutParams = (RelativeLayout.LayoutParams) holder.pvrIcon.getLayoutParams();
        imagePvrLayoutParams.height = iconSize;
        imagePvrLayoutParams.width = iconSize;
        // With iconSize 60, the PVR icon gets a right margin of 30 and the booked icon gets 30 on
        // both sides.
        imagePvrLayoutParams.rightMargin = iconSize / 2;
        holder.pvrIcon.setLayoutParams(imagePvrLayoutParams);

        RelativeLayout.LayoutParams imageBookLayoutParams = (RelativeLayout.LayoutParams) holder.bookIcon.getLayoutParams();
        imageBookLayoutParams.height = iconSize;
        imageBookLayoutParams.width = iconSize;
        imageBookLayoutParams.leftMargin = iconSize / 2;
        imageBookLayoutParams.rightMargin = iconSize / 2;
        holder.bookIcon.setLayoutParams(imageBookLayoutParams);

        view.setTag(holder);
        return view;
    }
}
