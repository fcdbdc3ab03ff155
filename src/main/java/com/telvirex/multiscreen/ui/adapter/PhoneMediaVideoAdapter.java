/*
 * Turns provider rows into playlist items and shows each one as a row with a thumbnail, a name and
 * a formatted duration. buildItem reads the same fixed set of columns for every row, whatever its
 * media class. When binding, createItemView converts the stored duration with formatDuration. All
 * view sizes come from configure and are applied only when a row is first inflated, so configure
 * has to run before the list creates rows. Loading rows and filled rows share one layout and the
 * ListItemInfo holder, so either kind can be recycled as the other.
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

import com.android.skydigital.fasteradapter.CursorItemAdapter;
import com.android.skydigital.fasteradapter.model.PageItem;
import com.android.skydigital.fasteradapter.ProviderQueryParam;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.ImageLoaderUtils;

/**
 *         媒体数据适配器
 */

public final class PhoneMediaVideoAdapter extends CursorItemAdapter {
	private final boolean enabled = true;
	private final String tag = "PhoneMediaVideoAdapter";
	private Context context = null;
	/**
	 * Side of the square icon and height of the text block: the row height minus padding at the
	 * top and bottom.
	 */
	private int itemSize = 0;
	private int itemHeight = 0;
	private int cellHeight = 0;
	private int cellWidth = 0;
	private int itemPadding = 0;
	/**
	 * Top margin of both the text block and the duration line, taken from configure's intervalpad
	 * argument.
	 */
	private int itemMargin = 0;
	private int unusedValue = 0;
	private int nameTextSize = 0;
	private int durationTextSize = 0;
	/**
	 * The icon's left margin is a sixth of this and the text block's left margin a quarter, both
	 * by integer division.
	 */
	private int leftMarginBase = 0;

	public PhoneMediaVideoAdapter(Context context, ProviderQueryParam param) {
		super(context, param);

		this.context = context;
	}

	/**
	 * Unlike the list adapter, this reads artist, album, album_url and duration for every row
	 * without checking the object class, and hands them all to initWithAlbum.
	 */
	@Override
	public Object buildItem(Cursor cusor) {

		if (cusor == null) {
			return null;
		}
		// 解析获取到的单个信息
		Log.v(tag, "parserSingleInfo");
		String strDir = cusor.getString(cusor.getColumnIndex("_data"));
		String strDid = cusor.getString(cusor
				.getColumnIndex("dlna_id"));
		String objectClass = cusor.getString(cusor
				.getColumnIndex("dlna_objectclass"));
		String title = cusor.getString(cusor.getColumnIndex("title"));
		String uuid = cusor.getString(cusor
				.getColumnIndex("dms_uuid"));
		String singer = cusor.getString(cusor.getColumnIndex("artist"));
		// The album column goes into the variable named artist and is passed in that position to
		// initWithAlbum.
		String artist = cusor.getString(cusor.getColumnIndex("album"));
		String thumbUrl = cusor.getString(cusor.getColumnIndex("album_url"));
		String duration = cusor.getString(cusor.getColumnIndex("duration"));
		PlaylistItem item = new PlaylistItem();
		item.initWithAlbum("", strDir, title, strDid, objectClass, uuid, singer, artist,
				thumbUrl, duration);

		return item;
	}

