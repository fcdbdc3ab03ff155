/*
 * Turns cursor rows from a media provider into playlist items and shows them as fixed-size list
 * rows, each with a square icon and a name. buildItem reads the columns every row shares, then
 * reads extra columns chosen by the media type that mediaTypeOf derives from the object class
 * string. createItemView reads that same object class again to pick the row's placeholder
 * drawable. configure sets every size used when a row view is first inflated, so it has to run
 * before the list builds its first rows. Loading rows from createEmptyView and filled rows share
 * one layout and one holder type, so either kind can be recycled as the other.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.skydigital.fasteradapter.ItemViewAdapter;
import com.android.skydigital.fasteradapter.model.PageItem;
import com.android.skydigital.fasteradapter.ProviderQueryParam;
import com.android.skydigital.fasteradapter.datasource.AbsAdapterCache;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.ImageLoaderUtils;

/**
 *         媒体数据适配器
 */

public final class PhoneMediaListAdapter extends ItemViewAdapter {
    /**
     * Type codes returned by mediaTypeOf. The -1 result, for a null or unmatched class, has no
     * constant and falls to the last branch in both buildItem and createItemView.
     */
    private final static int typeContainer = 1;
    private final static int typeAudio = 2;
    private final static int typeVideo = 3;
    private final static int typeImage = 4;
    private final static int typeBroadcast = 5;
    private final static int typeTv = 6;

    private Context context = null;
    /**
     * Pixel size given to every inflated row; it stays zero until configure runs.
     */
    private int cellWidth = 0;
    private int cellHeight = 0;
    /**
     * configure sets both this and itemHeight to cellHeight, so the icon is a square whose side
     * equals the row height.
     */
    private int itemWidth;
    private int itemHeight;
    private int itemPadding = 0;
    private int textSize = 0;
    private int itemGap = 0;
    /**
     * Base for the icon margins (a sixth of it) and the name's left margin (a quarter of it),
     * using integer division. A value of 60 gives 10 and 15, and any value under 6 gives a zero
     * icon margin.
     */
    private int itemMargin = 0;

    public PhoneMediaListAdapter(Context context, ProviderQueryParam param) {
        super(context, param);
        this.context = context;
    }

    @Override
    protected Object buildItem(Cursor cusor) {

        // 解析获取到的单个信息
        if (cusor == null)
            return null;

        Log.v("PhoneMediaTestAdapter", "parserSingleInfo");
        // The six columns read here are needed for every row, whatever its class; the branches
        // below read only the extras.
        String strDir = cusor.getString(cusor.getColumnIndex("_data"));
        String strDid = cusor.getString(cusor.getColumnIndex("dlna_id"));
        String objectClass = cusor.getString(cusor.getColumnIndex("dlna_objectclass"));
        String title = cusor.getString(cusor.getColumnIndex("title"));
        String uuid = cusor.getString(cusor.getColumnIndex("dms_uuid"));
        String parent = cusor.getString(cusor.getColumnIndex("dlna_parent_id"));
        PlaylistItem item = new PlaylistItem();
        // Audio, video and broadcast items also read artist, album_url and duration. mediaTypeOf
        // is evaluated again for each comparison, so the class string is matched up to four times
        // per row.
        if (mediaTypeOf(objectClass) == typeAudio) {

            String singer = cusor.getString(cusor.getColumnIndex("artist"));
            String album = cusor.getString(cusor.getColumnIndex("album_url"));
            String duration = cusor.getString(cusor.getColumnIndex("duration"));
            item.init("", strDir, title, strDid, objectClass, uuid, singer, album, duration, parent);
        } else if ((mediaTypeOf(objectClass) == typeVideo) || (mediaTypeOf(objectClass) == typeBroadcast)) {

            String singer = cusor.getString(cusor.getColumnIndex("artist"));
            String singer_picurl = cusor.getString(cusor.getColumnIndex("album_url"));
            String duration = cusor.getString(cusor.getColumnIndex("duration"));
            item.init("", strDir, title, strDid, objectClass, uuid, singer, singer_picurl, duration, parent);
        } else if (mediaTypeOf(objectClass) == typeImage) {
            // Image items pass their own _data path in the slot that audio and video fill from
            // album_url, so the file itself serves as the thumbnail. The artist and duration slots
            // stay null.
            item.init("", strDir, title, strDid, objectClass, uuid, null, strDir, null, parent);
        } else {
            // Containers, TV channels and unmatched classes carry no artist, thumbnail or
            // duration.
            item.init("", strDir, title, strDid, objectClass, uuid, null, null, null, parent);
        }

        return item;
    }

