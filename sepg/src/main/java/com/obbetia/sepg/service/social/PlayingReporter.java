/*
 * Tells the server which channel is playing and turns its reply into a PlayingReportResponse. Each
 * report first goes to pollFetcher.trySendByUdp. The HTTP post to playing_post.action is skipped
 * only when that call returns true and the last recorded report is at most 420000 ms (7 minutes)
 * old. lastReportTime and recommMsgId carry over between calls, so each result depends on earlier
 * calls to the same instance.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.response.PlayingReportResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.util.NetworkUtils;
import com.obbetia.sepg.service.util.ValueUtils;

public final class PlayingReporter extends ServiceBase {
	PlayingReportResponse lastReport;
	/**
	 * Time of the last reply that carried is_book_change. It starts at 0, so the first call always
	 * goes on to the HTTP post.
	 */
	long lastReportTime;
	/**
	 * Last recommendation message id that triggered a fetch; it is 0 until the first one arrives.
	 */
	int recommMsgId;
	
	public PlayingReporter(EpgManager service) {
		super(service);
		lastReport = new PlayingReportResponse();
	}

	/**
	 * Hands the channel to programFetcher for the next reports and reports it now, returning the
	 * server's answer.
	 */
	final public PlayingReportResponse switchChannel(int channelId) {
		service.programFetcher.setChannelId(channelId);	
		return reportPlaying(service.programFetcher.channelKey, channelId);
	}

	final public PlayingReportResponse reportPlaying(String userId, int channelId) {
		PlayingReportResponse resp = new PlayingReportResponse();

		// The network check only logs; the report is still attempted.
		if (!NetworkUtils.isNetworkOk(service.service, "")) {
			SepgLog.logErrorIfEnabled("Network not available.");
		}
		
		try {
			// report only when the playing channel changed or the last report is older than 7 minutes
			if (service.pollFetcher.trySendByUdp(userId, channelId)
					&& System.currentTimeMillis() - lastReportTime <= 420000L) {
				return resp;
			}
			
			String url = "channel_id=" + channelId;
			// user_id is added only for a non-blank id; for example, channel 12 and user "abc"
			// give channel_id=12&user_id=abc.
			if (userId != null && !userId.trim().equals("")) {
				url += "&user_id=" + userId;
			}

			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"dtv_guide/playing_post.action", url);
			if (parser != null) {
				// Status and message go into resp and into the shared service.baseResponse.
				service.baseResponse.status = resp.status = parser.status;
				service.baseResponse.message = resp.message = parser.message;

				if (parser.extras != null) {
					if (parser.extras.containsKey("is_book_change")) {
						resp.bookChanged = ValueUtils.strBool(
								(String) parser.extras.get("is_book_change"));

						service.eventBinder.tryPutNewPoll(parser);
						
						// set last report timestamp
						lastReportTime = System.currentTimeMillis();
					}
					if (parser.extras.containsKey("new_recomm_msg")) {
						resp.newRecommMsg = ValueUtils.strInt(
								(String) parser.extras.get("new_recomm_msg"));
						// A fetch is scheduled only for a positive id that differs both from the
						// stored id and from the stored id minus one. With recommMsgId 5, a reply
						// of 6 stores 6 and schedules a fetch, while 5 or 4 does nothing.
						if (resp.newRecommMsg > 0 && resp.newRecommMsg != recommMsgId && resp.newRecommMsg != recommMsgId - 1) {
							recommMsgId = resp.newRecommMsg;
							service.eventListener.scheduleNextFetch();
						}
					}
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}
}
