/*
 * Runs on the service executor and refetches the main-page recommendation only while apps are
 * counted and no MainPageRecommendResponse is cached, spacing retries by RecommendRepository's
 * retry count.
 */
package com.obbetia.sepg.service.support;

import com.obbetia.sepg.api.response.MainPageRecommendResponse;
import com.obbetia.sepg.service.social.RecommendRepository;

final class AutoSyncTask implements Runnable {
    final AutoSyncScheduler owner;

    AutoSyncTask(final AutoSyncScheduler outer) {
        owner = outer;
    }

    @Override
    public void run() {
        if (owner.service.channelFetcher.getAppCount() != 0
                && owner.service.getCachedResponse(MainPageRecommendResponse.class.getSimpleName()) == null) {
            // 重试次数越多，重新请求推荐的间隔越长
            boolean retryTimeout = RecommendRepository.recommendRetryCount <= 3
                    ? System.currentTimeMillis() - owner.lastRecommendTime >= 30000L
                    : RecommendRepository.recommendRetryCount <= 6
                    ? System.currentTimeMillis() - owner.lastRecommendTime >= 90000L
                    : System.currentTimeMillis() - owner.lastRecommendTime >= 270000L;
            // Example: with a retry count of 5 and the last attempt 60 s ago, the 90 s wait
            // applies and nothing is fetched; on a fetch, lastRecommendTime is stamped before the
            // request starts.
            if (retryTimeout) {
                owner.lastRecommendTime = System.currentTimeMillis();
                new RecommendRepository(owner.service).fetchMainPageRecommend();
            }
        }
    }
}
