package com.telvirex.multiscreen;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.android.dlna.server.DlnaEventListen;
import com.b.a.a.a.b.c;
import com.b.a.b.a.h;
import com.b.a.b.f_2;
import com.b.a.b.i;
import com.telvirex.multiscreen.publics.utils.UiUtils;

/**
 * Process-wide setup. onCreate runs once per process, before any activity, service or receiver of
 * the app is created.
 */
public class ApplicationMulScreen extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		int screenWidth = outSize.x;
		int screenHeight = outSize.y;
		int maxMemory = (int)Runtime.getRuntime().maxMemory();
		Log.d("ApplicationMulScreen", "maxMemory = " + maxMemory);
		int mCacheSize = 4;
		Log.d("ApplicationMulScreen", "mCacheSize = " + mCacheSize);
		
		i config = new i(this);
		config.c();
		config.d();
		
		// The same value from UiUtils.getMemoryBudget is passed to both calls below.
		config.a(new com.b.a.a.b.a.b(UiUtils.getMemoryBudget(this)));
		config.a(UiUtils.getMemoryBudget(this));
		
		config.b();
		config.a(new c());
		config.a();
		config.e();
		config.a(h.LIFO);
		f_2.a().a(config.f());
		// DlnaEventListen is given the application context, which lives as long as the process,
		// not any single screen.
		DlnaEventListen.setContext(this);
	}
}
