/*
 * Sends a comment or a praise for a social item to the tv_contact send_comment action as posted
 * XML, tagged with the configured social user id. sendComment then reads a resource id from the
 * reply and, when a file is attached, uploads it to one of two endpoints chosen by
 * ResourceService.isContactResource. Both methods copy the reply's status and message into a new
 * BaseResponse, release the parser and swallow exceptions, so callers get a response object rather
 * than an exception.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.social.SendCommentInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EpgXmlBuilder;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.util.StringUtils;

// 评论
public final class CommentService extends ServiceBase
{
	public CommentService(EpgManager owner)
	{
		super(owner);
	}
	
	// 发送评论
	public final BaseResponse sendComment(SendCommentInfo info)
	{
		BaseResponse result = new BaseResponse();
		try
		{
			String xml = EpgXmlBuilder.commentXml(info);
			// item_type is the feed type's name from EnumConverter, and the XML body is built from
			// the whole info object.
			XmlResponseParser parser = service.apiRouter.postXml(
					"tv_contact/send_comment.action",
					"user_id=" + SepgConfig.socialUserId + "&item_id=" + info.itemId + "&item_type="
							+ EnumConverter.feedTypeName(info.feedType), xml);

			// The null and blank checks below run before isContactResource, which needs a non-null
			// id; fileType is used only on the tv_resources branch.
			String resourceId = EventUtils.getResourceId(parser);
			String fileType = StringUtils.fileExtension(info.filePath);
			// 上传资源文件
			if (info.filePath != null && !info.filePath.equals("") && resourceId != null
					&& !resourceId.trim().equals(""))
			{
				// Ids starting with "recomm_" or "share_" go to tv_contact/uploadResource. Any
				// other id goes to tv_resources, with the file extension sent as resourceType.
				if (ResourceService.isContactResource(resourceId))
				{
					service.apiRouter.postFile("tv_resources/uploadResource",
							"resourceId=" + resourceId + "&resourceType=" + fileType, info.filePath);
				}
				else
				{
					service.apiRouter.postFile("tv_contact/uploadResource",
							"resource_id=" + resourceId, info.filePath);
				}
			}
			else
			{
				// Also reached when no file is attached, not only when the resource id is missing.
				SepgLog.logWarnIfEnabled("sendComment uploadResource resource_id empty error ");
			}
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
		// If an exception occurs, the result is returned with only the fields set before it.
		return result;
	}

	// 点赞
	public final BaseResponse sendPraise(String itemId, String itemType)
	{
		BaseResponse result = new BaseResponse();
		try
		{
			// Same endpoint as sendComment, but the body comes from praiseXml with no arguments
			// and itemType is sent as given, with no conversion and no file upload.
			String xml = EpgXmlBuilder.praiseXml();
			XmlResponseParser parser = service.apiRouter.postXml(
					"tv_contact/send_comment.action",
					"user_id=" + SepgConfig.socialUserId + "&item_id=" + itemId + "&item_type=" + itemType, xml);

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
}
