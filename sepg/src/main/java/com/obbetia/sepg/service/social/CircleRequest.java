/*
 * Wraps the circle queries of the tv_contact API. Each public method builds a query string, sends
 * it through service.apiRouter, copies the parser's status and message into a new response and
 * fills it from the first parsed model. Methods differ only in action, parameters and router call
 * (query, queryCachedDefault or queryNoCache). Each returns a non-null response: a null parser or
 * an exception leaves the default fields, and exceptions are printed only when logging is enabled.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.response.circle.CircleGroupListResponse;
import com.obbetia.sepg.api.response.circle.CircleInfoResponse;
import com.obbetia.sepg.api.response.circle.CircleListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.CircleGroupList;
import com.obbetia.sepg.service.model.list.CircleList;
import com.obbetia.sepg.service.cache.table.CircleTable;

public final class CircleRequest extends ServiceBase {

    public CircleRequest(EpgManager service) {
	    super(service);
	}

	/**
	 * Pages by start_no and page_count; the response carries the status, message and circles.
	 */
	public final CircleListResponse getRecommendProgCircleList(int start_no,
			int page_count) {
		CircleListResponse response = new CircleListResponse();
		try {
			// The paged lists go through query, unlike the search and info calls, which use
			// queryCachedDefault.
			XmlResponseParser parser = service.apiRouter
					.query("tv_contact/get_recomm_prog_circle_list.action",
							"start_no=" + start_no + "&page_count=" + page_count);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement xes[] = parser.getModels();
				// The first model fills response.circles; an empty model array leaves the list as
				// constructed.
				if (xes != null && xes.length > 0) {
					((CircleList) xes[0]).fillList(response.circles);
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	public final CircleListResponse searchCircles(String keywords) {
		CircleListResponse response = new CircleListResponse();
		try {
			// keywords is concatenated into the parameters exactly as passed; this method adds no
			// separators or escaping.
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/search_circles.action", "keywords=" + keywords);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] xes = parser.getModels();
				if (xes != null && xes.length > 0) {
					((CircleList) xes[0]).fillList(response.circles);
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	public final CircleInfoResponse getCircleInfo(int circleId) {
		CircleInfoResponse response = new CircleInfoResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/get_circle_info.action", "circle_id=" + circleId);
			// Status and message are copied even when no model came back, so a caller can see a
			// server error alongside an unfilled info.
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement xes[] = parser.getModels();
				if (xes != null && xes.length > 0) {
					// Only the first model is used; fillInfo copies it into response.info.
					CircleTable circle = (CircleTable) xes[0];
					circle.fillInfo(response.info);
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * start_no and page_count are passed through unchanged, with no range check here.
	 */
	public final CircleListResponse getMyJoinedFansCircleList(int start_no,
			int page_count) {
		CircleListResponse response = new CircleListResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.query("tv_contact/get_my_joined_fans_circle_list.action",
							"start_no=" + start_no + "&page_count=" + page_count);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement xes[] = parser.getModels();
				if (xes != null && xes.length > 0) {
					((CircleList) xes[0]).fillList(response.circles);
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same paging and filling as the fans-circle list, against the program-circle action.
	 */
	public final CircleListResponse getMyJoinedProgCircleList(int start_no,
			int page_count) {
		CircleListResponse response = new CircleListResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.query("tv_contact/get_my_joined_prog_circle_list.action",
							"start_no=" + start_no + "&page_count=" + page_count);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement xes[] = parser.getModels();
				if (xes != null && xes.length > 0) {
					((CircleList) xes[0]).fillList(response.circles);
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Takes no parameters and uses queryNoCache; the first model is read as a CircleGroupList and
	 * fills response.groups.
	 */
	public final CircleGroupListResponse getCircleGroupList() {
		CircleGroupListResponse response = new CircleGroupListResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryNoCache("tv_contact/get_circle_group_list.action");
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] xes = parser.getModels();
				if (xes != null && xes.length > 0) {
					((CircleGroupList) xes[0]).fillList(response.groups);
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}
}
