package com.telvirex.multiscreen.publics.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public final class ImageLoaderUtils {

	static DisplayImageOptions displayOptions;
	
	public static void displayImage(String url,int defaultImage, int loadingImage,
			ImageView imageView) {
		
		// Options are rebuilt on every call and kept in a static field. loadingImage is passed to
		// showImageForEmptyUri and showImageOnFail.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(defaultImage)
		.showImageForEmptyUri(loadingImage)
		.showImageOnFail(loadingImage)
		.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
	}
	
}
