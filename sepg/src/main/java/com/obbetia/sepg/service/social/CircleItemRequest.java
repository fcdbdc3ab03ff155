/*
 * Sends circle item actions to the tv_contact endpoints through the manager's apiRouter and turns
 * each parser result into a response object. Every method builds its parameters by concatenating
 * ids and strings into a query such as "circle_id=3&item_id=7", then calls queryCachedDefault. The
 * only exception is postComment, which sends an XML body through postXml. The two list reads also
 * take the parser's first model into the response, and hasNewNotice reads a count from the
 * parser's extras. The class keeps no fields of its own, so its methods need no particular call
 * order.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.circle.SendVirtualChannel;
import com.obbetia.sepg.api.model.circle.SendCircleItemInfo;
import com.obbetia.sepg.api.model.social.SendCommentInfo;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.service.net.EpgXmlBuilder;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.circle.CheckCircleNameResponse;
import com.obbetia.sepg.api.response.circle.CircleItemListResponse;
import com.obbetia.sepg.api.response.circle.CommentListResponse;
import com.obbetia.sepg.api.response.circle.NewCircleNoticeResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.util.StringUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.CircleItemList;
import com.obbetia.sepg.service.model.list.CommentList;
import com.obbetia.sepg.service.util.ValueUtils;

import java.util.List;

/**
 * Item, praise, comment and sharing actions of the tv_contact service. Each method returns a new
 * response, never null. Code and message come from the parser, and defaults are left when the
 * router returns no parser or a call throws.
 */
public final class CircleItemRequest extends ServiceBase {

    /**
     * Every request below reaches the network through service.apiRouter, the manager passed in
     * here.
     */
    public CircleItemRequest(EpgManager service) {
	    super(service);
	}

