/*
 * Configures the process-wide image loader once when the app process starts, then hands the
 * application context to DlnaEventListen. Images are cached in memory in an LRU cache and on disk
 * under hashed file names, and newest requests load first.
 */
package com.telvirex.multiscreen;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.android.dlna.server.DlnaEventListen;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.telvirex.multiscreen.publics.utils.UiUtils;

public class ApplicationMulScreen extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// The screen size is read from the default display; screenWidth and screenHeight are not
		// used further here.
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		int screenWidth = outSize.x;
		int screenHeight = outSize.y;
		// Runtime.maxMemory returns a long; the cast to int is only used for the log line below.
		int maxMemory = (int)Runtime.getRuntime().maxMemory();
		Log.d("ApplicationMulScreen", "maxMemory = " + maxMemory);
		int mCacheSize = 4;
		Log.d("ApplicationMulScreen", "mCacheSize = " + mCacheSize);
		
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
		// Keeps at most one decoded size of each image URI in memory, so a new size replaces the
		// old one.
		config.denyCacheImageMultipleSizesInMemory();
		
		// The same UiUtils budget is used for both the LRU cache capacity and the declared cache
		// size, so the two limits agree.
		config.memoryCache(new LruMemoryCache(UiUtils.getMemoryBudget(this)));
		config.memoryCacheSize(UiUtils.getMemoryBudget(this));
		
		// Disk cache files are named by the MD5 hash of the image URI, which keeps names
		// file-system friendly and fixed in length.
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.writeDebugLogs();
		// LIFO makes the most recently requested image load first, for example the rows currently
		// on screen while a list scrolls.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		// ImageLoader is a singleton that must be initialised before any display call, and doing
		// it in onCreate ensures that.
		ImageLoader.getInstance().init(config.build());
		DlnaEventListen.setContext(this);
	}
}
