/*
 * Pushes items as recommendations to a list of receivers and reads recommendation feeds for the
 * configured social user through tv_contact actions. pushRecommend posts the item as XML and, when
 * the reply names a resource id and the item has a file, uploads that file with the same routing
 * as CommentService. The read methods copy status and message from the reply and turn its first
 * parsed model into DetailItemInfo objects through EventUtils, either one item or a list filled
 * with FeedType.Recomm. Each method releases its parser after copying and swallows exceptions,
 * returning the response as far as it was filled.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.model.social.SendItemInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.ItemListResponse;
import com.obbetia.sepg.api.response.social.RecommendInfoResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.FeedType;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.RecommInfoList;
import com.obbetia.sepg.service.cache.table.ItemTable;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EpgXmlBuilder;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.util.StringUtils;

import java.util.List;

// 推荐
public final class RecommendService extends ServiceBase
{
	public RecommendService(EpgManager owner)
	{
		super(owner);
	}
	
	// 推送
	public final BaseResponse pushRecommend(SendItemInfo item, List receivers)
	{
		BaseResponse result = new BaseResponse();
		try
		{
			// Receivers are joined with commas into dest_list, e.g. ["u1", "u2"] gives "u1,u2"; an
			// empty list sends an empty dest_list.
			String destList = "";
			for (String receiver : (List<String>) receivers)
			{
				if (!destList.equals(""))
				{
					destList += ",";
				}
				destList += receiver;
			}
			String xml = EpgXmlBuilder.itemXml(item);
			// The name is worked out first and replaced only for FeedType.None, so any other feed
			// type is sent under its own name.
			String feedTypeName = EnumConverter.feedTypeName(item.feedType);
			// An item without a feed type is sent as a recommendation.
			if (item.feedType == FeedType.None)
			{
				feedTypeName = EnumConverter.feedTypeName(FeedType.Recomm);
			}
			XmlResponseParser parser = service.apiRouter.postXml("tv_contact/push_recomm.action",
					"user_id=" + SepgConfig.socialUserId + "&item_type=" + feedTypeName + "&dest_list="
							+ destList, xml);

			// The checks below test the resource id for null before isContactResource reads it,
			// and fileType is used only on the tv_resources branch.
			String resourceId = EventUtils.getResourceId(parser);
			String fileType = StringUtils.fileExtension(item.filePath);
			// 上传资源文件
			if (resourceId != null && !resourceId.trim().equals("") && item.filePath != null
					&& !item.filePath.equals(""))
			{
				// Same routing as in CommentService. Ids starting "recomm_" or "share_" use
				// tv_contact, and all others use tv_resources with the file extension.
				if (ResourceService.isContactResource(resourceId))
				{
					service.apiRouter.postFile("tv_resources/uploadResource",
							"resourceId=" + resourceId + "&resourceType=" + fileType, item.filePath);
				}
				else
				{
					service.apiRouter.postFile("tv_contact/uploadResource",
							"resource_id=" + resourceId, item.filePath);
				}
			}
			else
			{
				// Reached when either the resource id or the resource file is absent.
				SepgLog.logVerboseIfEnabled("pushRecommend uploadResource resource_id or resource_file empty ");
			}
			// Status and message come from the push reply; the upload's outcome is not reflected
			// in the result.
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

	// 获取推荐信息列表
	public final ItemListResponse getRecommendList(int start, int count)
	{
		ItemListResponse result = new ItemListResponse();
		try
		{
			// start and count are passed through unchanged as first_no and count, with no range
			// checks here.
			XmlResponseParser parser = service.apiRouter.query("tv_contact/get_recomm_info_list.action",
					"user_id=" + SepgConfig.socialUserId + "&first_no=" + start + "&count=" + count);
			if (parser != null)
			{
				result.status = parser.status;
				result.message = parser.message;
				XmlElement[] xmlModels = parser.getModels();
				if (xmlModels != null && xmlModels.length > 0)
				{
					// The first model is expected to be a RecommInfoList; fillDetailItems copies
					// its items into result.items, passing FeedType.Recomm as the feed type.
					RecommInfoList infoList = (RecommInfoList) xmlModels[0];
					EventUtils.fillDetailItems(result.items, infoList.items, FeedType.Recomm);
					SepgLog.logDebugIfEnabled("getRecommendInfoList XShareInfoList size "
							+ infoList.items.size());
					SepgLog.logDebugIfEnabled("getRecommendInfoList ItemListResponse size "
							+ result.items.size());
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

	// 获取推荐信息
	public final RecommendInfoResponse getRecommendInfo()
	{
		RecommendInfoResponse result = new RecommendInfoResponse();
		try
		{
			// This overload sends no item_id; only the first model, cast to ItemTable, becomes
			// result.data, and with no models result.data is left as it was.
			XmlResponseParser parser = service.apiRouter.query("tv_contact/get_recomm_info.action",
					"user_id=" + SepgConfig.socialUserId);
			if (parser != null)
			{
				result.status = parser.status;
				result.message = parser.message;
				XmlElement[] xmlModels = parser.getModels();
				if (xmlModels != null && xmlModels.length > 0)
				{
					ItemTable item = (ItemTable) xmlModels[0];
					DetailItemInfo detailItem = new DetailItemInfo();
					EventUtils.copyDetailItem(detailItem, item);
					result.data = detailItem;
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

	// 获取指定的推荐信息
	public final RecommendInfoResponse getRecommendInfo(String itemId)
	{
		RecommendInfoResponse result = new RecommendInfoResponse();
		try
		{
			// Same request as the no-argument overload plus item_id, and the copied item's remark
			// starts as the requested id.
			XmlResponseParser parser = service.apiRouter.query("tv_contact/get_recomm_info.action",
					"user_id=" + SepgConfig.socialUserId + "&item_id=" + itemId);
			if (parser != null)
			{
				result.status = parser.status;
				result.message = parser.message;
				XmlElement[] xmlModels = parser.getModels();
				if (xmlModels != null && xmlModels.length > 0)
				{
					ItemTable item = (ItemTable) xmlModels[0];
					DetailItemInfo detailItem = new DetailItemInfo();
					// Set before the copy, so anything copyDetailItem writes to remark replaces
					// the requested id.
					detailItem.remark = itemId;
					EventUtils.copyDetailItem(detailItem, item);
					result.data = detailItem;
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

	// 获取我的推荐信息列表
	public final ItemListResponse getMyRecommendList(int start, int count)
	{
		ItemListResponse result = new ItemListResponse();
		try
		{
			// Parsed exactly like getRecommendList; only the action path differs.
			XmlResponseParser parser = service.apiRouter.query("tv_contact/get_my_recomm_list.action",
					"user_id=" + SepgConfig.socialUserId + "&first_no=" + start + "&count=" + count);
			if (parser != null)
			{
				result.status = parser.status;
				result.message = parser.message;
				XmlElement[] xmlModels = parser.getModels();
				if (xmlModels != null && xmlModels.length > 0)
				{
					RecommInfoList infoList = (RecommInfoList) xmlModels[0];
					EventUtils.fillDetailItems(result.items, infoList.items, FeedType.Recomm);
					SepgLog.logDebugIfEnabled("getRecommendInfoList XShareInfoList size "
							+ infoList.items.size());
					SepgLog.logDebugIfEnabled("getRecommendInfoList ItemListResponse size "
							+ result.items.size());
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
