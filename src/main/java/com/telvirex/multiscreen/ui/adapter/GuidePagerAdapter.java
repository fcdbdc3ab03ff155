/*
 * Builds the pages of the guide screen, one per SessionInfo in the list. Each page shows the
 * item's name as a caption and an image decoded by UiUtils from the item's value. Mode 2 selects a
 * landscape layout with a side caption; any other mode uses a portrait layout with a top caption,
 * and both are sized from ScreenMetrics. Each page is added to the ViewPager and returned as its
 * own key, so isViewFromObject compares by identity and destroyItem removes that same view. One
 * GuideCloseListener serves the close button on every page.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.screen.ScreenMetrics;
import com.telvirex.multiscreen.publics.epg.SessionInfo;
import com.telvirex.multiscreen.publics.utils.UiUtils;

import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter
{

    public GuidePagerAdapter(Context context, List pages2, int mode)
    {
        super();
        this.context = context;
        pages = pages2;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    private List pages = null;
    /**
     * Package-private so GuideCloseListener can reach the activity through it.
     */
    Context context = null;
    /**
     * Created during field initialization, before the constructor body runs; the listener stores
     * only the adapter and reads context at click time, after the constructor has set it.
     */
    private View.OnClickListener closeListener = new GuideCloseListener(this);

    protected LayoutInflater inflater;

    @Override
    public final int getCount()
    {
        // A null list yields no pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public final int getItemPosition(Object object)
    {
        // PagerAdapter's default is POSITION_UNCHANGED, so notifyDataSetChanged leaves existing
        // pages in place.
        return super.getItemPosition(object);
    }

    private int mode;

    @Override
    public final Object instantiateItem(View container, int position)
    {

        try
        {
            // Wraps the position into the list, e.g. 7 with 3 pages gives 1; if the modulo throws,
            // as with an empty list, the trace is printed and the position is kept.
            position = position % pages.size();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        RelativeLayout layout = null;
        if (mode == 2)
        {
            layout = (RelativeLayout) layoutInflater.inflate(R.layout.dlna_phone_new_guid_help_landscap_item, null);
            RelativeLayout guid_left = null;
            guid_left = (RelativeLayout) layout.findViewById(R.id.dlna_guid_left_rl);
            ImageView picture = (ImageView) layout.findViewById(R.id.dlna_phone_guid_landscape_item_iv);
            TextView textView = (TextView) layout.findViewById(R.id.dlna_guid_left_tv);
            // A null or empty name leaves a blank caption; the portrait layout below follows the
            // same rule.
            if (((SessionInfo) pages.get(position)).getName() != null && !((SessionInfo) pages.get(position)).getName().equals(""))
            {
                textView.setText(((SessionInfo) pages.get(position)).getName());
            }
            else
            {
                textView.setText("");
            }
            picture.setImageBitmap(UiUtils.decodeRawBitmap(context, ((SessionInfo) pages.get(position)).getValue()));
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) guid_left.getLayoutParams();
            params3.width = ScreenMetrics.getInstance(context).getGuideTextWidth();
            params3.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            // The caption column is placed 4 pixels above the metrics' top margin, e.g. 40 gives
            // 36.
            params3.topMargin = ScreenMetrics.getInstance(context).getGuideTopMargin() - 4;
            guid_left.setLayoutParams(params3);
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) picture.getLayoutParams();

            // Only the height is overridden; the picture's width stays as the layout XML defines
            // it.
            params4.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            picture.setLayoutParams(params4);
            Button btn = (Button) layout.findViewById(R.id.dlna_phone_guid_item_close_btn);
            // 设置属性
            btn.setOnClickListener(closeListener);
            // 写入页卡
            ((ViewPager) container).addView(layout, 0);
            return layout;
        }
        else
        {
            layout = (RelativeLayout) layoutInflater.inflate(R.layout.dlna_phone_new_guid_help_item, null);
            RelativeLayout guid_top = null;
            guid_top = (RelativeLayout) layout.findViewById(R.id.dlna_guid_top_rl);
            ImageView picture = (ImageView) layout.findViewById(R.id.dlna_phone_guid_item_iv);
            TextView textView = (TextView) layout.findViewById(R.id.dlna_guid_top_tv);
            if (((SessionInfo) pages.get(position)).getName() != null && !((SessionInfo) pages.get(position)).getName().equals(""))
            {
                textView.setText(((SessionInfo) pages.get(position)).getName());
            }
            else
            {
                textView.setText("");
            }
            picture.setImageBitmap(UiUtils.decodeRawBitmap(context, ((SessionInfo) pages.get(position)).getValue()));
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) guid_top.getLayoutParams();
            // Portrait pages fix the caption and picture heights from ScreenMetrics and keep the
            // widths from the layout XML.
            params1.height = ScreenMetrics.getInstance(context).getGuideTextHeight();
            guid_top.setLayoutParams(params1);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) picture.getLayoutParams();
            params2.height = ScreenMetrics.getInstance(context).getGuideImageHeight();
            picture.setLayoutParams(params2);
            Button btn = (Button) layout.findViewById(R.id.dlna_phone_guid_item_close_btn);
            // 设置属性
            btn.setOnClickListener(closeListener);
            // 写入页卡
            ((ViewPager) container).addView(layout, 0);
            return layout;
        }

    }

    @Override
    public final void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

}
