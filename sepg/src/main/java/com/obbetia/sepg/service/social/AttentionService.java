/*
 * Runs three read-only social queries for the configured social user and copies the parsed XML
 * models into a new response object. Each method sends its request through
 * apiRouter.queryCachedDefault with SepgConfig.socialUserId. When a parser comes back, it copies
 * status and message and then reads the models by fixed position. A finally block releases the
 * parser even if a cast or copy throws. Exceptions are caught and printed only when SepgLog is
 * enabled, so callers always get a response object, which may still hold its default fields.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.social.BuddyAttentionInfo;
import com.obbetia.sepg.api.model.social.WatchingProgInfo;
import com.obbetia.sepg.api.response.social.AttentionBuddyListResponse;
import com.obbetia.sepg.api.response.social.AttentionProgListResponse;
import com.obbetia.sepg.api.response.social.BuddyWatchingProgListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.AttentionList;
import com.obbetia.sepg.service.model.list.AttentionRefList;
import com.obbetia.sepg.service.model.list.WatchList;
import com.obbetia.sepg.service.cache.table.BuddyTable;
import com.obbetia.sepg.service.cache.table.PairModel;
import com.obbetia.sepg.service.cache.table.ProgrammeDetailModel;
import com.obbetia.sepg.service.cache.table.ProgrammeModel;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;

import java.util.ArrayList;

public final class AttentionService extends ServiceBase {

    public AttentionService(EpgManager serviceManager) {
        super(serviceManager);
    }
    
    /**
     * Expects model 0 to be the programme and model 1 a list of pairs, each pairing a buddy with
     * that buddy's attention entry for the programme.
     */
    public final AttentionBuddyListResponse getAttentionBuddyList(int progId) {
        AttentionBuddyListResponse response = new AttentionBuddyListResponse();
        try {
            XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/get_prog_attention_info.action", "user_id=" + SepgConfig.socialUserId + "&prog_id=" + progId);
            // This inner try exists so the finally below releases the parser whether the casts
            // succeed or throw; the outer catch then only logs.
            try {
            if (parser != null) {
                response.status = parser.status;
                response.message = parser.message;
                XmlElement[] eleArray = parser.getModels();
                // Both indexes 0 and 1 are read, so at least two models are required; with fewer,
                // progInfo and buddies keep their defaults while status and message are still
                // copied.
                if (eleArray != null && eleArray.length > 1) {
                    ProgrammeModel programme = (ProgrammeModel)eleArray[0];
                    AttentionList itemArray = (AttentionList)eleArray[1];
                    EventUtils.copyProgInfo(response.progInfo, programme);
                    // Cleared first so the list holds only this reply's buddies.
                    response.buddies.clear();
                    for(PairModel item: (ArrayList<PairModel>) itemArray.items) {
                        BuddyAttentionInfo status = new BuddyAttentionInfo();
                        // The pair's first element is the buddy row, which supplies both the
                        // copied buddy fields and the device logon status; the second element
                        // supplies only the comment text.
                        EventUtils.copyBuddy(status.buddy, item.first);
                        status.logonStatus = item.first.getDevLogonStatus();
                        status.detail = item.second.getComments();
                        response.buddies.add(status);
                    }
                }
            }
            } finally {
                service.apiRouter.releaseResponse(parser);
            }
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Reads one friend's attended programmes: model 0 is the friend's buddy row and model 1 the
     * attention list that is turned into programme events.
     */
    public final AttentionProgListResponse getFriendAttentionProgs(String userId) {
        AttentionProgListResponse response = new AttentionProgListResponse();
        try {
            XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/get_friend_attention_progs.action", "user_id=" + SepgConfig.socialUserId + "&friend_id=" + userId);
            try {
            // Done before the null check, so a null parser still yields an empty progEvents list
            // rather than whatever the response held.
            response.progEvents.clear();
            if (parser != null) {
                response.status = parser.status;
                response.message = parser.message;
                XmlElement[] eleArray = parser.getModels();
                if (eleArray != null && eleArray.length > 1) {
                    BuddyTable buddy = (BuddyTable)eleArray[0];
                    AttentionRefList itemArray = (AttentionRefList)eleArray[1];
                    EventUtils.copyBuddy(response.buddyInfo, buddy);
                    EventUtils.fillEvents(response.progEvents, itemArray.items);
                }
            }
            } finally {
                service.apiRouter.releaseResponse(parser);
            }
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Needs only one model, a watch list of detailed programmes, so the bound here is length > 0
     * rather than > 1.
     */
    public final BuddyWatchingProgListResponse getWatchingProgList() {
        BuddyWatchingProgListResponse response = new BuddyWatchingProgListResponse();
        try {
            XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/get_watching_prog_list.action", "user_id=" + SepgConfig.socialUserId);
            try {
            if (parser != null) {
                response.status = parser.status;
                response.message = parser.message;
                XmlElement[] eleArray = parser.getModels();
                if (eleArray != null && eleArray.length > 0) {
                    WatchList itemArray = (WatchList)eleArray[0];
                    response.progs.clear();
                    for(ProgrammeDetailModel programme: (ArrayList<ProgrammeDetailModel>) itemArray.items) {
                        WatchingProgInfo progInfo = new WatchingProgInfo();
                        EventUtils.fillEvent(progInfo.progEvent, programme);
                        // The buddies watching each programme come from that programme's own
                        // detailSection, so each WatchingProgInfo carries its own buddy list.
                        EventUtils.fillBuddies(progInfo.buddies, programme.detailSection);
                        response.progs.add(progInfo);
                    }
                }
            }
            } finally {
                service.apiRouter.releaseResponse(parser);
            }
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
