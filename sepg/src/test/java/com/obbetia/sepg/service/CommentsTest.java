/*
 * Covers one flow of social calls made through SocialTestBase. Bob, befriended with ann, shares
 * programme 1002 with code 54. Ann then finds the share in her list (55), comments on it (64) and
 * praises it twice. The share's detail (57) and the three attention lists (65, 66, 67) are then
 * read back as ann.
 */
package com.obbetia.sepg.service;

import static org.junit.Assert.assertEquals;

import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.social.CommentInfo;
import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.model.social.SendCommentInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.AttentionBuddyListResponse;
import com.obbetia.sepg.api.response.social.AttentionProgListResponse;
import com.obbetia.sepg.api.response.social.BuddyWatchingProgListResponse;
import com.obbetia.sepg.api.response.social.ItemListResponse;
import com.obbetia.sepg.api.response.social.ShareInfoResponse;
import com.obbetia.sepg.api.types.FeedType;

import org.junit.Test;

public class CommentsTest extends SocialTestBase {

    @Test
    public void commentPraiseAndAttention() throws Exception {
        login("ann", "ann-pass");
        befriend("bob", "bob-pass", "ann");
        // The id read here is checked as bob's by code 67, which answers with the nickname "bob".
        String bobId = com.obbetia.sepg.service.config.SepgConfig.socialUserId;
        call(54, BaseResponse.CREATOR, p -> put(p, SharingTest.item(FeedType.Share, "1", "1002", "Watch this")));

        // ann comments on bob's share (64) and praises it (63) once
        login("ann", "ann-pass");
        // The first item of ann's list from offset 0 with size 10 is taken as bob's share, and its
        // string id is used by every later call.
        String itemId = ((ItemListResponse) call(55, ItemListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); })).items.get(0).id;
        SendCommentInfo comment = new SendCommentInfo();
        comment.itemId = itemId;
        comment.comments = "Great episode";
        comment.feedType = FeedType.Share;
        assertEquals(200, ((BaseResponse) call(64, BaseResponse.CREATOR, p -> put(p, comment))).status);
        // later() runs between the praise calls. The second praise of the same share gives 409.
        later();
        assertEquals(200, ((BaseResponse) call(63, BaseResponse.CREATOR, p -> { p.writeString(itemId); p.writeString("share"); })).status);
        later();
        assertEquals(409, ((BaseResponse) call(63, BaseResponse.CREATOR, p -> { p.writeString(itemId); p.writeString("share"); })).status);

        // The single praise shows as likeCount 1 with "ann" first in tags, and the comment appears
        // with totalComments 1.
        DetailItemInfo item = ((ShareInfoResponse) call(57, ShareInfoResponse.CREATOR, p -> p.writeString(itemId))).item;
        assertEquals(1, item.likeCount);
        assertEquals("ann", item.tags.get(0));
        assertEquals(1, item.totalComments);
        assertEquals("Great episode", ((CommentInfo) item.comments.get(0)).body);

        // attention: what buddies watch (65), who attends the programme (66), the friend's programmes (67)
        BuddyWatchingProgListResponse watching = call(65, BuddyWatchingProgListResponse.CREATOR, null);
        assertEquals(1, watching.progs.size());
        assertEquals(1002, watching.progs.get(0).progEvent.progId);
        assertEquals(1, watching.progs.get(0).buddies.size());
        AttentionBuddyListResponse attending = call(66, AttentionBuddyListResponse.CREATOR, p -> p.writeInt(1002));
        assertEquals(1, attending.buddies.size());
        assertEquals("Harbour Lights", attending.progInfo.title);
        AttentionProgListResponse progs = call(67, AttentionProgListResponse.CREATOR, p -> p.writeString(bobId));
        assertEquals(1, progs.progEvents.size());
        assertEquals("Harbour Lights", ((ProgEventInfo) progs.progEvents.get(0)).title);
        assertEquals("bob", progs.buddyInfo.nickname);
    }
}
