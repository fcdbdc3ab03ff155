package com.telvirex.multiscreen.publics.utils;

import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;

public final class ImageLoaderUtils {

	static d_2 displayOptions;
	
	public static void displayImage(String url,int defaultImage, int loadingImage,
			ImageView imageView) {
		
		// Options are rebuilt on every call and kept in a static field. loadingImage is passed to
		// both b and c.
		displayOptions = new e_2()
		.a(defaultImage)
		.b(loadingImage)
		.c(loadingImage)
		.a().b().c()
		.a(new com.b.a.b.c.b())
		.d();
		f_2.a().a(url, imageView, displayOptions);
	}
	
}
