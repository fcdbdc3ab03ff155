/*
 * Static UI helpers that convert and format values, decode bitmaps, size a memory budget and keep
 * shared UI state in static fields. setStatusBarColor stores the coloured bar view that
 * hideStatusBar and showStatusBar later toggle; both do nothing until it has run on SDK 19 or
 * newer. showLoading and hideLoading both fetch the InputMethodDialog instance for the activity
 * and keep it in loadingDialog.
 */
package com.telvirex.multiscreen.publics.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.widget.InputMethodDialog;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class UiUtils {
	
	private static boolean loading = false;
	
	static InputMethodDialog loadingDialog;
	public static long lastTimestamp = 0;
	static View statusBarView;
	
	/**
	 * Maps ms onto a 0 to 360 angle with integer math over a 30-unit period: ms is scaled by 1000
	 * and taken modulo 30000. E.g. 15 gives 180, and 45 becomes 15000 after the modulo and also
	 * gives 180.
	 */
	public static final float toAngle(int ms) {
		float rc = 0;

		if (ms == 0) {
			rc = 0;
		} 
		else {
			ms = ms * 1000;

			if (ms - 30000 < 0) {
				rc = (360 * ms / 30000);
			} 
			else {
				int ms1 = 0;
				int r = 0;

				ms = ms % (30000 * (r + 1));
				ms1 = ms % (30000 * (r + 1));
				rc = (360 * ms1 / 30000);
			}
		}
		return rc;
	}

	public final static int dp14ToPx(Context ctx) {
		// The + 0.5 rounds to nearest before truncation: at density 1.5, 14 × 1.5 + 0.5 = 21.5
		// gives 21.
		return (int) (14 * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	public static Bitmap decodeRawBitmap(Context context, int resId) {
		BitmapFactory.Options opts =  new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and drops alpha; the stream is closed in finally even
		// if decoding throws, and close errors are ignored.
		opts.inPreferredConfig = Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opts);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	public final static String extractDeviceCode(String deviceID) {
		// The id must start with the prefix and split into five dash-separated groups, and the
		// result is the fourth character of the fourth group; e.g. "444c4e41-0-0-ab7d-0" gives
		// "d". Any other id gives "", a null id throws, and a fourth group shorter than four
		// characters throws ArrayIndexOutOfBoundsException.
		String node[] = deviceID.split("-");
		char ch[] = null;
		int checkLength = 5;

		if (deviceID.startsWith("444c4e41") && node.length == checkLength) {
			ch = node[3].toCharArray();
			return String.valueOf(ch[3]);
		}
		else {
			return "";
		}
	}
	
	public static void showLoading(Activity activity) {
		loadingDialog = InputMethodDialog.getInstance(activity);
		loadingDialog.reset();
		loadingDialog.show();
	}
	
	  public static void setStatusBarColor(Activity activity, int statusColor){ 
	        if(Build.VERSION.SDK_INT >= 19){ 
	           
	            //set styles: StatusBar Settings  
	            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
	            // Looks up the platform's status_bar_height dimension so the added bar is exactly
	            // as tall as the system bar.
	            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");  
	            int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);  
	              
	            //添加statusbar  
	            View statusBarView = new View(activity);  
	            LayoutParams lp = new LayoutParams(  
	                    LayoutParams.MATCH_PARENT,statusBarHeight);  
	            statusBarView.setBackgroundColor(statusColor);  
	            statusBarView.setLayoutParams(lp);  
	            // Keeps the bar view for hideStatusBar and showStatusBar; calling again adds
	            // another bar, and only the newest one is kept.
	            UiUtils.setStatusBarView(statusBarView);
	            ((ViewGroup)activity.getWindow().getDecorView()).addView(UiUtils.statusBarView);  
	           
	            // Setting fitsSystemWindows on the first content child pads it below the
	            // translucent status bar instead of letting it draw underneath.
	            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);  
	            rootView.setFitsSystemWindows(true);  
	            rootView.setClipToPadding(true);  
	               
	        }  
	    }  
	
	private static void setStatusBarView(View statusBarView){
		UiUtils.statusBarView = statusBarView;
		
	}
	
	public static void setLoading(boolean load) {
		loading = load;
	}
	
	public static boolean isLoading() {
		return loading;
	}
	
	// True when the flags are missing or the flag at the given index is "1"
	public static boolean isFlagSet(String flags, int index) {
		// E.g. flags "0110" with index 1 gives true and with index 3 gives false; an index at or
		// past the length throws StringIndexOutOfBoundsException.
		return flags == null || flags.equals("") || String.valueOf(flags.charAt(index)).equals("1");
	}
	
	public static int getSdkVersion() {
		int version = android.os.Build.VERSION.SDK_INT;
		
		return version;
	}
	
	public static void hideLoading(Activity activity) {
		loadingDialog = InputMethodDialog.getInstance(activity);
		
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	public static String hexToBinary4(String hex) {

		if (hex == null || hex.equals("")) {
			return "";
		}
		// Pads to at least four digits: "3" gives "11" and then "0011", "a" stays "1010", and "1f"
		// keeps all five digits "11111". Text that isn't hex throws NumberFormatException.
		String bin = Integer.toBinaryString(Integer.parseInt(hex, 16));

		if (bin.length() == 3) {
			bin = "0" + bin;
		} else if (bin.length() == 2) {
			bin = "00" + bin;
		} else if (bin.length() == 1) {
			bin = "000" + bin;
		}

		return bin;

	}
	
	public static boolean isLargeScreen(Context ctx) {
		Configuration configuration = ctx.getResources().getConfiguration();
		// Masks the size bits, so large and xlarge screens give true and small and normal screens
		// give false.
		int sw = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
		return sw >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public static String getCurrentHourMinute() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date = new Date();
		
		return sdf.format(date);
	}
	
	public static void hideStatusBar(Activity activity) {
		
		if(statusBarView != null) {
			statusBarView.setVisibility(View.GONE);
			activity.getWindow().setFlags( 
		            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		            WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		
	}
	
	public static void showStatusBar(Activity activity) {
		
		if(statusBarView != null) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			statusBarView.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	public static int getMemoryBudget(Context context) {
		ActivityManager activityManager =
			(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
		int memoryClass = activityManager.getMemoryClass();
		if (largeHeap && UiUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
			memoryClass = activityManager.getLargeMemoryClass();
		} 

		// Returns one seventh of the heap limit in bytes; e.g. a 64 MB memory class gives 67108864
		// / 7 = 9586980. The large class is used only when the manifest asks for a large heap.
		return (1024 * 1024 * memoryClass / 7);
		}
	
	public static boolean checkDlnaConnected(Context context) {
		boolean res = true;
		
		// While PhoneMainActivity.visible is false, shows the connect tip as a long toast that is
		// cancelled after 3000 ms and returns false.
		if(!PhoneMainActivity.visible ) {
			ToastUtils.showToast(context, context.getResources().getString(R.string.dlna_main_connect_view_tip), 1);  
			
			res = false;
		}
		
		
		return res;
	}		
	
	
	
	
}
