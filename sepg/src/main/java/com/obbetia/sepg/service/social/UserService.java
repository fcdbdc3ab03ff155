/*
 * Handles the social account: login by password or passport, logout, bound-user info, the buddy
 * list, phonebook upload and device status. A successful login stores the user id, passport and
 * qrcode through SepgConfig.saveSocialUser. A logout accepted with the Offline presence name
 * clears that record through resetSocialUser. The other requests send SepgConfig.socialUserId as
 * user_id. A non-empty username after login triggers eventListener.tryStartRecomm. Exceptions are
 * caught and printed only when SepgLog is enabled.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.BuddyListResponse;
import com.obbetia.sepg.api.response.social.UserInfoResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.PresenceStatus;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.BuddyList;
import com.obbetia.sepg.service.cache.table.UserInfoModel;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.Base64Codec;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.util.StringUtils;

public final class UserService extends ServiceBase {

    public UserService(EpgManager serviceManager) {
        super(serviceManager);
    }

    /**
     * The caller's contents are posted as the raw request body without a user_id query, and only
     * status and message are read from the reply.
     */
    public final BaseResponse uploadPhonebook(String contents) {
        BaseResponse response = new BaseResponse();
        try {
            XmlResponseParser parser = service.apiRouter.postXmlBody("tv_contact/upload_phonebook.action", contents);
            if (parser != null) {
                response.status = parser.status;
                response.message = parser.message;
            }
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return response;
    }
    
    /**
     * Makes no network call: it hands both values to programFetcher and returns the manager's
     * shared baseResponse rather than a new one.
     */
    public final BaseResponse setDeviceStatus(String deviceType, int logonStatus){
        
        service.programFetcher.setKeyAndChannel(deviceType, logonStatus);
        return service.baseResponse;
    }

    /**
     * Reads model 0 as the user and model 1 as the buddy list; status and message are set after
     * the copies, so if a cast throws they keep their defaults.
     */
    public final UserInfoResponse getBindUserInfo() {
        UserInfoResponse response = new UserInfoResponse();
        try {
            XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/get_bind_user_info.action", "user_id=" + SepgConfig.socialUserId);
            if (parser != null) {
                XmlElement[] eleArray = parser.getModels();
                UserInfoModel userInfo = (UserInfoModel)eleArray[0];
                EventUtils.copyUser(response.userInfo, userInfo);
                BuddyList itemArray = (BuddyList)eleArray[1];
                EventUtils.fillBuddies(response.buddies, itemArray);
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
     * In devMode the given id and passport are stored with an empty qrcode, and 200 is reported
     * without contacting the server.
     */
    public final UserInfoResponse loginWithPassport(String userId, String passport) {
        UserInfoResponse response = new UserInfoResponse();
        if (SepgConfig.devMode) {
            SepgConfig.saveSocialUser(service.service, userId, passport, "");
            response.status = 200;
        } else {
            try {
                // Only the passport is URL-encoded; the user id is appended to the query as given.
                XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/login_post.action", "user_id=" + userId + "&bqsPassport=" + StringUtils.urlEncode(passport));
                if (parser != null) {
                    // Kept only when the server takes the passport: a refusal still brings (empty)
                    // models.
                    if (parser.status == 200) {
                        SepgConfig.saveSocialUser(service.service, userId, passport, "");
                    }
                    response.status = parser.status;
                    response.message = parser.message;
                    XmlElement[] eleArray = parser.getModels();
                    if (parser.status == 200 && eleArray != null && eleArray.length > 0) {
                        UserInfoModel userInfo = (UserInfoModel)eleArray[0];
                        EventUtils.copyUser(response.userInfo, userInfo);
                        // Replaces the record saved just above with the server's passport and
                        // qrcode; for example, a saved "" qrcode becomes the value in
                        // userInfo.getQrcode().
                        SepgConfig.saveSocialUser(service.service, userId, userInfo.getPassport(), userInfo.getQrcode());
                        BuddyList itemArray = (BuddyList)eleArray[1];
                        EventUtils.fillBuddies(response.buddies, itemArray);
                        // Recommendations start only for a user with a non-empty username, so an
                        // account without one logs in without triggering them.
                        if (!response.userInfo.username.equals("")) {
                            service.eventListener.tryStartRecomm();
                        }
                    }
                }
                service.apiRouter.releaseResponse(parser);
            } catch (Exception e) {
                if (SepgLog.enabled) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    public final UserInfoResponse login(String username, String password) {
        UserInfoResponse response = new UserInfoResponse();
        try {
            // The password is sent only after Base64Codec.scrambleEncode.
            XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/login_post.action", "username=" + username + "&password=" + Base64Codec.scrambleEncode(password));
            if (parser != null) {
                response.status = parser.status;
                response.message = parser.message;
                XmlElement[] eleArray = parser.getModels();
                // A refusal's empty models would save user 0 over the current user.
                if (parser.status == 200 && eleArray != null && eleArray.length > 0) {
                    UserInfoModel userInfo = (UserInfoModel)eleArray[0];
                    EventUtils.copyUser(response.userInfo, userInfo);
                    // The stored id comes from the parsed reply's userId, not from the username
                    // the caller passed in.
                    SepgConfig.saveSocialUser(service.service, String.valueOf(response.userInfo.userId), response.userInfo.passport, userInfo.getQrcode());
                    BuddyList itemArray = (BuddyList)eleArray[1];
                    EventUtils.fillBuddies(response.buddies, itemArray);
                    if (!response.userInfo.username.equals("")) {
                        service.eventListener.tryStartRecomm();
                    }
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

    public final BuddyListResponse getBuddyList() {
        BuddyListResponse response = new BuddyListResponse();
        try {
            XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/get_buddy_list.action", "user_id=" + SepgConfig.socialUserId);
            if (parser != null) {
                response.status = parser.status;
                response.message = parser.message;
                XmlElement[] eleArray = parser.getModels();
                if (eleArray != null && eleArray.length > 0) {
                    BuddyList itemArray = (BuddyList)eleArray[0];
                    // Sorted before copying, so response.buddies follows the order that
                    // BuddyList.sort produces.
                    itemArray.sort();
                    EventUtils.fillBuddies(response.buddies, itemArray);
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
     * status is a presence name sent as dev_logon_status; with no stored social user no request is
     * made, and the response keeps its default status.
     */
    public final UserInfoResponse logout(String status) {
        UserInfoResponse response = new UserInfoResponse();
        try {
            if (SepgConfig.socialUserId == null || SepgConfig.socialUserId.equals("")) {
                if (SepgLog.enabled) {
                    SepgLog.logDebug("logout user_id empty error");
                }
            } else {
                XmlResponseParser parser = service.apiRouter.queryCachedDefault("tv_contact/logout_post.action", "user_id=" + SepgConfig.socialUserId + "&dev_logon_status=" + status);
                if (parser != null) {
                    response.status = parser.status;
                    response.message = parser.message;
                }
                service.apiRouter.releaseResponse(parser);
            }
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        // The stored user is cleared only when the server answers 200 and status equals the
        // Offline presence name, so logouts with any other presence keep the saved account.
        if (response.status == 200 && EnumConverter.presenceName(PresenceStatus.Offline).equals(status)) {
            SepgConfig.resetSocialUser(service.service);
        }
        return response;
    }
}
