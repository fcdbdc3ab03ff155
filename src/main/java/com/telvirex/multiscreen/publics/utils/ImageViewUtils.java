/*
 * Detaches an ImageView's bitmap, background and drawable callback; a null view is ignored, and
 * any exception, such as one from a view with no drawable, is printed and swallowed.
 */
package com.telvirex.multiscreen.publics.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewUtils {
	
	public static void recycleImageView(ImageView imageview) {
		try {
			if (null != imageview) {
				Drawable d = imageview.getDrawable();
				imageview.setImageBitmap(null);
				imageview.setBackgroundDrawable(null);
				imageview.setBackgroundResource(0);
				d.setCallback(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
