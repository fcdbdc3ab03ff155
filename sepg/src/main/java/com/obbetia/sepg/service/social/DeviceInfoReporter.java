/*
 * Collects screen metrics, OS release, model, language and app version into a DeviceInfoTable,
 * posts it as XML to device_info_post.action, and applies the reply to process-wide SepgConfig
 * state. A 200 reply marks the device as posted, saves the returned ConfigTable, and hands its
 * configExtra to pollFetcher. It may also repoint the TV guide host and port, and it starts UDP
 * listening outside dev mode. A 415 reply sets illegalCertification instead.
 */
package com.obbetia.sepg.service.social;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.cache.table.ConfigTable;
import com.obbetia.sepg.service.cache.table.DeviceInfoTable;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.cache.table.ResourceServerModel;
import com.obbetia.sepg.service.util.NetworkUtils;

import java.util.Locale;

public final class DeviceInfoReporter extends ServiceBase {
	public DeviceInfoReporter(EpgManager service) {
		super(service);		
	}
	
	public final boolean reportDeviceInfo() {
		boolean posted = false;
		// With no network the method returns false before building anything, and the SepgConfig
		// flags keep their values.
		if (!NetworkUtils.isNetworkOk(service.service, "")) {
			return false;
		}
		try {
			DeviceInfoTable deviceInfo = new DeviceInfoTable();
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager)
				service.service.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			String appVersion = "";
			// The version lookup has its own catch, so a failure still lets the report go out,
			// with clientVersion reduced to "v".
			try {
				appVersion = service.service.getPackageManager().getPackageInfo(
						service.service.getPackageName(), 0).versionName;
			} catch (Exception e) {
				if (SepgLog.enabled) e.printStackTrace();
			}

			// Packs width x height, density and dpi into one field; for example, a 1080 by 1920
			// screen at density 3.0 and 480 dpi gives 1080x1920|3.0|480.
			deviceInfo.setScreenResolution(metrics.widthPixels + "x" + metrics.heightPixels 
					+ "|" + metrics.density + "|" + metrics.densityDpi);
			deviceInfo.setMachineVersion("Android " + Build.VERSION.RELEASE);
			deviceInfo.setMachineMode(Build.MODEL);
			deviceInfo.setLanguage(Locale.getDefault().getLanguage());
			deviceInfo.setClientVersion("v" + appVersion);
			
			String xml = deviceInfo.toXml();
			
			SepgLog.logVerboseIfEnabled("device info gen xml : " + xml);
			
			XmlResponseParser parser = service.apiRouter.postXmlBody(
					"dtv_guide/device_info_post.action", xml);
			if (parser != null) {
				// Only status 200 makes the method return true. Any other status leaves posted
				// false and deviceInfoPosted unchanged.
				if (parser.status == 200) {
					SepgConfig.deviceInfoPosted = true;
					SepgConfig.illegalCertification = false;
					posted = true;
					XmlElement[] models = parser.getModels();
					if (models != null && models.length > 0) {
						ConfigTable ct = (ConfigTable) models[0];
						SepgConfig.saveConfigTable(service.service, ct);
						
						service.pollFetcher.serverList = ct.configExtra;	
						
						// When progInstTable has entries, the first one overrides the guide host
						// and port, and later entries are ignored.
						if (ct.progInstTable.itemList.size() > 0) {
							SepgConfig.tvGuideHost = ((ResourceServerModel) ct.progInstTable.itemList.get(0)).getIp();
							SepgConfig.tvGuidePort = ((ResourceServerModel) ct.progInstTable.itemList.get(0)).getPort();
							SepgLog.logVerboseIfEnabled("set resource_server : " 
									+ SepgConfig.tvGuideHost + " " + SepgConfig.tvGuidePort);
						}
						
						if (!SepgConfig.devMode) {
							service.pollFetcher.tryStartUdpListen();
						}			
					}
				} else if (parser.status == 415){
					SepgLog.logErrorIfEnabled("device_info_post " + parser.status + " " + parser.message);
					SepgConfig.illegalCertification = true;
				}
			} else {
				// A null parser is the one path that clears deviceInfoPosted.
				SepgConfig.deviceInfoPosted = false;
			}
			// Runs for every reply, a null parser included, after every field has been read from
			// the parser.
			service.apiRouter.releaseResponseChecked(parser, false);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return posted;
	}
}