	/**
	 * Turns a duration in whole seconds into HH:MM:SS, with each part padded to two digits. For
	 * 3725: hour 1 gives 01:, the remaining 125 seconds give 2 minutes, 02:, and 5 seconds give
	 * 05, so the result is 01:02:05. Hours above 99 just take more digits, so 360000 gives
	 * 100:00:00. A null or non-numeric string makes Integer.valueOf throw NumberFormatException
	 * and leaves 00:00:00.
	 */
	private static String formatDuration(String xx) {
		String ss = "00:00:00";
		try {
			int tt = Integer.valueOf(xx);

			// 小时
			int hour = tt / 3600;
			if (hour == 0) {
				ss = "";
				ss = ss + "00" + ":";
			} else if (hour > 9) {
				ss = "";
				ss = ss + hour + ":";
			} else {
				ss = "";
				ss = ss + "0" + hour + ":";
			}
			// 分钟
			tt = tt % 3600;
			int min = tt / 60;
			if (min == 0) {
				ss = ss + "00" + ":";
			} else if (min > 9) {

				ss = ss + min + ":";
			} else {
				ss = ss + "0" + min + ":";
			}
			// 秒钟
			tt = tt % 60;
			int sec = tt;
			if (sec == 0) {
				ss = ss + "00";
			} else if (sec > 9) {

				ss = ss + sec;
			} else {
				ss = ss + "0" + sec;
			}
		} catch (NumberFormatException e) {
			// 非数字时长保持默认值
		}

		return ss;
	}

	/**
	 * Sizes a new row the same way createItemView does, except that no row padding is set. It
	 * binds no text or image, so a recycled row returned here keeps its previous content.
	 */
	@Override
	public View createEmptyView(LayoutInflater inflater, View convertView) {
		Log.v(tag, "getItemLoadingView");
		ListItemInfo mlistItem = null;
		if (null == convertView) {
			Log.v(tag, "getItemLoadingView convertView == null");
			mlistItem = new ListItemInfo();
			// 设置样式
			convertView = inflater.inflate(R.layout.dlna_phone_media_list_item,
					null);
			AbsListView.LayoutParams paramsListItem = new AbsListView.LayoutParams(cellWidth, cellHeight);
			convertView.setLayoutParams(paramsListItem);

			mlistItem.iconView = (ImageView) convertView
					.findViewById(R.id.dlna_phone_media_item_image);
			RelativeLayout.LayoutParams imgparams = (RelativeLayout.LayoutParams) mlistItem.iconView
					.getLayoutParams();
			imgparams.height = itemSize;
			imgparams.width = itemSize;// 保持横纵比
			imgparams.leftMargin = leftMarginBase / 6;
			mlistItem.iconView.setLayoutParams(imgparams);
			RelativeLayout mtextLayout = (RelativeLayout) convertView
					.findViewById(R.id.dlna_phone_media_item_text);
			RelativeLayout.LayoutParams textlayoutParams = (RelativeLayout.LayoutParams) mtextLayout
					.getLayoutParams();
			// The text block is made as tall as the icon.
			textlayoutParams.height = itemSize;
			textlayoutParams.leftMargin = leftMarginBase / 4;
			textlayoutParams.topMargin = itemMargin;
			mtextLayout.setLayoutParams(textlayoutParams);

			mlistItem.channelView = (TextView) convertView
					.findViewById(R.id.dlna_phone_media_item_name);
			mlistItem.channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					nameTextSize);
			// programView is the duration text and progressView the singer text; only the duration
			// view gets its own text size and top margin.
			mlistItem.programView = (TextView) convertView
					.findViewById(R.id.dlna_phone_media_item_duration);
			mlistItem.progressView = (TextView) convertView
					.findViewById(R.id.dlna_phone_media_item_singer);
			mlistItem.programView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					durationTextSize);
			RelativeLayout.LayoutParams durationParams = (RelativeLayout.LayoutParams) mlistItem.programView
					.getLayoutParams();
			durationParams.topMargin = itemMargin;
			mlistItem.programView.setLayoutParams(durationParams);