	/**
	 * Ids go out as decimal form parameters, for example circle_id 3 and item_id 7 give
	 * "circle_id=3&item_id=7".
	 */
	public final BaseResponse postPraise(int circle_id, int item_id) {
		// The response is created before the try, so even a throw inside the request still leaves
		// an object to return.
		BaseResponse response = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/post_praise.action", "circle_id="
							+ circle_id + "&item_id=" + item_id);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			// The exception is swallowed and its trace printed only when SepgLog.enabled; callers
			// must check code, since a failure still returns a response.
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends the source circle, the item and the target circle together; circle 3, item 7 and
	 * destination 9 give "circle_id=3&item_id=7&dest_circle_id=9".
	 */
	public final BaseResponse shareItemBetweenCircles(int circle_id,
			int item_id, int dest_circle_id) {
		BaseResponse response = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/share_item_between_circles.action",
							"circle_id=" + circle_id + "&item_id=" + item_id
									+ "&dest_circle_id=" + dest_circle_id);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Built as a CheckCircleNameResponse but returned as BaseResponse, so callers see only code
	 * and message.
	 */
	public final BaseResponse postVirtualChannelItem(SendVirtualChannel channel) {
		CheckCircleNameResponse response = new CheckCircleNameResponse();
		try {
			// The channel name and code are appended as given. A null channel makes the field
			// access throw inside the try, so the caller then gets the default response.
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/post_virtual_channel_item.action",
					"channel_name=" + channel.channelName + "&channel_code=" + channel.channelCode);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Only item_id travels in the query string, while the comment itself goes as the XML body
	 * built by EpgXmlBuilder.commentXml.
	 */
	public final BaseResponse postComment(SendCommentInfo info) {
		BaseResponse response = new BaseResponse();
		try {
			// The XML body is built while the call's arguments are evaluated inside the try, so a
			// null info or a failure in commentXml also ends in the catch and returns the default
			// response.
			XmlResponseParser parser = service.apiRouter.postXml("tv_contact/post_comment.action",
					"item_id=" + info.itemId, EpgXmlBuilder.commentXml(info));
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Takes the same parameters as postPraise but sends them to delete_praise, so the two calls
	 * undo each other by circle and item id.
	 */
	public final BaseResponse deletePraise(int circle_id, int item_id) {
		BaseResponse response = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/delete_praise.action", "circle_id="
							+ circle_id + "&item_id=" + item_id);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends the circle and its newest item id; only status and message come back.
	 */
	public final BaseResponse reportRefreshList(int circle_id,
			int newest_item_id) {
		BaseResponse response = new BaseResponse();
		try {
			// The newest item id is sent as a decimal number; circle 3 with newest item 42 gives
			// "circle_id=3&newest_item_id=42".
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/report_refresh_list.action", "circle_id="
							+ circle_id + "&newest_item_id=" + newest_item_id);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Pages by start_no and page_count within one circle; the response carries the status, message
	 * and items.
	 */
	public final CircleItemListResponse getCircleItemList(int circle_id,
			int start_no, int page_count) {
		CircleItemListResponse response = new CircleItemListResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/get_circle_item_list.action", "circle_id="
							+ circle_id + "&start_no=" + start_no
							+ "&page_count=" + page_count);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				// Only the first model is read and copied into response.items by fillList. When
				// the parser has no models, nothing is added to the list, while status and message
				// are still set.
				XmlElement xes[] = parser.getModels();
				if (xes != null && xes.length > 0) {
					((CircleItemList) xes[0]).fillList(response.items);
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * All three ids are needed to address one comment: circle, then item, then comment.
	 */
	public final BaseResponse deleteComment(int circle_id, int item_id,
			int comment_id) {
		BaseResponse response = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/delete_comment.action", "circle_id="
							+ circle_id + "&item_id=" + item_id
							+ "&comment_id=" + comment_id);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends circle_id and item_id to inform_circle_item; only status and message come back to the
	 * caller.
	 */
	public final BaseResponse informCircleItem(int circle_id, int item_id) {
		BaseResponse response = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/inform_circle_item.action", "circle_id="
							+ circle_id + "&item_id=" + item_id);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Uses the same circle and item pair as postPraise to address the item to delete.
	 */
	public final BaseResponse deleteCircleItem(int circle_id, int item_id) {
		BaseResponse response = new BaseResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/delete_circle_item.action", "circle_id="
							+ circle_id + "&item_id=" + item_id);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	public final BaseResponse postCircleItem(SendCircleItemInfo item) {
		BaseResponse response = new BaseResponse();
		try {
			// sendItemNo goes out as circle_id, and the item type is turned into its name by
			// EnumConverter.circleTypeName. Name, topic and content then follow as plain text, in
			// that order.
			XmlResponseParser parser = service.apiRouter.queryCachedDefault(
					"tv_contact/post_circle_item.action",
					"circle_id=" + item.sendItemNo + "&type=" + EnumConverter.circleTypeName(item.sendItemType)
							+ "&name=" + item.sendItemName + "&topic=" + item.sendItemTitle
							+ "&content=" + item.sendItemContent);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same paging parameters as getCircleItemList, read for comments.
	 */
	public final CommentListResponse getCircleCommentList(int circle_id,
			int start_no, int page_count) {
		CommentListResponse response = new CommentListResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/get_circle_comment_list.action", "circle_id="
							+ circle_id + "&start_no=" + start_no
							+ "&page_count=" + page_count);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement xes[] = parser.getModels();
				if (xes != null && xes.length > 0) {
					// EventUtils.copyComments moves the first model's comments into
					// response.comments; any further models are ignored.
					EventUtils.copyComments(response.comments, (CommentList) xes[0]);
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	public final BaseResponse shareCircleItemToBuddys(int circle_id,
			int item_id, String type, List dest_buddy_ids) {
		BaseResponse response = new BaseResponse();
		try {
			// The join runs inside the try, so a failure here is logged like a network error and a
			// default response is returned.
			String strDestBuddyIds = StringUtils.joinList(dest_buddy_ids);
			// The type string is placed into the parameters as given, between item_id and
			// dest_buddy_ids.
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/share_circle_item_to_buddys.action",
							"circle_id=" + circle_id + "&item_id=" + item_id
									+ "&type=" + type + "&dest_buddy_ids="
									+ strDestBuddyIds);
			// Only status and message are read back, so the caller cannot tell from this response
			// which buddies received the share.
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}

	/**
	 * Reads the circle's new_item_count as NoticeService.getNewNotice reads its counts.
	 */
	public final NewCircleNoticeResponse hasNewNotice(int circle_id) {
		NewCircleNoticeResponse response = new NewCircleNoticeResponse();
		try {
			XmlResponseParser parser = service.apiRouter
					.queryCachedDefault("tv_contact/has_new_notice.action", "circle_id="
							+ circle_id);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				// When the parser carries no extras, newItemCount keeps its default while status
				// and message are still copied.
				if (parser.extras != null) {
					// The count arrives as a string in extras and is turned into an int by
					// ValueUtils.strInt; for example "5" sets newItemCount to 5.
					response.newItemCount = ValueUtils.strInt((String) parser.extras.get("new_item_count"));
				}
			}
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return response;
	}
}