    /**
     * Any class that starts with object.container counts as a container, so its subclasses match
     * too. Items need an exact match: object.item.videoItem.musicVideoClip, for example, returns
     * -1, not typeVideo.
     */
    private static int mediaTypeOf(String objectClass) {
        if (objectClass == null)
            return -1;

        else if (objectClass.startsWith("object.container"))
            return typeContainer;

        else if (objectClass.equals("object.item.audioItem") || objectClass.equals("object.item.audioItem.musicTrack"))
            return typeAudio;

        else if (objectClass.equals("object.item.videoItem.movie") || objectClass.equals("object.item.videoItem"))
            return typeVideo;

        else if (objectClass.equals("object.item.imageItem") || objectClass.equals("object.item.imageItem.photo"))
            return typeImage;

        else if (objectClass.equals("object.item.videoItem.videoBroadcast"))
            return typeBroadcast;

        else if (objectClass.equals("object.item.videoItem.directTV"))
            return typeTv;

        else
            return -1;
    }

    /**
     * Builds and sizes a row only when no view is recycled. A recycled view keeps the sizes it was
     * created with, so changes made by configure after the first rows exist do not resize them.
     * The holder is refilled from the item on every call.
     */
    @Override
    protected View createItemView(LayoutInflater inflater, View convertView, PageItem item) {

        ListItemInfo mlistItem = null;

        if (null == convertView) {
            Log.v("PhoneMediaTestAdapter", "getItemView convertView == null"
                    + "height = " + itemHeight + "width = " + itemWidth);
            // A MediaViewHolder is created here so that the instanceof check below can fill its
            // extra fields. Rows from createEmptyView carry the same holder type, so they pass
            // that check as well.
            mlistItem = new MediaViewHolder();
            convertView = inflater.inflate(R.layout.dlna_phone_multi_media_list_item, null);
            // AbsListView params are the type the hosting list expects for its children. The row
            // takes cellWidth by cellHeight, with itemPadding on all four sides.
            AbsListView.LayoutParams paramsListItem = new AbsListView.LayoutParams(cellWidth, cellHeight);
            convertView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            convertView.setLayoutParams(paramsListItem);

            mlistItem.iconView = (ImageView) convertView
                    .findViewById(R.id.dlna_phone_multi_media_item_image);
            // The icon's existing layout params are edited in place and set back, so the
            // positioning rules from the layout file are kept.
            RelativeLayout.LayoutParams imgparams = (RelativeLayout.LayoutParams) mlistItem.iconView
                    .getLayoutParams();
            // itemHeight equals cellHeight after configure, so the icon's height matches the width
            // set on the next line.
            imgparams.height = itemHeight;
            imgparams.width = cellHeight;// 保持横纵比
            imgparams.leftMargin = itemMargin / 6;
            imgparams.rightMargin = itemMargin / 6;
            imgparams.topMargin = itemMargin / 6;
            imgparams.bottomMargin = itemMargin / 6;
            mlistItem.iconView.setLayoutParams(imgparams);

            mlistItem.channelView = (TextView) convertView
                    .findViewById(R.id.dlna_phone_multi_media_item_name);
            mlistItem.channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) mlistItem.channelView
                    .getLayoutParams();
            textParams.leftMargin = itemMargin / 4;
            mlistItem.channelView.setLayoutParams(textParams);
            convertView.setTag(mlistItem);
        } else {
            Log.v("PhoneMediaTestAdapter", "getItemView convertView != null");
            mlistItem = (ListItemInfo) convertView.getTag();

        }
        // The cast assumes the page item is one that buildItem produced; any other PageItem type
        // would throw ClassCastException.
        PlaylistItem itemInfo = (PlaylistItem) item;
        String strName = itemInfo.getName();
        String strPicUrl = itemInfo.getThumbUrl();

        // Every holder field is rewritten on each bind because a recycled holder may still
        // describe the row it showed before.
        mlistItem.channelView.setText(strName);
        mlistItem.title = itemInfo.getTitle();
        mlistItem.url = itemInfo.getObjectClass();// 用于记录媒体类型
        mlistItem.subtitle = itemInfo.getSubtitle();
        // What a tap on the row opens.
        if (mlistItem instanceof MediaViewHolder) {
            // These fields are refreshed on each bind, recycled rows included, so they always
            // describe the item currently shown.
            MediaViewHolder holder = (MediaViewHolder) mlistItem;
            holder.objectClass = itemInfo.getObjectClass();
            holder.objectId = itemInfo.getId();
            holder.uuid = itemInfo.getServerUuid();
            holder.nameText = mlistItem.channelView;
        }

