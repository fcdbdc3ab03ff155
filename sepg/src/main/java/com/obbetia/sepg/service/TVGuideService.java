/*
 * Android service that sets itself up on creation and hands clients a SepgServiceImpl binder.
 * start() launches it through startService. onCreate switches the log tag and turns on dev mode
 * when running under a different package name. It then either only loads the app version in dev
 * mode or initialises an EpgManager.
 */
package com.obbetia.sepg.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.obbetia.sepg.api.TVGuideServiceStub;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.util.NetworkUtils;

public class TVGuideService extends Service {

	EpgManager guide;
	Handler handler = new ServiceHandler(this);
	
	public static void start(Context context) {
		Intent startIntent = new Intent(context, TVGuideService.class);
		context.startService(startIntent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		SepgLog.logInfo("Service-onBind");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SepgLog.logInfoIfEnabled("Service-onCreate");
		SepgLog.tag = "SepgSer";
		final String packageName = NetworkUtils.getPackageName(this);
		// Any package name other than com.obbetia.sepg.service turns on devMode, which skips guide
		// initialisation below.
		if (!packageName.equals("com.obbetia.sepg.service")) {
			SepgConfig.devMode = true;
		}

		guide = new EpgManager();
		
		if (SepgConfig.devMode) {
			SepgConfig.loadAppVersion(this);
		} else {
			guide.init(this);
		}

		SepgLog.logInfo("Sepg service onCreate() SERVICE_VERSION "
				+ SepgConfig.appVersion + ", packageName:" + packageName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SepgLog.logInfo("Service-onDestroy");
	}

	@Override
	public void onRebind(Intent intent) {
		SepgLog.logInfoIfEnabled("Service-onRebind");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		SepgLog.logInfoIfEnabled("Service-onUnbind");
		return super.onUnbind(intent);
	}

	/**
	 * Created with the service instance during construction, so it already exists when onBind
	 * returns it.
	 */
	private final TVGuideServiceStub binder = new SepgServiceImpl(this);
}
