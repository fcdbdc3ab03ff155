/*
 * Handles the social poll and quiz calls for the configured social user: casting a vote, reading a
 * poll notice, reading a quiz result and listing the user's polls. Each method sends one
 * tv_contact query, copies status and message from the reply, and turns the first parsed model
 * into the response through EventUtils copy helpers. invokePoll also calls
 * eventBinder.clearCurrentPoll once a reply is parsed. Parsers are released after use and
 * exceptions are swallowed, so a failed call returns the response with only what was set before
 * the failure.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.social.PollDetailInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.PollChoiceInfoResponse;
import com.obbetia.sepg.api.response.social.PollDetailListResponse;
import com.obbetia.sepg.api.response.social.PollResultInfoResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.PollList;
import com.obbetia.sepg.service.cache.table.PollTable;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;

import java.util.ArrayList;
import java.util.List;

public final class PollService extends ServiceBase
{
	public PollService(EpgManager owner)
	{
		super(owner);
	}
	
	// 投票
	public final BaseResponse invokePoll(String pollId, List choiceIds)
	{
		// Choice ids are joined with commas before the request, e.g. ["1", "3"] becomes "1,3", and
		// an empty list sends an empty choice_seqs. This runs outside the try block, so a failure
		// while joining reaches the caller.
		String _choiceIds = "";
		for (int c = 0; c < choiceIds.size(); c++)
		{
			String choiceId = (String)choiceIds.get(c);
			// The separator is added only when something is already joined, so empty ids add
			// nothing and no comma leads the string.
			if (!_choiceIds.equals(""))
			{
				_choiceIds += ",";
			}
			_choiceIds += choiceId;
		}
		BaseResponse result = new BaseResponse();
		try
		{
			XmlResponseParser parser = service.apiRouter.query("tv_contact/invoke_poll.action",
					"user_id=" + SepgConfig.socialUserId + "&poll_id=" + pollId + "&choice_seqs="
							+ _choiceIds);
			
			if (parser != null)
			{
				result.status = parser.status;
				result.message = parser.message;
				// Refreshes bound events whenever a reply arrives, whatever its status.
				service.eventBinder.clearCurrentPoll();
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

	// 查看投票提醒
	public final PollChoiceInfoResponse getPollNotice(final String pollId)
	{
		PollChoiceInfoResponse result = new PollChoiceInfoResponse();
		try
		{
			XmlResponseParser parser = service.apiRouter.query("tv_contact/get_poll_notice.action",
					"user_id=" + SepgConfig.socialUserId + "&poll_id=" + pollId);

			if (parser != null)
			{
				result.status = parser.status;
				result.message = parser.message;
				// Only the first model is read, and it is expected to be a PollTable; any further
				// models are ignored.
				XmlElement[] xmlModels = parser.getModels();
				if (xmlModels != null && xmlModels.length > 0)
				{
					PollTable pollInfo = (PollTable) xmlModels[0];
					EventUtils.copyPollChoice(result.choice, pollInfo);
				}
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

	// 查看投票结果
	public final PollResultInfoResponse getQuizResult(final String pollId)
	{
		PollResultInfoResponse result = new PollResultInfoResponse();
		try
		{
			XmlResponseParser parser = service.apiRouter.query("tv_contact/get_quiz_result.action",
					"user_id=" + SepgConfig.socialUserId + "&poll_id=" + pollId);

			if (parser != null)
			{
				result.status = parser.status;
				result.message = parser.message;
				// Same shape as getPollNotice, but the first PollTable is copied as a result into
				// result.data.
				XmlElement[] xmlModels = parser.getModels();
				if (xmlModels != null && xmlModels.length > 0)
				{
					PollTable quizInfo = (PollTable) xmlModels[0];
					EventUtils.copyPollResult(result.data, quizInfo);
				}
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

	// 获取我的投票
	public final PollDetailListResponse getMyPolls(String pollType)
	{
		PollDetailListResponse result = new PollDetailListResponse();
		try
		{
			XmlResponseParser parser = service.apiRouter.query(
					"tv_contact/get_my_poll.action",
					"user_id=" + SepgConfig.socialUserId + "&poll_type=" + pollType);

			if (parser != null)
			{
				result.status = parser.status;
				result.message = parser.message;
				XmlElement[] xmlModels = parser.getModels();
				if (xmlModels != null && xmlModels.length > 0)
				{
					// For this endpoint the first model is expected to be a PollList whose
					// itemList holds PollTable entries.
					PollList pollList = (PollList) xmlModels[0];
					// Cleared so the list holds only polls from this reply. Each PollTable becomes
					// a new PollDetailInfo, in the order the server sent them.
					result.data.clear();
					for (PollTable pollInfo : (ArrayList<PollTable>) pollList.itemList)
					{
						PollDetailInfo pollDetail = new PollDetailInfo();
						EventUtils.copyPollDetail(pollDetail, pollInfo);
						result.data.add(pollDetail);
					}
				}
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


}
