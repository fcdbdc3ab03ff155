/*
 * Sends and reads shared items for the configured social user. Sending first posts the item as
 * XML, then uploads any attached file using the resource id from the server's reply. The three
 * read methods query by user id and map the first parsed model into the response. Two of them fill
 * a paged list tagged FeedType.Share, and the third builds one DetailItemInfo. Each copies status
 * and message only when a parser is returned, calls releaseResponse at the end of its try, and
 * catches exceptions so that a response object is always returned.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.model.social.SendItemInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.ItemListResponse;
import com.obbetia.sepg.api.response.social.ShareInfoResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.api.types.FeedType;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ShareInfoList;
import com.obbetia.sepg.service.cache.table.ItemTable;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EpgXmlBuilder;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.util.StringUtils;

public final class ShareService extends ServiceBase {

    public ShareService(EpgManager serviceManager) {
        super(serviceManager);
    }
    
    /**
     * Two requests are made: an XML post of the item, then a file upload to one of two endpoints
     * picked by ResourceService.isContactResource on the returned resource id.
     */
    public final BaseResponse sendShareInfo(SendItemInfo info) {
        BaseResponse response = new BaseResponse();
        try {
            String contents = EpgXmlBuilder.itemXml(info);
            XmlResponseParser parser = service.apiRouter.postXml("tv_contact/send_share_info.action", "user_id=" + SepgConfig.socialUserId, contents);
            // The resource id links the uploaded file to the item just posted, so the upload can
            // only follow the XML post.
            String resourceId = EventUtils.getResourceId(parser);
            // Used only by the tv_resources branch, where it is sent as resourceType; the contact
            // endpoint takes the id alone.
            String extension = StringUtils.fileExtension(info.filePath);
            // The upload is skipped and a verbose message logged when the id is null or blank, or
            // when filePath is null or empty.
            if (resourceId != null && !resourceId.trim().equals("") && info.filePath != null && !info.filePath.equals("")) {
                if (ResourceService.isContactResource(resourceId)) {
                    // This endpoint spells its parameter resourceId, while the contact endpoint
                    // below uses resource_id.
                    service.apiRouter.postFile("tv_resources/uploadResource", "resourceId=" + resourceId + "&resourceType=" + extension, info.filePath);
                } else {
                    service.apiRouter.postFile("tv_contact/uploadResource", "resource_id=" + resourceId, info.filePath);
                }
            } else {
                SepgLog.logVerboseIfEnabled("sendShareInfo uploadResource resource_id or resource_file empty ");
            }
            // Status and message come from the XML post; the upload calls' results are not read.
            if (parser != null) {
                response.status = parser.status;
                response.message = parser.message;
            }
            service.apiRouter.releaseResponse(parser);
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * firstNo and count go to the server unchanged as first_no and count, so the server does the
     * paging; the first model is a ShareInfoList whose items are mapped into response.items.
     */
    public final ItemListResponse getShareInfoList(int firstNo, int count) {
        ItemListResponse response = new ItemListResponse();
        try {
            XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/get_share_info_list.action", "user_id=" + SepgConfig.socialUserId + "&first_no=" + firstNo + "&count=" + count);
            if (parser != null) {
                response.status = parser.status;
                response.message = parser.message;
                XmlElement[] eleArray = parser.getModels();
                if (eleArray != null && eleArray.length > 0) {
                    ShareInfoList itemArray = (ShareInfoList)eleArray[0];
                    EventUtils.fillDetailItems(response.items, itemArray.items, FeedType.Share);
                }
            }
            service.apiRouter.releaseResponse(parser);
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public final ShareInfoResponse getShareInfo(String itemId) {
        ShareInfoResponse response = new ShareInfoResponse();
        try {
            XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/get_share_info.action", "user_id=" + SepgConfig.socialUserId + "&item_id=" + itemId);
            if (parser != null) {
                response.status = parser.status;
                response.message = parser.message;
                XmlElement[] eleArray = parser.getModels();
                if (eleArray != null && eleArray.length > 0) {
                    ItemTable ele = (ItemTable)eleArray[0];
                    DetailItemInfo item = new DetailItemInfo();
                    // remark carries the requested item id and is set before copyDetailItem fills
                    // the remaining fields from the ItemTable model.
                    item.remark = itemId;
                    EventUtils.copyDetailItem(item, ele);
                    response.item = item;
                }
            }
            service.apiRouter.releaseResponse(parser);
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Same shape as getShareInfoList, but it calls get_my_share_list, so it returns the user's own
     * shares.
     */
    public final ItemListResponse getMyShareList(int firstNo, int count) {
        ItemListResponse response = new ItemListResponse();
        try {
            XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/get_my_share_list.action", "user_id=" + SepgConfig.socialUserId + "&first_no=" + firstNo + "&count=" + count);
            if (parser != null) {
                response.status = parser.status;
                response.message = parser.message;
                XmlElement[] eleArray = parser.getModels();
                if (eleArray != null && eleArray.length > 0) {
                    ShareInfoList itemArray = (ShareInfoList)eleArray[0];
                    EventUtils.fillDetailItems(response.items, itemArray.items, FeedType.Share);
                }
            }
            service.apiRouter.releaseResponse(parser);
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
