/*
 * Sends circle participant actions and listings to tv_contact endpoints through the router reached
 * via the inherited service field. Each method builds a query string from its arguments, calls
 * queryCachedDefault once, and copies the reply's status and message into a fresh response. Only
 * the two list methods use the parsed models: they cast the first model to a list type and fill
 * the response's participants. The class has no fields of its own, so calls do not depend on each
 * other or on their order.
 */
package com.obbetia.sepg.service.social;

import java.util.List;
import com.obbetia.sepg.service.util.StringUtils;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.circle.CheckCircleNameResponse;
import com.obbetia.sepg.api.response.circle.ParticipantListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ParticipantList;
import com.obbetia.sepg.service.model.list.RequestUserList;

/**
 * Participant actions for a circle. Every method returns a response even on failure. Status and
 * message keep their defaults when the router returns null or the call throws.
 */
public final class CircleParticipantService extends ServiceBase {
	/**
	 * The manager passed here is kept by ServiceBase, and every method reaches apiRouter through
	 * it.
	 */
	public CircleParticipantService(EpgManager service) {
		super(service);
	}

	/**
	 * Builds a CheckCircleNameResponse but fills only status and message. circleId is not set
	 * here.
	 */
	public final BaseResponse requestSigninCircle(int circleId, int userId) {
		CheckCircleNameResponse resp = new CheckCircleNameResponse();
		try {
			// The query is plain concatenation, so circleId 7 and userId 42 give
			// "circle_id=7&user_id=42".
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/request_signin_circle.action", "circle_id=" + circleId + "&user_id=" + userId);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				// The returned models are not read. The caller sees only status and message.
				parser.getModels();
			}
		} catch (Exception e) {
			// Otherwise the exception is swallowed, and resp keeps whatever was set before the
			// throw.
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	public final BaseResponse enableParticipant(int circleId, int userId) {
		BaseResponse resp = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/enable_participant.action",
					"circle_id=" + circleId + "&user_id=" + userId);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				parser.getModels();
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	/**
	 * words is appended after user_id exactly as passed, with no encoding.
	 */
	public final BaseResponse forceKickoutParticipant(int circleId, int userId, String words) {
		BaseResponse resp = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/force_kickout_circle.action",
					"circle_id=" + circleId + "&user_id=" + userId + "&words=" + words);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				parser.getModels();
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	/**
	 * startNo and pageCount go through unchecked as start_no and page_count.
	 */
	public final ParticipantListResponse getParticipantList(int circleId, int startNo, int pageCount) {
		ParticipantListResponse resp = new ParticipantListResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/get_circle_participant_list.action",
					"circle_id=" + circleId + "&start_no=" + startNo + "&page_count=" + pageCount);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				XmlElement[] xes = parser.getModels();
				// Only the first model is read. A null or empty array leaves participants as
				// constructed. A first model of another type throws ClassCastException, which is
				// caught below, so status and message are kept and the list stays unfilled.
				if (xes != null && xes.length > 0) {
					((ParticipantList) xes[0]).fillList(resp.participants);
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	public final BaseResponse inviteBuddyJoinCircle(int circleId, int buddyId) {
		BaseResponse resp = new BaseResponse();
		try {
			// This action takes buddy_id in place of user_id.
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/invite_buddy_join_circle.action",
					"circle_id=" + circleId + "&buddy_id=" + buddyId);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				parser.getModels();
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Same parameters as forceKickoutParticipant, sent to the disable action instead.
	 */
	public final BaseResponse disableParticipant(int circleId, int userId, String words) {
		BaseResponse resp = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/disable_participant.action",
					"circle_id=" + circleId + "&user_id=" + userId + "&words=" + words);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				parser.getModels();
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	public final ParticipantListResponse getRequestSigninList(int circleId) {
		ParticipantListResponse resp = new ParticipantListResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/get_request_signin_list.action", "circle_id=" + circleId);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				XmlElement[] xes = parser.getModels();
				// This fills the same participants field as getParticipantList, but the first
				// model is cast to RequestUserList. A first model of any other type throws, and
				// the exception is caught below.
				if (xes != null && xes.length > 0) {
					((RequestUserList) xes[0]).fillList(resp.participants);
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Sends only circle_id. No user id is passed.
	 */
	final public BaseResponse agreeSigninCircle(int circleId, List agreeIds, List refuseIds) {
		BaseResponse resp = new BaseResponse();
		try {
			// Both id lists are joined by StringUtils.joinList into single parameter values. No
			// encoding is applied to the joined strings.
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/agree_signin_circle.action",
					"circle_id=" + circleId + "&agree_user_ids=" + StringUtils.joinList(agreeIds)
							+ "&refuse_user_ids=" + StringUtils.joinList(refuseIds));
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				parser.getModels();
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}

	/**
	 * The only argument sent is circle_id.
	 */
	final public BaseResponse requestSignoutCircle(int circleId) {
		BaseResponse resp = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/request_signout_circle.action",
					"circle_id=" + circleId);
			if (parser != null) {
				resp.status = parser.status;
				resp.message = parser.message;
				parser.getModels();
			}
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}
		return resp;
	}
}