			convertView.setTag(mlistItem);
		} else {
			Log.v(tag, "getItemLoadingView convertView != null");
			mlistItem = (ListItemInfo) convertView.getTag();

		}
		return convertView;
	}

	/**
	 * Inflates and sizes a row only when none is recycled. The name, the formatted duration and
	 * the thumbnail are then bound on every call.
	 */
	@Override
	protected View createItemView(LayoutInflater inflater, View convertView, PageItem item) {

		Log.v(tag, "getItemView");
		ListItemInfo mlistItem = null;

		if (null == convertView) {
			Log.v(tag, "getItemView convertView == null");
			mlistItem = new ListItemInfo();
			// 设置样式

			convertView = inflater.inflate(R.layout.dlna_phone_media_list_item,
					null);

			AbsListView.LayoutParams paramsListItem = new AbsListView.LayoutParams(cellWidth, cellHeight);
			convertView.setLayoutParams(paramsListItem);

			// configure subtracts twice this padding from the row height when sizing the icon, so
			// the icon fits inside the padded row.
			convertView.setPadding(itemPadding, itemPadding, itemPadding,
					itemPadding);

			mlistItem.iconView = (ImageView) convertView
					.findViewById(R.id.dlna_phone_media_item_image);
			RelativeLayout.LayoutParams imgparams = (RelativeLayout.LayoutParams) mlistItem.iconView
					.getLayoutParams();
			imgparams.height = itemSize;
			imgparams.width = itemSize;// 保持横纵比
			imgparams.leftMargin = leftMarginBase / 6;
			mlistItem.iconView.setLayoutParams(imgparams);
			RelativeLayout mtextLayout = (RelativeLayout) convertView
					.findViewById(R.id.dlna_phone_media_item_text);
			RelativeLayout.LayoutParams textlayoutParams = (RelativeLayout.LayoutParams) mtextLayout
					.getLayoutParams();
			textlayoutParams.height = itemSize;
			textlayoutParams.leftMargin = leftMarginBase / 4;
			textlayoutParams.topMargin = itemMargin;
			mtextLayout.setLayoutParams(textlayoutParams);

			mlistItem.channelView = (TextView) convertView
					.findViewById(R.id.dlna_phone_media_item_name);
			mlistItem.channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					nameTextSize);
			mlistItem.programView = (TextView) convertView
					.findViewById(R.id.dlna_phone_media_item_duration);
			mlistItem.progressView = (TextView) convertView
					.findViewById(R.id.dlna_phone_media_item_singer);
			mlistItem.programView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					durationTextSize);
			RelativeLayout.LayoutParams durationParams = (RelativeLayout.LayoutParams) mlistItem.programView
					.getLayoutParams();
			durationParams.topMargin = itemMargin;
			mlistItem.programView.setLayoutParams(durationParams);

			convertView.setTag(mlistItem);
		} else {
			Log.v(tag, "getItemView convertView != null");
			mlistItem = (ListItemInfo) convertView.getTag();

		}
		PlaylistItem itemInfo;
		itemInfo = (PlaylistItem) item;

		String strName = itemInfo.getName();
		// A missing or non-numeric duration shows as 00:00:00.
		String strDuration = formatDuration(itemInfo.getDuration());
		String strPicUrl = itemInfo.getThumbUrl();

		// The placeholder is set as the background, which an ImageView draws behind its image
		// content, so it stays underneath whatever image is later set on the view.
		mlistItem.iconView.setBackgroundResource(R.drawable.dlna_phone_multi_media_video);
		// 设置加载图片
		ImageLoaderUtils.displayImage(strPicUrl,
				R.drawable.dlna_phone_multi_media_video,
				R.drawable.dlna_phone_multi_media_video, mlistItem.iconView);

		mlistItem.channelView.setText(strName);
		mlistItem.programView.setText(strDuration);
		return convertView;
	}

	/**
	 * Stores pixel sizes for rows inflated afterwards. With height 120 and padding 10, the icon
	 * side is 120 - 20 = 100, and itemHeight is 100 * 353 / 198 = 178 after integer division.
	 * margin feeds the left margins, intervalpad the top margins, and gap is kept in unusedValue.
	 */
	public void configure(int width, int height, int margin, int padding,
			int intervalpad, int gap, int textsize, int durationsize) {

		cellWidth = width;
		cellHeight = height;
		itemSize = cellHeight - 2 * padding;
		itemHeight = itemSize * 353 / 198;
		nameTextSize = textsize;
		durationTextSize = durationsize;
		itemPadding = padding;
		itemMargin = intervalpad;
		unusedValue = gap;
		leftMarginBase = margin;

	}
}
