/*
 * Drives a periodic recommendation fetch: message 1 calls tryStartRecomm, which runs RecommFetcher
 * on the executor, and the fetcher then calls scheduleNextFetch to post message 1 again. The cycle
 * stops in dev mode or when tryStartRecomm's conditions fail, since then nothing is posted.
 */
package com.obbetia.sepg.service.support;

import android.os.Handler;

import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.util.ValueUtils;

public final class RecommTask {
	EpgManager service;
	int retryCount;
	long lastReceiveTime;
	/**
	 * Built with the no-argument Handler constructor, so this object must be created on a thread
	 * that has a Looper, and its messages run on that thread.
	 */
	Handler handler = new RecommHandler(this);
	Runnable fetchRunnable = new RecommFetcher(this);

	public RecommTask(EpgManager service) {
		super();
		this.service = service;
		
	}

	public final void scheduleNextFetch(){
		handler.removeMessages(1);
		if (SepgConfig.devMode) {
			SepgLog.logInfoIfEnabled("resetReceiveNewRecomm run by mobile return ");
		} else {			
			// Example: with no receive in five minutes, retryCount 2 gives a 90 s delay, while
			// retryCount 4 after four failed fetches gives 300 s.
			if (System.currentTimeMillis() - lastReceiveTime < 5 * 60 * 1000) {
				handler.sendEmptyMessageDelayed(1, 30 * 1000);
			} else if (retryCount <= 3) {
				handler.sendEmptyMessageDelayed(1, 90 * 1000);
			} else {
				handler.sendEmptyMessageDelayed(1, 5 * 60 * 1000);
			}
		}
	}

	public final void tryPutNewRecommItem(DetailItemInfo item){
		try {			
			SepgLog.logVerboseIfEnabled("tryPutNewRecommItem id " + item.id);			
			int newId = ValueUtils.strInt(item.id);
			int oldId = ValueUtils.strInt(service.heartBeatResponse.detailItem.id);
			// Only strictly larger positive ids replace the current item: with current id 42, both
			// 41 and 42 are rejected.
			if (newId > 0 && newId > oldId) {
				synchronized (service.heartBeatResponse) {
					service.heartBeatResponse.serverTime = System.currentTimeMillis();
					service.heartBeatResponse.detailItem = item;					
				}
			}
		} catch (Exception ex) {
			if (SepgLog.enabled)
				ex.printStackTrace();
		}
	}

	public final void tryStartRecomm() {
		try {
			if (SepgConfig.isDeviceInfoPostOk("SocialRecommTask") && !SepgConfig.socialUserId.equals("")) {
				service.executor.execute(fetchRunnable);
			}
		} catch (Exception ex) {
			if (SepgLog.enabled)
				ex.printStackTrace();
		}
	}
}
