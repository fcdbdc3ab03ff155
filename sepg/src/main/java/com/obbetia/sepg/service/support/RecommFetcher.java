/*
 * Runs one recommendation fetch on the manager's executor. It counts the attempt, resets the count
 * when a non-empty list arrives and hands the first item to RecommTask, and its finally block
 * schedules the next fetch even after an exception.
 */
package com.obbetia.sepg.service.support;

import com.obbetia.sepg.api.response.social.ItemListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.social.RecommendService;

final class RecommFetcher implements Runnable {
	final RecommTask recommTask;
	
	RecommFetcher(RecommTask paramRecommTask) {
		super();	
		this.recommTask = paramRecommTask;
	}

	@Override
	public final void run() {
		try {
			recommTask.retryCount = recommTask.retryCount+1;
			ItemListResponse response = new RecommendService(recommTask.service).getRecommendList(0, 1);
			if((response.items!=null) && (response.items.size()>0)){				
				recommTask.retryCount=0;
				recommTask.tryPutNewRecommItem(response.items.get(0));
			}
		} catch (Exception ex) {
			if(SepgLog.enabled) ex.printStackTrace();
		}finally {
			recommTask.scheduleNextFetch();
		}
	}
}
