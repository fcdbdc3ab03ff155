/*
 * Dispatches the manager's timed messages. Message 1 posts device info and 4 loads categories,
 * both on the executor. Message 3 sweeps expired cache entries. Message 2 checks connectivity and
 * re-arms itself.
 */
package com.obbetia.sepg.service;

import android.os.Handler;
import android.os.Message;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.util.ConnectionGuard;

final class  EpgHandler extends Handler{
	final EpgManager manager;

	EpgHandler(EpgManager epgmanager) {
		super();
		manager = epgmanager;
	}
	/**
	 分类处理信息
	 */
	@Override
	public final void handleMessage(Message message) {
		if(message.what == 1) {
			// Dropping queued copies keeps at most one pending post.
			manager.handler.removeMessages(1);
			manager.executor.submit(new DevicePostTask(this));
		} else
		if(message.what == 4) {
			manager.executor.submit(new CategoryLoadTask(this));
		} else
		if(message.what == 3) {
			manager.tryClearTimeoutCache();
		} else
		if(message.what == 2) {
			manager.handler.removeMessages(2);
			boolean isNetworkOk = ConnectionGuard.isNetworkConnected(manager.service);
			SepgLog.logDebugIfEnabled((new StringBuilder("check connect : failed count ")).append(SepgConfig.spareIntY).append(", isNetworkOk ").append(isNetworkOk).toString());
			// The retry runs only when SepgConfig.spareIntY is at least 3 and the network is
			// connected. 15000*12 ms brings the next check in 180 s.
			if(SepgConfig.spareIntY >= 3 && isNetworkOk) {
				manager.executor.submit(new NetworkRetryTask(this));
			}
			manager.handler.sendEmptyMessageDelayed(2, 15000*12);
		}
		super.handleMessage(message);
	}
}
