package com.telvirex.multiscreen.publics.pinyin;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Keeps decoded bitmaps in memory, keyed by url, and starts a background load into an ImageView on
 * a miss.
 */
public final class BitmapLoader {

    private android.util.LruCache<String, Bitmap> cache;
    Context context = null;

    public BitmapLoader(Context context){
    	this.context = context;

        // Max available VM memory in bytes, cast to int.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory());

        // Use 1/4th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 4;

        cache = new LruBitmapCache(this,cacheSize);
    }

    private Bitmap getCachedBitmap(String url)
    {
    	return cache.get(url);
    }

    public Bitmap loadBitmap(String url, ImageView imageView)
    {
    	Bitmap cb = getCachedBitmap(url);
    	// A hit is returned at once and no task is started.
    	if(cb != null)
    		return cb;

        // Not cached yet: load it asynchronously into the view.
        BitmapLoadTask task = new BitmapLoadTask(this,url);
        task.execute(imageView);
        // On a miss this returns null, and the view is filled later by the task.
        return cb;
    }

	public void putBitmap(String url, Bitmap bitmap) {
		// The first bitmap stored for a url is kept, and a null bitmap is never stored.
		Bitmap c = getCachedBitmap(url);
		if(c == null && bitmap != null)
		{
			cache.put(url, bitmap);
		}
	}
}
