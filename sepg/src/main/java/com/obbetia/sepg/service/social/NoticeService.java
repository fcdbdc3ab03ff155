/*
 * Reports the newest social items the client has seen and asks how many new social notices are
 * waiting, both through tv_contact query actions for the configured social user. reportRefresh
 * builds optional query parameters and returns only status and message; getNewNotice also reads
 * per-kind counts from the reply's extras map. Each method releases the parser after copying what
 * it needs and swallows exceptions, returning its partly filled response.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.social.SendRefreshInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.SocialNewNoticeResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.util.ValueUtils;

// 提醒
public final class NoticeService extends ServiceBase
{
	public NoticeService(EpgManager owner)
	{
		super(owner);
	}
	
	// 上报刷新获取通知消息请求
	public final BaseResponse reportRefresh(SendRefreshInfo info)
	{
		BaseResponse result = new BaseResponse();
		try
		{
			// Each of the four newest ids is appended only when strInt of it is positive; e.g.
			// share id 42 with the rest at 0 yields &notice_type=social&newest_share_item_id=42.
			String _info = "";
			if (ValueUtils.strInt(info.newestShareItemId) > 0)
			{
				_info += "&newest_share_item_id=" + info.newestShareItemId;
			}
			if (ValueUtils.strInt(info.newestRecommItemId) > 0)
			{
				_info += "&newest_recomm_item_id=" + info.newestRecommItemId;
			}
			if (ValueUtils.strInt(info.newestPollItemId) > 0)
			{
				_info += "&newest_poll_item_id=" + info.newestPollItemId;
			}
			if (ValueUtils.strInt(info.newestQuizItemId) > 0)
			{
				_info += "&newest_quiz_item_id=" + info.newestQuizItemId;
			}
			// The notice_type is always social.
			XmlResponseParser parser = service.apiRouter.query("tv_contact/report_refresh_list.action",
					"user_id=" + SepgConfig.socialUserId + "&notice_type=social" + _info);
			if (parser != null)
			{
				result.status = parser.status;
				result.message = parser.message;
			}
			service.apiRouter.releaseResponse(parser);
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	// 获取新的通知消息
	public final SocialNewNoticeResponse getNewNotice()
	{
		SocialNewNoticeResponse result = new SocialNewNoticeResponse();
		try
		{
			XmlResponseParser parser = service.apiRouter.query("tv_contact/has_new_notice.action",
					"user_id=" + SepgConfig.socialUserId + "&notice_type=social");
			if (parser != null)
			{
				result.status = parser.status;
				result.message = parser.message;
				// Without extras the five count fields keep whatever values the new response
				// starts with.
				if (parser.extras != null)
				{
					// Each extras value is cast to String before strInt, so a value of another
					// type throws and is caught below.
					result.newShareCount = ValueUtils.strInt((String) parser.extras.get("new_share_count"));
					result.newRecommCount = ValueUtils.strInt((String) parser.extras.get("new_recomm_count"));
					result.newFriendReqCount = ValueUtils.strInt((String) parser.extras.get("new_friend_req_count"));
					result.newPollCount = ValueUtils.strInt((String) parser.extras.get("new_poll_count"));
					result.newQuizCount = ValueUtils.strInt((String) parser.extras.get("new_quiz_count"));
				}
			}
			// Runs only after every field has been copied out of the parser.
			service.apiRouter.releaseResponse(parser);
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
}
