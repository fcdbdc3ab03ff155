/*
 * Loads a channel image off the UI thread and shows it in an ImageView, caching a successful
 * result in the owning loader.
 */
package com.telvirex.multiscreen.publics.pinyin;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.telvirex.multiscreen.R;

final class BitmapLoadTask extends AsyncTask<View,Object,Bitmap>{

	final BitmapLoader owner;
	
	private String url = null;
    private ImageView target = null;
    
    public BitmapLoadTask(BitmapLoader owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
    protected Bitmap doInBackground(View... params) {
        // Load bitmap from the assets.
        Bitmap bm = ChannelImages.loadChannelBitmap(owner.context, url);
        // The target view is taken from the first execute argument, and onPostExecute relies on it
        // being set here.
        target = (ImageView) params[0];
        return bm;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Set target image source to bitmap.
        if(result != null)
        {
        	// Only non-null bitmaps are cached, so a missing image is tried again on the next
        	// request instead of staying as the placeholder.
        	owner.putBitmap(url, result);
            target.setImageBitmap(result);
        }
        else
        	target.setImageResource(R.drawable.dlna_phone_tv_program_background);
    }
}
