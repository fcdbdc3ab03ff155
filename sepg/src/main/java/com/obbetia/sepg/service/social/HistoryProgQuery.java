/*
 * Fetches one page of programmes related to a programme id from the guide server as a
 * ProgListResponse. The response cache is checked first. Otherwise, when the network check passes,
 * the server's programme list is parsed into progs and the parser is released. Errors are only
 * printed, so the caller gets whatever was filled before the throw.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.ProgListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ProgrammeList;

public final class HistoryProgQuery extends ServiceBase {
	public HistoryProgQuery(EpgManager epgManager) {
		super(epgManager);
	}

	/**
	 * Fetches programmes related to progId, one page at a time starting at startNo. Each page is
	 * cached under its own key.
	 */
	public final ProgListResponse getHistoryProgs(int progId, int startNo, int pageCount) {
		// Every argument is part of the key. For example, progId 12, startNo 0 and pageCount 20
		// give "history_prog_12_0_20", so each page is cached on its own.
		String cacheId = "history_prog_" + progId + "_" + startNo + "_" + pageCount;
		BaseResponse cached = service.getResponseFromCache(
				ProgListResponse.class.getSimpleName(), cacheId);
		if (cached != null)
			return (ProgListResponse) cached;

		ProgListResponse couponListResponse = new ProgListResponse();

		// When the network is down, the response is returned without a query and is not cached.
		if (service.apiRouter.checkNetwork(couponListResponse)) {
			String method = "dtv_guide/history_programmes.action";
			String params = "prog_id=" + progId + "&start_no=" + startNo + "&page_count=" + pageCount;

			try {
				XmlResponseParser parser = service.apiRouter.queryCachedDefault(method, params);
				if (parser != null) {
					couponListResponse.status = parser.status;
					couponListResponse.message = parser.message;

					XmlElement[] models = parser.getModels();
					if (models != null && models.length > 0) {
						ProgrammeList programmeList = (ProgrammeList) models[0];
						// -1 is passed where the channel queries pass their channel id, since this
						// list is not tied to one channel.
						EventUtils.fillEventsWithChannel(couponListResponse.progs, programmeList.itemList, -1);
						// An empty page is not cached, so the next call asks the server again.
						if (couponListResponse.progs.size() > 0) {
							service.apiRouter.applyToResponseText(couponListResponse, cacheId);
						}
					}
				}
				service.apiRouter.releaseResponse(parser);
			} catch (Exception e) {
				if (SepgLog.enabled)
					e.printStackTrace();
			}
		}

		return couponListResponse;
	}
}
