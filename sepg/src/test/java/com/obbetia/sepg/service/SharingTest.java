/*
 * Uses SocialTestBase's login, befriend and call helpers to share a programme and recommend one to
 * buddies, then reads both back as the receiving user. The steps depend on order: the share and
 * the recommendations are sent first, and ann logs in again before the read codes run. Items are
 * built by item(), which ResourcesTest also uses to attach a file to a share.
 */
package com.obbetia.sepg.service;

import static org.junit.Assert.assertEquals;

import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.model.social.SendItemInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.ItemListResponse;
import com.obbetia.sepg.api.response.social.RecommendInfoResponse;
import com.obbetia.sepg.api.response.social.ShareInfoResponse;
import com.obbetia.sepg.api.response.social.UserInfoResponse;
import com.obbetia.sepg.api.types.FeedType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SharingTest extends SocialTestBase {

    /**
     * Builds an item for a channel id and programme id, both given as strings; any field not set
     * here keeps its default.
     */
    static SendItemInfo item(FeedType type, String channel, String prog, String text) {
        SendItemInfo item = new SendItemInfo();
        item.feedType = type;
        item.channelId = channel;
        item.programmeId = prog;
        item.comments = text;
        return item;
    }

    @Test
    public void shareAndRecommendToBuddies() throws Exception {
        UserInfoResponse ann = login("ann", "ann-pass");
        // User ids are turned into strings because code 58 takes its recipients as a string list.
        String annId = String.valueOf(ann.userInfo.userId);
        String carolId = String.valueOf(login("carol", "carol-pass").userInfo.userId);
        befriend("bob", "bob-pass", "ann");

        // code 54: bob shares what he watches; code 56 lists his shares
        assertEquals(200, ((BaseResponse) call(54, BaseResponse.CREATOR,
                p -> put(p, item(FeedType.Share, "1", "1002", "Watch this")))).status);
        // Reads the first page (offset 0, size 10); exactly one item shows the share call stored
        // one share.
        ItemListResponse mine = call(56, ItemListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); });
        assertEquals(1, mine.items.size());
        String shareId = mine.items.get(0).id;

        // code 58: bob recommends to ann (an item of no type goes as a recommendation); carol is no
        // buddy of his and can't be sent one
        assertEquals(200, ((BaseResponse) call(58, BaseResponse.CREATOR, p -> {
            // An item of type None is accepted and sent as a recommendation, with ann as the only
            // recipient.
            put(p, item(FeedType.None, "3", "1006", "Big match"));
            p.writeStringList(Collections.singletonList(annId));
        })).status);
        assertEquals(403, ((BaseResponse) call(58, BaseResponse.CREATOR, p -> {
            put(p, item(FeedType.Recomm, "3", "1006", "Big match"));
            // With carol in the list the whole send is refused with 403, even though ann is a
            // buddy.
            p.writeStringList(Arrays.asList(annId, carolId));
        })).status);
        // Code 60 still lists one recommendation, so the refused send stored nothing.
        assertEquals(1, ((ItemListResponse) call(60, ItemListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); })).items.size());

        // ann reads the share list (55), the share (57), her recommendations (59), one (61) and the newest (62)
        login("ann", "ann-pass");
        ItemListResponse shares = call(55, ItemListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); });
        assertEquals(1, shares.items.size());
        DetailItemInfo share = shares.items.get(0);
        assertEquals("Watch this", share.body);
        // The share comes back with its programme resolved to a full event, so programme 1002
        // shows its title.
        assertEquals("Harbour Lights", share.progEvent.title);
        ShareInfoResponse one = call(57, ShareInfoResponse.CREATOR, p -> p.writeString(shareId));
        assertEquals(FeedType.Share, one.item.contentType);
        ItemListResponse recomms = call(59, ItemListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); });
        assertEquals(1, recomms.items.size());
        String recommId = recomms.items.get(0).id;
        RecommendInfoResponse byId = call(61, RecommendInfoResponse.CREATOR, p -> p.writeString(recommId));
        assertEquals("Big match", byId.data.body);
        // Code 62 takes no arguments and must return the same recommendation that code 59 listed.
        RecommendInfoResponse newest = call(62, RecommendInfoResponse.CREATOR, null);
        assertEquals(recommId, newest.data.id);
        // Although it was sent with type None, the recommendation is stored as Recomm.
        assertEquals(FeedType.Recomm, newest.data.contentType);
    }
}