        // Each branch sets the type's placeholder first, so a recycled row does not keep the
        // previous row's picture while the thumbnail loads. The same drawable is passed as both
        // the loading and the failure image. A type code of -1 clears the icon and rebinds the view.
        if (mediaTypeOf(itemInfo.getObjectClass()) == typeAudio) {
            // 音乐
            mlistItem.iconView.setImageResource(R.drawable.dlna_phone_multi_media_music);
            ImageLoaderUtils.displayImage(strPicUrl, R.drawable.dlna_phone_multi_media_music,
                    R.drawable.dlna_phone_multi_media_music,
                    mlistItem.iconView);
        } else if ((mediaTypeOf(itemInfo.getObjectClass()) == typeVideo)
                || (mediaTypeOf(itemInfo.getObjectClass()) == typeBroadcast)) {
            // 视频
            mlistItem.iconView.setImageResource(R.drawable.dlna_phone_multi_media_video);
            ImageLoaderUtils.displayImage(strPicUrl, R.drawable.dlna_phone_multi_media_video,
                    R.drawable.dlna_phone_multi_media_video, mlistItem.iconView);
        } else if (mediaTypeOf(itemInfo.getObjectClass()) == typeImage) {
            // 图片
            mlistItem.iconView.setImageResource(R.drawable.dlna_phone_multi_media_picture);
            // 设置加载图片
            ImageLoaderUtils.displayImage(strPicUrl, R.drawable.dlna_phone_multi_media_picture,
                    R.drawable.dlna_phone_multi_media_picture,
                    mlistItem.iconView);
        } else if (mediaTypeOf(itemInfo.getObjectClass()) == typeContainer) {
            // 文件夹
            mlistItem.iconView.setImageResource(R.drawable.dlna_phone_multi_media_folder);
            ImageLoaderUtils.displayImage(strPicUrl, R.drawable.dlna_phone_multi_media_folder,
                    R.drawable.dlna_phone_multi_media_folder,
                    mlistItem.iconView);
        } else if (mediaTypeOf(itemInfo.getObjectClass()) == typeTv) {
            // TV
            mlistItem.iconView.setImageResource(R.drawable.dlna_phone_mult_media_tv);
            ImageLoaderUtils.displayImage(strPicUrl, R.drawable.dlna_phone_mult_media_tv,
                    R.drawable.dlna_phone_mult_media_tv,
                    mlistItem.iconView);

        } else {
            mlistItem.iconView.setImageDrawable(null);
            ImageLoaderUtils.displayImage(strPicUrl, 0, 0, mlistItem.iconView);
        }
        Log.v("PhoneMediaTestAdapter", "title = " + strName + ",type= " + mlistItem.url);
        return convertView;
    }

    /**
     * Builds the row shown while its item is still loading. It uses the same layout and holder
     * type as createItemView but sets only the left icon margin and sizes the icon cellHeight
     * square. It fills no text and no image, so a recycled row returned here keeps what it last
     * showed.
     */
    @Override
    public View createEmptyView(LayoutInflater inflater, View convertView) {
        Log.v("PhoneMediaTestAdapter", "getItemLoadingView");
        ListItemInfo mlistItem = null;
        if (null == convertView) {
            Log.v("PhoneMediaTestAdapter", "getItemLoadingView convertView == null");
            mlistItem = new MediaViewHolder();
            // 设置样式
            convertView = inflater.inflate(R.layout.dlna_phone_multi_media_list_item, null);
            AbsListView.LayoutParams paramsListItem = new AbsListView.LayoutParams(cellWidth, cellHeight);
            convertView.setLayoutParams(paramsListItem);
            convertView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);

            mlistItem.iconView = (ImageView) convertView
                    .findViewById(R.id.dlna_phone_multi_media_item_image);
            RelativeLayout.LayoutParams imgparams = (RelativeLayout.LayoutParams) mlistItem.iconView
                    .getLayoutParams();
            // Uses cellHeight directly for both sides; after configure this equals itemHeight, so
            // loading rows and filled rows get the same icon size.
            imgparams.height = cellHeight;
            imgparams.width = cellHeight;
            imgparams.leftMargin = itemMargin / 6;
            mlistItem.iconView.setLayoutParams(imgparams);

            mlistItem.channelView = (TextView) convertView
                    .findViewById(R.id.dlna_phone_multi_media_item_name);
            mlistItem.channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) mlistItem.channelView
                    .getLayoutParams();
            textParams.leftMargin = itemMargin / 4;
            mlistItem.channelView.setLayoutParams(textParams);
            convertView.setTag(mlistItem);
        } else {
            Log.v("PhoneMediaTestAdapter", "getItemLoadingView convertView != null");
            mlistItem = (ListItemInfo) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Delegates to the superclass, so callers get the cache the base adapter holds.
     */
    @Override
    public AbsAdapterCache getDataSource() {
        return super.getDataSource();
    }

    /**
     * Stores pixel sizes for rows inflated afterwards. For example, configure(720, 120, 60, 8, 32,
     * 4) gives 720 by 120 rows with 8 px padding, a 120 by 120 icon with 10 px margins, and a 32
     * px name with a 15 px left margin.
     */
    public void configure(int width, int height, int margin, int padding, int textsize, int gap) {
        cellWidth = width;
        cellHeight = height;
        itemHeight = cellHeight;
        itemWidth = cellHeight;

        textSize = textsize;
        itemGap = gap;
        itemPadding = padding;
        itemMargin = margin;

    }

}
