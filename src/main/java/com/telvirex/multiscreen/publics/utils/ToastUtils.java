/*
 * Shows text through one shared Toast that is reused for every call, and ends it with a delayed
 * ToastCancelTask that is removed and reposted on each show. The static Handler binds to the
 * Looper of the thread that loads the class.
 */
package com.telvirex.multiscreen.publics.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public final class ToastUtils {

	static Toast toast;
	private static Handler handler = new Handler();
	private static Runnable cancelTask = new ToastCancelTask();
	
	public static void showToast(Context ctx, int resId) {
		if (ctx==null) {
			throw new NullPointerException("The ctx is null!");
		}
		
		CharSequence text = ctx.getResources().getString(resId);
		int duration = 0;
		displayToast(ctx, text, duration);
		
	}
	
	public static void showToast(Context ctx, CharSequence text, int duration) {
		if (ctx==null) {
			throw new NullPointerException("The ctx is null!");
		}
		if (duration < 0) {
			duration = 0;
		}
		
		displayToast(ctx, text, duration);
	}
	
	private static void displayToast(Context ctx, CharSequence text, int duration) {
		handler.removeCallbacks(cancelTask);
		
		// Codes 0 and 1 map to 1000 and 3000 ms. Any other value gives a short toast and is taken
		// as milliseconds, e.g. 2500 cancels after 2.5 s. Once the toast exists only its text
		// changes, so it keeps the length it was created with.
		int length = duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		switch (duration) {
		case 0:
			duration = 1000;
			break;
		case 1:
			duration = 3000;
			break;
		}
		
		if (toast!=null) {
			toast.setText(text);
	    }
		else {
			toast = Toast.makeText(ctx, text, length);
		}
	    handler.postDelayed(cancelTask, duration);
	    
	    toast.show();
	}
	
}
