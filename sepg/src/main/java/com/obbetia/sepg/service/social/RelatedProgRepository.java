/*
 * Fetches programmes related to a channel or to a single programme from the guide server. Both
 * methods build a query string and use that exact string as the cache key, looked up before any
 * network check. On a miss they query the server, convert the first parsed ProgrammeList into
 * events, and pass non-empty results to applyToResponseText under the same string.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.response.RelatedProgListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ProgrammeList;

public final class RelatedProgRepository extends ServiceBase {
	public RelatedProgRepository(EpgManager owner) {
		super(owner);
	}

	// service entry
	public final RelatedProgListResponse fetchRelatedProgsByChannel(int channelId, int backward, int forward) {
		// RecommendCategoryId=0&ChannelId=xx [&BackwardCount=x &ForwardCount=x]
		StringBuilder params = new StringBuilder();
		params.append("recommend_category_id=0&channel_id=");
		params.append(channelId);
		if (backward > 0 || forward > 0) {
			params.append("&backward_count=");
			params.append(backward);
			params.append("&forward_count=");
			params.append(forward);
		}
		String condition = params.toString();
		SepgLog.logDebugIfEnabled("Q_RelatedProgEventList.byChannel(" + channelId + ", " + backward + ", " + forward
				+ ") " + condition);

		String responseKey = RelatedProgListResponse.class.getSimpleName();
		// Because the key is the whole condition, the same channel with different counts is looked
		// up separately. A hit is returned without any network check.
		RelatedProgListResponse response = (RelatedProgListResponse) service.getResponseFromCache(responseKey, condition);
		if (response != null) {
			return response;
		}

		// create new response object
		response = new RelatedProgListResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			XmlResponseParser parser = service.apiRouter.queryCachedDefault("dtv_guide/programme_recommend.action", condition);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					ProgrammeList list = (ProgrammeList) array[0];

					// convert JAVA ProgrammeTable to API ProgInfo
					EventUtils.fillEventsWithChannel(response.events, list.items, -1);

					// Empty results are not passed to applyToResponseText; the response is still
					// returned with the server's status and message.
					if (0 < response.events.size()) {
						// cache the API result
						service.apiRouter.applyToResponseText(response, condition);
					}
				}
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}

	// service entry
	public final RelatedProgListResponse fetchRelatedProgs(int progId, int backward, int forward) {
		// ProgId=xx [&BackwardCount=x &ForwardCount=x]
		StringBuilder params = new StringBuilder();
		params.append("prog_id=");
		params.append(progId);
		if (backward > 0 || forward > 0) {
			params.append("&backward_count=");
			params.append(backward);
			params.append("&forward_count=");
			params.append(forward);
		}
		String condition = params.toString();

		String responseKey = RelatedProgListResponse.class.getSimpleName();
		RelatedProgListResponse response = (RelatedProgListResponse) service.getResponseFromCache(responseKey, condition);
		if (response != null) {
			return response;
		}

		// create new response object
		response = new RelatedProgListResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			XmlResponseParser parser = service.apiRouter.queryCachedDefault("dtv_guide/programme_related.action", condition);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					ProgrammeList list = (ProgrammeList) array[0];

					// convert JAVA ProgrammeTable to API ProgInfo
					EventUtils.fillEventsWithChannel(response.events, list.items, -1);

					if (0 < response.events.size()) {
						// cache the API result
						service.apiRouter.applyToResponseText(response, condition);
					}
				}
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}
}
