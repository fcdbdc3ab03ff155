package com.obbetia.sepg.service;

import static org.junit.Assert.assertEquals;

import com.obbetia.sepg.api.model.social.BuddyInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.BuddyListResponse;
import com.obbetia.sepg.api.response.social.UserInfoResponse;
import com.obbetia.sepg.api.types.PresenceStatus;
import com.obbetia.sepg.service.config.SepgConfig;

import org.junit.Test;

public class UsersTest extends SocialTestBase {

    @Test
    public void registerLogInBuddiesAndLogOut() throws Exception {
        UserInfoResponse ann = login("ann", "ann-pass");
        assertEquals(200, ann.status);
        assertEquals("ann", ann.userInfo.username);
        UserInfoResponse bob = login("bob", "bob-pass");
        assertEquals(403, login("bob", "not-bob").status);
        // refused credentials don't replace the logged-in user
        assertEquals(String.valueOf(bob.userInfo.userId), SepgConfig.socialUserId);

        // code 48: log in with the user id and the passport the registration gave
        UserInfoResponse again = call(48, UserInfoResponse.CREATOR, p -> {
            p.writeString(String.valueOf(bob.userInfo.userId));
            p.writeString(bob.userInfo.passport);
        });
        assertEquals(200, again.status);
        assertEquals(String.valueOf(bob.userInfo.userId), SepgConfig.socialUserId);

        // code 123: bob's phone book names ann, so they become buddies; code 53 lists them
        BaseResponse upload = call(123, BaseResponse.CREATOR, p -> p.writeString("ann 555-0100\ncarol 555-0101\n"));
        assertEquals(200, upload.status);
        BuddyListResponse buddies = call(53, BuddyListResponse.CREATOR, null);
        assertEquals(1, buddies.buddies.size());
        BuddyInfo buddy = buddies.buddies.get(0);
        assertEquals(String.valueOf(ann.userInfo.userId), buddy.userId);
        assertEquals(PresenceStatus.Online, buddy.relation);

        // code 52: the bound user with the buddy list
        UserInfoResponse bound = call(52, UserInfoResponse.CREATOR, null);
        assertEquals("bob", bound.userInfo.username);
        assertEquals(1, bound.buddies.size());

        // code 51: logging out offline forgets the user, and the buddy sees it
        BaseResponse out = call(51, BaseResponse.CREATOR, p -> p.writeString("offline"));
        assertEquals(200, out.status);
        assertEquals("", SepgConfig.socialUserId);
        // a passport the server refuses is not kept
        UserInfoResponse refused = call(48, UserInfoResponse.CREATOR, p -> {
            p.writeString(String.valueOf(bob.userInfo.userId));
            p.writeString("not-bobs");
        });
        assertEquals(403, refused.status);
        assertEquals("", SepgConfig.socialUserId);
        login("ann", "ann-pass");
        BuddyListResponse annBuddies = call(53, BuddyListResponse.CREATOR, null);
        assertEquals(PresenceStatus.Offline, annBuddies.buddies.get(0).relation);
    }
}
