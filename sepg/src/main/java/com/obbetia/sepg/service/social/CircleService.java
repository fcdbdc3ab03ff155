/*
 * Wraps the circle endpoints under tv_contact. Each public method builds a query string from its
 * arguments, sends it through service.apiRouter.queryCachedDefault, and copies the parser's status
 * and message into a new response. The calls share no state beyond the inherited service. None of
 * them throws, since exceptions are caught and printed only when SepgLog.enabled is set.
 * createCircle and changeCircleInfo both use circleParams, so they send the same five circle
 * fields.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.circle.SendCircleInfo;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.circle.CheckCircleNameResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.util.StringUtils;
import com.obbetia.sepg.service.util.ValueUtils;

import java.util.List;

public final class CircleService extends ServiceBase {
	public CircleService(EpgManager service) {
		super(service);		
	}
	
	/**
	 * Sends the circle's fields. This method never throws: on a null parser or any exception the caller
	 * gets the response with its default values.
	 */
	public final BaseResponse createCircle(SendCircleInfo info) {
		BaseResponse resp = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/create_circle.action", circleParams(info));
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Works like createCircle, with circle_id placed before the shared circle fields; for id 7 the
	 * query starts "circle_id=7&circle_type=".
	 */
	public final BaseResponse changeCircleInfo(int circleId, SendCircleInfo info) {
		BaseResponse resp = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/change_circle_info.action", "circle_id=" + circleId + "&" + circleParams(info));
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	/**
	 * The client's circle fields as request parameters.
	 */
	private static String circleParams(SendCircleInfo info) {
		// Text fields are concatenated exactly as given, and the three enum fields go through
		// EnumConverter to their name strings. A null info throws NullPointerException here, which
		// the caller's catch block absorbs, so it returns a default response.
		return "circle_type=" + EnumConverter.circleTypeName(info.sendType) + "&circle_name=" + info.sendName
				+ "&slogan=" + info.sendDescription + "&public_type=" + EnumConverter.shareTargetName(info.sendStatus)
				+ "&signin_type=" + EnumConverter.visibilityName(info.sendMode);
	}

	/**
	 * words goes into the query as given; through string concatenation a null value becomes the
	 * literal text "null".
	 */
	public final BaseResponse dismissCircle(int circleId, String words) {
		BaseResponse resp = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/dismiss_circle.action",
					"circle_id=" + circleId + "&words=" + words);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	public final BaseResponse addCircleManagers(int circleId, List managers) {
		BaseResponse resp = new BaseResponse();
		try {
			// StringUtils.joinList flattens the list into the single managers parameter. Because
			// the join runs inside try, a failure there also yields the default response.
			String mans = StringUtils.joinList(managers);
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/add_circle_manager.action",
					"circle_id=" + circleId + "&managers=" + mans);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	public final CheckCircleNameResponse checkCircleName(String type, String name) {
		CheckCircleNameResponse resp = new CheckCircleNameResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/check_circle_name.action",
					"circle_name=" + name + "&circle_type=" + type);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				// circleId is set only when the extras hold circle_id and it parses to a positive
				// number. A missing key or a value of 0 or less keeps the response's default
				// circleId.
				if (parser.extras.containsKey("circle_id")) {
					int id = ValueUtils.strInt(
							(String) parser.extras.get("circle_id"));
					if (id > 0) {
						resp.circleId = id;
					}
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Sends only circle_id; the reply's status and message are all the caller gets back.
	 */
	public final BaseResponse closeCircle(int circleId) {
		BaseResponse resp = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/close_circle.action", "circle_id=" + circleId);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Mirrors addCircleManagers against delete_circle_manager.action and joins the managers list
	 * the same way.
	 */
	public final BaseResponse deleteCircleManagers(int circleId, List managers) {
		BaseResponse resp = new BaseResponse();
		try {
			String mans = StringUtils.joinList(managers);
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/delete_circle_manager.action",
					"circle_id=" + circleId + "&managers=" + mans);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Sends only circle_id, like closeCircle, but to the reopen request endpoint.
	 */
	public final BaseResponse requestReopenCircle(int circleId) {
		BaseResponse resp = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/request_reopen_circle.action",
					"circle_id=" + circleId);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}
}
