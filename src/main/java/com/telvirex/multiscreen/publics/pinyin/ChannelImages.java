/*
 * Maps a channel name to an image file in the app's assets and decodes it into a Bitmap, returning
 * null when the name has no mapping or reading fails.
 */
package com.telvirex.multiscreen.publics.pinyin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;

public final class ChannelImages {
	private static final HashMap channelMap = new HashMap<String,String>();
 
	public static Bitmap loadChannelBitmap(Context context, String channelName){
		Bitmap bitmap = null;
		if((String)channelMap.get(channelName) != null){
            // Assets live under the channel/ folder, so a mapping value of news.png opens
            // channel/news.png.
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

}
