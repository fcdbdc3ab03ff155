/*
 * Tries to send device info when the network is up and schedules the next step through the
 * manager's handler. On success it resets the failure counters and, outside dev mode, queues the
 * category load (message 4) five seconds later. On failure it queues itself again (message 1) with
 * a growing delay.
 */
package com.obbetia.sepg.service;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.social.DeviceInfoReporter;
import com.obbetia.sepg.service.util.NetworkUtils;

final class DevicePostTask implements Runnable 
{		
	
	DevicePostTask(EpgHandler epghandler)
	{
		handler = epghandler;
	}
	/**
	 发送设备信息
	 */
	@Override
	public final void run()
	{
		long delay = 10000;
		if(NetworkUtils.isNetworkOk(handler.manager.service, "try_device_info_post"))
		{
			EpgManager.lastPostTime = System.currentTimeMillis();
			SepgLog.logVerboseIfEnabled("try post device info");
			DeviceInfoReporter deviceinforeporter = new DeviceInfoReporter(handler.manager);
			deviceinforeporter.reportDeviceInfo();
			if(SepgConfig.deviceInfoPosted)
			{
				EpgManager.postFailCount = 0L;
				SepgConfig.retryCount = 0;
				if(!SepgConfig.devMode)
				{
					handler.manager.handler.sendEmptyMessageDelayed(4, 5000L);
				}
			}
		}
		// Also reached when the network check failed. Delays by failure count: 1–2 wait 10 s, 3–5
		// wait 20 s, 6 or more wait 60 s. For example, the third failure sets the count to 3 and
		// the delay to 20000.
		if(!SepgConfig.deviceInfoPosted)
		{
			EpgManager.postFailCount = EpgManager.postFailCount + 1L;
			if(EpgManager.postFailCount >= 6L)
			{
				delay = 60000;
			} else
			if(EpgManager.postFailCount >= 3L)
			{
				delay = 20000;
			}
			handler.manager.handler.sendEmptyMessageDelayed(1, delay);
		}
	}
	
	final EpgHandler handler;	
}
