/*
 * Feeds a ViewPager with full-size image pages that wrap around without end. Each instantiateItem
 * call inflates a page, sizes it from setSize and the layout mode, picks a PlaylistItem from the
 * local list or the activity's shared adapter, and starts loading its image. destroyItem recycles
 * that image and removes the page. instantiateItem, setPrimaryItem and getCurrentItem all share
 * currentItem. setSize and setFitCenterMode affect only pages built after they are called.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.listener.Listener;
import com.telvirex.multiscreen.publics.utils.ImageLoaderUtils;
import com.telvirex.multiscreen.publics.utils.ImageViewUtils;
import com.telvirex.multiscreen.ui.activity.multimedia.PhoneMediaActivity;
import com.telvirex.multiscreen.ui.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public final class PhoneViewPagerAdapter extends PagerAdapter implements Listener {
	private final boolean enabled = true;
	private final String tag = "PhoneViewPagerAdapter";
	private List items = new ArrayList();
	private Activity activity = null;
	/**
	 * Mode 100 uses AbsListView params for the page. Modes 101 and 102 use RelativeLayout params,
	 * and 102 also scales the image with FIT_CENTER.
	 */
	private int layoutMode = 100;
	private int cellHeight = 0;
	private int cellWidth = 0;
	private int itemPadding = 0;
	private int innerHeight = 0;
	private int innerWidth = 0;
	/**
	 * Nothing sets this back to false, so once onChanged has run the local list stays unused for
	 * this adapter.
	 */
	private boolean stopped = false;
	private PlaylistItem currentItem;

	public PhoneViewPagerAdapter(Activity context, List items) {

		this.activity = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The very large count keeps the pager from ever reaching an end; instantiateItem folds
		// each position back into the list with a modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		try {
			// If the cast or the recycling throws, the exception is printed and swallowed, and the
			// page is not removed from the pager.
			PhotoView imageView = (PhotoView) (((View) object)
					.findViewById(R.id.dlna_phone_media_item_image));
			ImageViewUtils.recycleImageView(imageView);
			((ViewPager) container).removeView((View) object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View child = null;
		try {
			// With 30 items, page 61 maps to index 1. An empty list makes the modulo throw
			// ArithmeticException, which is caught, so the raw page number is kept.
			position = position % items.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (enabled)
			Log.v(tag, "ViewPager instantiateItem position " + position);

		child = (RelativeLayout) LayoutInflater.from(activity).inflate(
				R.layout.dlna_phone_media_grid_item, null);
		PhotoView imageview = (PhotoView) child
				.findViewById(R.id.dlna_phone_media_item_image);
		if (100 == layoutMode) {
			child.setLayoutParams(new AbsListView.LayoutParams(cellWidth,
					cellHeight));
		} else if (101 == layoutMode) {
			RelativeLayout.LayoutParams paramsChild = new RelativeLayout.LayoutParams(
					cellWidth, cellHeight);
			child.setLayoutParams(paramsChild);
		} else if (102 == layoutMode) {
			child.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth,
					cellHeight));
			imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}

		RelativeLayout.LayoutParams imgparams = (RelativeLayout.LayoutParams) imageview
				.getLayoutParams();
		imgparams.height = innerHeight;
		imgparams.width = innerWidth;// 保持横纵比
		imageview.setLayoutParams(imgparams);
		// Runs whenever the folded position is a multiple of 99, such as index 0 or 99. The shared
		// adapter is refreshed and asked to load one item at that position.
		if (position % 99 == 0) {
			PhoneMediaActivity.getFasterAdapter().refresh();
			PhoneMediaActivity.getFasterAdapter().requestLoad(position, 1);
		}
		// Positions above 99 are read from the shared activity adapter. Other positions come from
		// the local list until onChanged sets stopped; after that, or while the list is empty, such
		// positions reuse the last currentItem.
		if (position > 99) {
			currentItem = (PlaylistItem) PhoneMediaActivity.getFasterAdapter()
					.useItem(position);
		} else if (!stopped && !items.isEmpty()) {
			currentItem = (PlaylistItem) items.get(position);
		}
		// If neither source gives an item and no earlier one exists, no page is added and null is
		// returned.
		if (currentItem == null) {
			return null;
		}

		String strPicUrl = currentItem.getImageUrl();

		// 设置加载图片

		ImageLoaderUtils
				.displayImage(strPicUrl,
						R.drawable.dlna_phone_multi_media_picture,
						R.drawable.dlna_phone_multi_media_picture, imageview);

		// The tag lets setPrimaryItem recover the item of whichever page the pager settles on.
		child.setTag(currentItem);
		((ViewPager) container).addView(child, 0);

		return child;
	}

	/**
	 * Padding is forced to zero, so the image fills the whole cell; 720 by 1280 stays 720 by 1280.
	 */
	public void setSize(int width, int height) {
		cellWidth = width;
		cellHeight = height;
		itemPadding = 0;
		innerHeight = cellHeight - itemPadding * 2;
		innerWidth = cellWidth - itemPadding * 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onChanged() {
		stopped = true;

	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (object != null) {
			// instantiateItem also overwrites currentItem while it builds neighbouring pages; this
			// call sets it back to the page the pager marks as primary.
			currentItem = (PlaylistItem) ((View) object).getTag();
		}
	}

	public void setFitCenterMode() {
		layoutMode = 102;

	}

	public PlaylistItem getCurrentItem() {
		return currentItem;
	}
}
