package com.telvirex.multiscreen.publics.pinyin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;

public final class ChannelImages {
	private static final HashMap channelMap = new HashMap<String,String>();
 
	/**
	 * Returns null if the name has no mapping, or if the asset cannot be opened or decoded.
	 */
	public static Bitmap loadChannelBitmap(Context context, String channelName){
		Bitmap bitmap = null;
		fillMap(context);
		if((String)channelMap.get(channelName) != null){
            // A mapped file name of x.png gives the asset path channel/x.png.
            final String channelPos = "channel/" + (String)channelMap.get(channelName);
			try {
				BufferedInputStream buffIn = new BufferedInputStream(context.getAssets().open(channelPos));
			    bitmap = BitmapFactory.decodeStream(buffIn);
			    buffIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Maps each logo of assets/channel/ to the channel named by its file name without the
	 * extension, e.g. CCTV-1.png for "CCTV-1"; read once.
	 */
	private static synchronized void fillMap(Context context) {
		if (!channelMap.isEmpty()) {
			return;
		}
		try {
			String[] files = context.getAssets().list("channel");
			for (int i = 0; files != null && i < files.length; i++) {
				int dot = files[i].lastIndexOf('.');
				channelMap.put(dot > 0 ? files[i].substring(0, dot) : files[i], files[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
