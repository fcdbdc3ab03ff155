/*
 * Shows each media server's name in a row with an icon, sized from the values passed to setSizes.
 * A row is inflated only when no view is supplied for reuse, and only then does applyLayout size
 * it and a DmsViewHolder get stored as its tag, so setSizes must be called before the first row is
 * built. bindItemView receives DeviceEventInfo objects built by DmsPageAdapter and writes only the
 * name; createEmptyView returns a row with no text set.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.skydigital.fasteradapter.ProviderQueryParam;
import com.ixsato.provider.model.DeviceEventInfo;
import com.telvirex.multiscreen.R;

public final class DmsListItemAdapter extends DmsPageAdapter
{

    public DmsListItemAdapter(Context context, ProviderQueryParam param)
    {
        super(context, param);
        context3 = context;
    }

    private int itemHeight = 0;
    private int itemWidth = 0;
    private int contentHeight = 0;
    private int contentWidth = 0;
    private int textSize = 0;
    private int nameWidth = 0;
    private int padding = 0;
    private int gap = 0;
    private int margin = 0;
    /**
     * Inflation goes through this context, not through the inflater argument the base class
     * passes.
     */
    private Context context3 = null;

    /**
     * Runs once per inflated row. The layout XML must give the row container, the name and the
     * icon LinearLayout params, or the casts throw.
     */
    private void applyLayout(View convertView, DmsViewHolder holder)
    {
        android.widget.AbsListView.LayoutParams layoutParam = new android.widget.AbsListView.LayoutParams(itemWidth, itemHeight);
        convertView.setLayoutParams(layoutParam);

        LinearLayout.LayoutParams rowParam = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
        rowParam.height = contentHeight;
        holder.layout.setLayoutParams(rowParam);

        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams nameLayoutParam = (LinearLayout.LayoutParams) holder.name.getLayoutParams();
        nameLayoutParam.width = nameWidth;
        // With margin 24, the name's left margin is 6 and the icon's (below) is 4, by integer
        // division.
        nameLayoutParam.leftMargin = margin / 4;
        holder.name.setLayoutParams(nameLayoutParam);

        LinearLayout.LayoutParams iconLayoutParam = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
        // The icon is a square of the full item height, not of contentHeight.
        iconLayoutParam.width = itemHeight;
        iconLayoutParam.height = itemHeight;
        iconLayoutParam.leftMargin = margin / 6;
        holder.icon.setLayoutParams(iconLayoutParam);
    }

    @Override
    public final View createEmptyView(LayoutInflater inflater, View convertView)
    {
        DmsViewHolder holder = null;
        if (convertView == null)
        {
            convertView = (LinearLayout) LayoutInflater.from(context3).inflate(R.layout.dlna_phone_main_activity_front_dms_list_item, null);
            holder = new DmsViewHolder(this);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.dlna_phone_main_dms_list_item_layout);
            holder.name = (TextView) convertView.findViewById(R.id.dlna_phone_main_dms_list_item_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.dlna_phone_main_dms_list_item_image);
            applyLayout(convertView, holder);
            convertView.setTag(holder);
        }
        else
        {
            convertView.getTag();
        }

        return convertView;
    }

    @Override
    public final View bindItemView(View convertView, DeviceEventInfo dmsInfo)
    {
        DmsViewHolder holder = null;
        if (convertView == null)
        {
            convertView = (LinearLayout) LayoutInflater.from(context3).inflate(R.layout.dlna_phone_main_activity_front_dms_list_item, null);
            holder = new DmsViewHolder(this);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.dlna_phone_main_dms_list_item_layout);
            holder.name = (TextView) convertView.findViewById(R.id.dlna_phone_main_dms_list_item_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.dlna_phone_main_dms_list_item_image);

            applyLayout(convertView, holder);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled row keeps the sizes applied when it was inflated; later setSizes calls do
            // not reach it.
            holder = (DmsViewHolder) convertView.getTag();
        }

        // A null item returns null, and any view inflated above is not returned.
        if (dmsInfo == null)
        {
            return null;
        }

        Log.v("zsl", "name=" + dmsInfo.getName());
        holder.name.setText(dmsInfo.getName());
        return convertView;
    }

    public final void setSizes(int itemHeight2, int itemWidth2, int padding2, int margin2, int textSize2)
    {
        // Example: itemHeight 100, itemWidth 400 and padding 10 give doubled padding 20,
        // contentHeight 80, contentWidth 60 and nameWidth 340; gap is 400 - 60/4 = 385, since the
        // division binds before the subtraction.
        itemHeight = itemHeight2;
        itemWidth = itemWidth2;
        padding = padding2 << 1;
        contentHeight = itemHeight - padding;
        contentWidth = contentHeight * 3 / 4;
        textSize = textSize2;
        nameWidth = itemWidth - contentWidth;
        gap = itemWidth - contentWidth / 4;
        margin = margin2;
    }
}
