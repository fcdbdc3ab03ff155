package com.telvirex.multiscreen.publics.pinyin;

import android.graphics.Bitmap;

final class LruBitmapCache extends android.support.v4.b.f {
	
	final BitmapLoader owner;
	
	LruBitmapCache(BitmapLoader o, int cacheSize) 
    {
		super(cacheSize);
		owner = o;
    }
	
	@Override
    protected final int b(Object value) {
        // The cache size is measured in bytes rather than number of items.
		Bitmap bm = (Bitmap)value;
		
		return bm.getRowBytes() * bm.getHeight();
    }
	
}
