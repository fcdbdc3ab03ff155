/*
 * Builds XML request bodies as plain strings: likes, comments, posted items, a channel request
 * carrying SepgConfig device and user settings, and a channel-list report. Missing optional fields
 * get defaults or are left out, and no input is rejected. Each method catches any exception.
 * channelInfoXml also clears SepgConfig.channelGroupId, which later calls read.
 */
package com.obbetia.sepg.service.net;

import com.obbetia.sepg.api.model.EpgChannel;
import com.obbetia.sepg.api.model.social.SendCommentInfo;
import com.obbetia.sepg.api.model.social.SendItemInfo;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.FeedType;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.util.StringUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class EpgXmlBuilder
{
	/**
	 * Shared across calls and bumped once per requestXml call, so the first session is 100 and the
	 * next is 101.
	 */
	static int requestCounter = 100;

	public static String praiseXml()
	{
		String xml = "";

		try
		{
			xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
			xml += "  <item>\r\n";
			xml += "    <comment_type>praise</comment_type>\r\n";
			xml += "</item>";
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();
		}

		return xml;
	}

	/**
	 * A null comment becomes empty inside CDATA. A missing, empty or "null" emotionId is sent as
	 * -1. The attach element, with the file extension and the size in bytes, appears only when
	 * filePath names an existing file. Otherwise a warning is logged and the rest of the body is
	 * still built.
	 */
	public static String commentXml(SendCommentInfo sendCommentInfo)
	{
		String xml = "";

		try
		{
			xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
			xml += "  <item>\r\n";
			xml += "    <comment_type>comment</comment_type>\r\n";

			String comments = "";

			if (sendCommentInfo.comments != null)
				comments = sendCommentInfo.comments;

			xml += "    <comments><![CDATA[" + comments + "]]></comments>\r\n";

			String emotionId = "-1";
			if (sendCommentInfo.emotionId != null
					&& !sendCommentInfo.emotionId.equals("null")
					&& !sendCommentInfo.emotionId.equals(""))
				emotionId = sendCommentInfo.emotionId;
			xml += "    <emotion id=\"" + emotionId + "\" />\r\n";

			if (sendCommentInfo.filePath != null
					&& !sendCommentInfo.filePath.equals(""))
			{
				String fileType = EnumConverter
						.mediaTypeName(sendCommentInfo.attachType);
				File file = new File(sendCommentInfo.filePath);

				if (file.exists())
					xml += "    <attach type=\"" + fileType + "\" format=\""
							+ StringUtils.fileExtension(sendCommentInfo.filePath)
							+ "\" size=\"" +
							file.length() + "\" />\r\n";
				else
					SepgLog
							.logWarnIfEnabled("attach file "
									+ sendCommentInfo.filePath
									+ " not exists error");
			}

			xml += "</item>";
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();
		}

		return xml;
	}

	public static String itemXml(SendItemInfo sendItemInfo)
	{
		String xml = "";

		try
		{
			xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
			xml += "  <item>\r\n";

			// Photo feeds carry no channel or programme element; every other feed type sends both.
			if (sendItemInfo.feedType != FeedType.Photos)
			{
				xml += "    <channel id=\"" + sendItemInfo.channelId + "\" />\r\n";
				xml += "    <programme id=\"" + sendItemInfo.programmeId
						+ "\" inst_id=\"" +
						sendItemInfo.instId + "\" />\r\n";
			}

			{
				String comments = "";

				if (sendItemInfo.comments != null)
					comments = sendItemInfo.comments;

				xml += "    <comments><![CDATA[" + comments + "]]></comments>\r\n";
			}

			// The emotion and attachment follow the same rules as in commentXml.
			String emotionId = "-1";

			if (sendItemInfo.emotionId != null
					&& !sendItemInfo.emotionId.equals("null")
					&& !sendItemInfo.emotionId.equals(""))
				emotionId = sendItemInfo.emotionId;

			xml += "    <emotion id=\"" + emotionId + "\" />\r\n";

			if (sendItemInfo.filePath != null
					&& !sendItemInfo.filePath.equals(""))
			{
				String fileType = EnumConverter
						.mediaTypeName(sendItemInfo.attachType);
				File file = new File(sendItemInfo.filePath);

				if (file.exists())
					xml += "    <attach type=\"" + fileType + "\" format=\""
							+ StringUtils.fileExtension(sendItemInfo.filePath)
							+ "\" size=\"" +
							file.length() + "\" />\r\n";
				else
					SepgLog
							.logWarnIfEnabled("attach file "
									+ sendItemInfo.filePath
									+ " not exists error");
			}

			xml += "</item>";
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();
		}

		return xml;
	}

	public static String requestXml(String userId, int categoryChannelId)
	{
		String xml = "";

		try
		{
			xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
			xml += "<request session=\"" + requestCounter++ + "\">\r\n";
			xml += "    <X-Bqs-DevID>" + SepgConfig.deviceId + "</X-Bqs-DevID>\r\n";
			xml += "    <X-Bqs-GrpID>" + SepgConfig.channelGroupId
					+ "</X-Bqs-GrpID>\r\n";
			xml += "    <X-Bqs-AuthName>" + SepgConfig.verifyName
					+ "</X-Bqs-AuthName>\r\n";

			// user_id and passport are sent only for a non-blank userId; channel_id is always
			// sent.
			if (userId != null && !userId.trim().equals(""))
			{
				xml += "    <user_id>" + userId + "</user_id>\r\n";
				xml += "    <passport>" + SepgConfig.socialPassport
						+ "</passport>\r\n";
			}

			xml += "    <channel_id>" + categoryChannelId + "</channel_id>\r\n";
			xml += "</request>";
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();
		}

		return xml;
	}

	/**
	 * The signature covers the whole list as passed, duplicates included. md5IsSame holds only
	 * while SepgConfig has a group id and version and its stored md5 equals the new one; then only
	 * the version and md5 are sent. Otherwise channelGroupId is cleared, which forces the full
	 * list on later calls until it is set again, and the channels are written.
	 */
	public static String channelInfoXml(List _channelList, boolean md5IsSame)
	{
		String xml = "";
		String _name = "";
		Set matchChannelNames = new HashSet();

		try
		{
			xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
					"<channel_info>\r\n";

			String groupMd5 = SignUtil.signChannels(_channelList);

			if (SepgConfig.channelGroupId.equals("") || SepgConfig.channelGroupVersion.equals(""))
				md5IsSame = false;
			else if (!groupMd5.equals(SepgConfig.channelGroupMd5))
				md5IsSame = false;

			xml += "  <channel_group_info>\r\n";

			if (md5IsSame)
				xml += "    <group_version>" + SepgConfig.channelGroupVersion
						+ "</group_version>\r\n";

			xml += "    <group_md5>" + groupMd5 + "</group_md5>\r\n";
			xml += "  </channel_group_info>\r\n";

			if (md5IsSame == false)
			{
				SepgConfig.channelGroupId = "";
				xml += "  <channel_list>\r\n";

				for (Iterator i = _channelList.iterator(); i.hasNext();)
				{
					EpgChannel channel = (EpgChannel) i.next();

					// Only the first channel with a given name is listed, so its serviceId is the
					// one sent.
					if (matchChannelNames.contains(channel.channelName))
						continue;
					else
						matchChannelNames.add(channel.channelName);

					// Removes runs of ", <, > and & before the name goes into the attribute, so
					// A&B "HD" becomes AB HD.
					_name = channel.channelName.replaceAll("[\"\\<\\>&]+", "");
					xml += "    <channel service_id=\""
							+ channel.serviceId
							+ "\" name=\""
							+ _name
							+ "\" />\r\n";
				}

				xml += "  </channel_list>\r\n";
			}

			xml += "</channel_info>";
		}
		catch (Exception e)
		{
			if (SepgLog.enabled)
				e.printStackTrace();

			// A failure here returns an empty string, while the other builders return the text
			// built up to the failure.
			xml = "";
		}

		return xml;
	}
}
