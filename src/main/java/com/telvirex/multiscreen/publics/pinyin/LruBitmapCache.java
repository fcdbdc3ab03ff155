package com.telvirex.multiscreen.publics.pinyin;

import android.graphics.Bitmap;

final class LruBitmapCache extends android.util.LruCache<String, Bitmap> {
	
	final BitmapLoader owner;
	
	LruBitmapCache(BitmapLoader o, int cacheSize) 
    {
		super(cacheSize);
		owner = o;
    }
	
	@Override
    protected final int sizeOf(String key, Bitmap value) {
        // The cache size is measured in bytes rather than number of items.
		Bitmap bm = value;
		
		return bm.getRowBytes() * bm.getHeight();
    }
	
}
