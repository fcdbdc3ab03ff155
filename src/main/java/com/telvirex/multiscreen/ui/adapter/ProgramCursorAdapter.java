/*
 * Cursor adapter for a list of TV channels. newView inflates each row, sizes it from the values
 * given to setSizes and stores a ViewHolder as the row's tag. bindView then fills the channel name
 * and id from the cursor, clears the program text, collapses the progress view to 0×0 and tags the
 * views with the row's index. setSizes must run before rows are created, because newView reads the
 * sizes only at that moment.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.content.Context;
import android.database.Cursor;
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

public final  class ProgramCursorAdapter extends SimpleCursorAdapter
{
    /**
     * Row height in pixels; the icon is sized from it too.
     */
    private int itemSize                = 0;
    private Cursor cursor               = null;
    private int channelTextSize         = 0;
    private int programTextSize         = 0;
    private BitmapLoader imageLoader    = null;
    private int itemMargin              = 0;
    
    public ProgramCursorAdapter(Context context, Cursor c, String[] from, int[] to)
    {
        // Layout id 0 works because newView inflates rows itself; flags 0 turn off both
        // auto-requery and the content observer.
        super(context, 0, c, from, to, 0);
        // bindView uses its own cursor parameter, which shadows this field.
        cursor = c;
        imageLoader  = new BitmapLoader(context);
    }
    
    /**
     * Rows created earlier keep their old sizes; only later newView calls use the new values.
     */
    public void setSizes(final int itemSize, final int margin, final int channelTextSize, final int programTextSize)
    {
        this.itemSize            = itemSize;
        this.channelTextSize     = channelTextSize;
        this.programTextSize     = programTextSize;
        this.itemMargin          = margin;
    }
    
    @Override
    public void bindView(final View view, final Context context , final Cursor cursor)
    {
        // The parent binds the from/to column mapping first, and the lines below then override the
        // holder's views.
        super.bindView(view, context, cursor);
        ViewHolder viewHolder          = (ViewHolder)view.getTag();
        // The cursor must have the _title, _channelId and _index columns; getColumnIndex returns
        // -1 for a missing one.
        String channelName             = cursor.getString(cursor.getColumnIndex("_title"));
        int channelId                  = cursor.getInt(cursor.getColumnIndex("_channelId"));
        int index                      = cursor.getInt(cursor.getColumnIndex("_index"));
        
        // A null title is shown as the literal text "null".
        if ( null == channelName )
        {
            viewHolder.channelView.setText("null");
        }
        else
        {
            viewHolder.channelView.setText(channelName);
        }
        
        viewHolder.channelId = channelId;
        Log.v("tag" , "title="+channelName);
        // Cleared on every bind because rows are recycled and may still hold another channel's
        // text.
        viewHolder.programView.setText("");      
      
        RelativeLayout.LayoutParams  progressParams = (RelativeLayout.LayoutParams)viewHolder.progressView.getLayoutParams();
        viewHolder.progressView.setVisibility(View.VISIBLE);
        // The progress view is visible but sized 0×0, so it takes no space until something
        // enlarges it.
        progressParams.height                       = 0;
        progressParams.width                        = 0;
        viewHolder.progressView.setLayoutParams(progressParams);
        
        // The tags carry the row's _index, e.g. index 5 gives "channelIcon5", "program5" and
        // "progress5", so these views can be matched to that row.
        viewHolder.iconView.setTag(  "channelIcon" + index);
        viewHolder.programView.setTag("program" + index);
        viewHolder.progressView.setTag("progress" + index);
    }
    
    @Override
    public View newView(Context context ,Cursor cursor , ViewGroup parent)
    {
        ViewHolder viewHolder = new ViewHolder(this);
        RelativeLayout itemLayout        = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.dlna_phone_tv_activity_list_item, null);
        // Full width, with its height taken from itemSize.
        RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize);
        itemLayout.setLayoutParams(itemLayoutParams);
        
        /* ICON */
        viewHolder.iconView     = (ImageView)itemLayout.findViewById(R.id.dlna_phone_tv_item_image);
        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams)viewHolder.iconView.getLayoutParams();
        // The multiplication happens first, so itemSize 125 gives a 100×100 icon.
        iconLayoutParams.height = (itemSize*8/10);
        iconLayoutParams.width  = (itemSize*8/10);
        viewHolder.iconView.setLayoutParams(iconLayoutParams);
        viewHolder.iconView.setBackgroundResource(R.drawable.dlna_phone_tv_program_background);
        
        RelativeLayout textBackground = (RelativeLayout)itemLayout.findViewById(R.id.dlna_phone_tv_item_text);
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams)textBackground.getLayoutParams(); 
        textBackground.setLayoutParams(textLayoutParams);
        viewHolder.channelView = (TextView)itemLayout.findViewById(R.id.dlna_phone_tv_item_channel);
        viewHolder.programView = (TextView)itemLayout.findViewById(R.id.dlna_phone_tv_item_program);
        viewHolder.progressView  = (ImageView)itemLayout.findViewById(R.id.dlna_phone_tv_item_progress);
        
        RelativeLayout.LayoutParams  progressParams = (RelativeLayout.LayoutParams)viewHolder.progressView.getLayoutParams();
        viewHolder.progressView.setLayoutParams(progressParams);
        
        // Sizes are in pixels, so they stay 0 if setSizes was never called.
        viewHolder.channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, channelTextSize);
        viewHolder.programView.setTextSize(TypedValue.COMPLEX_UNIT_PX, programTextSize);
        
        // bindView reads this holder back from the tag and never calls findViewById.
        itemLayout.setTag(viewHolder);
        return itemLayout;
    }
}
