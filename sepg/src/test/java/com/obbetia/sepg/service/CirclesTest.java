/*
 * Runs the service's fans-circle codes through the SocialTestBase helpers. Each test switches the
 * acting user with login and builds every request parcel in a lambda. It then checks either the
 * returned status or fields of the typed response, and sometimes rows in the test server's data
 * tables. The private helpers run later() before the call. create depends on the name check: once
 * the circle exists, it reads the circle's id from code 78. Expected statuses depend on which user
 * logged in last, so the order of login calls within a test matters.
 */
package com.obbetia.sepg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.circle.CircleInfo;
import com.obbetia.sepg.api.model.circle.ParticipantInfo;
import com.obbetia.sepg.api.model.circle.SendCircleInfo;
import com.obbetia.sepg.api.model.circle.SendCircleItemInfo;
import com.obbetia.sepg.api.model.social.SendCommentInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.circle.CheckCircleNameResponse;
import com.obbetia.sepg.api.response.circle.CircleGroupListResponse;
import com.obbetia.sepg.api.response.circle.CircleInfoResponse;
import com.obbetia.sepg.api.response.circle.CircleItemListResponse;
import com.obbetia.sepg.api.response.circle.CircleListResponse;
import com.obbetia.sepg.api.response.circle.CommentListResponse;
import com.obbetia.sepg.api.response.circle.NewCircleNoticeResponse;
import com.obbetia.sepg.api.response.circle.ParticipantListResponse;
import com.obbetia.sepg.api.response.social.ItemListResponse;
import com.obbetia.sepg.api.types.CircleType;
import com.obbetia.sepg.api.types.VisibilityScope;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;

public class CirclesTest extends SocialTestBase {

    /**
     * Every response is read through BaseResponse.CREATOR and only its status is kept, so this
     * helper suits codes whose typed fields the test ignores.
     */
    private int status(int code, Consumer<Parcel> args) throws Exception {
        later();
        return ((BaseResponse) call(code, BaseResponse.CREATOR, args)).status;
    }

    /**
     * The creator is a raw type, and call's result is returned as T without a check. The variable
     * the caller assigns to decides the response type, and a mismatch only fails at that
     * assignment.
     */
    private <T> T read(int code, Parcelable.Creator creator, Consumer<Parcel> args) throws Exception {
        later();
        return call(code, creator, args);
    }

    /**
     * The type is always "fans_circle". In the tests a free name gives 200 and a taken one gives
     * 409, and circleId is read from the answer for the taken name.
     */
    private CheckCircleNameResponse checkName(String name) throws Exception {
        later();
        return call(78, CheckCircleNameResponse.CREATOR, p -> { p.writeString(name); p.writeString("fans_circle"); });
    }

    /** Creates a fans circle as the current user (code 79) and returns its id. */
    private int create(String name, VisibilityScope signin) throws Exception {
        SendCircleInfo info = new SendCircleInfo();
        info.sendType = CircleType.FansCircle;
        info.sendName = name;
        info.sendDescription = "For fans";
        info.sendMode = signin;
        // The circle is created as whoever logged in last. Its id comes from a second name check,
        // because code 79's answer is read only for its status.
        assertEquals(200, status(79, p -> put(p, info)));
        return checkName(name).circleId;
    }

    /**
     * sendItemNo carries the circle id. The status is 200 while the poster may post in the circle
     * and 403 once they can't, as the participant test shows.
     */
    private int post(int circle, String topic) throws Exception {
        SendCircleItemInfo item = new SendCircleItemInfo();
        item.sendItemNo = circle;
        item.sendItemTitle = topic;
        item.sendItemContent = "About " + topic;
        return status(105, p -> put(p, item));
    }

    @Test
    public void groupsNamesAndTheCircleItself() throws Exception {
        // Bob logs in first, so the groups, the name checks and the new circle are all his.
        login("bob", "bob-pass");
        CircleGroupListResponse groups = call(77, CircleGroupListResponse.CREATOR, null);
        assertEquals(2, groups.groups.size());
        assertEquals("Programmes", groups.groups.get(0).name);

        // The same name gives 200 before creation and 409 after, so the check sees the new circle
        // at once.
        assertEquals(200, checkName("Harbour Fans").status);
        int circle = create("Harbour Fans", VisibilityScope.Requests);
        assertEquals(409, checkName("Harbour Fans").status);
        assertTrue(circle > 0);

        // Only the description is set on the change. Code 81 then still reports the old name and
        // the Requests join type, so fields left unset are kept.
        SendCircleInfo change = new SendCircleInfo();
        change.sendDescription = "All about the harbour";
        assertEquals(200, status(80, p -> { p.writeInt(circle); put(p, change); }));
        CircleInfoResponse info = call(81, CircleInfoResponse.CREATOR, p -> p.writeInt(circle));
        assertEquals("Harbour Fans", info.info.circleName);
        assertEquals("All about the harbour", info.info.description);
        assertEquals(VisibilityScope.Requests, info.info.joinType);

        // close (82): the search (88) finds it closed; a sign-in is refused, reopen (84);
        // managers must be participants (86, 87)
        assertEquals(200, status(82, p -> p.writeInt(circle)));
        CircleListResponse search = read(88, CircleListResponse.CREATOR, p -> p.writeString("Harbour"));
        CircleInfo found = search.circles.get(0);
        assertEquals("Harbour Fans", found.circleName);
        assertTrue(found.isClose);
        // The id is read while bob's login is the latest, before switching to ann. Code 87 needs
        // it later.
        String bobId = com.obbetia.sepg.service.config.SepgConfig.socialUserId;
        String annId = String.valueOf(login("ann", "ann-pass").userInfo.userId);
        // Ann's request to join the closed circle gives 423. Bob logs in again afterwards, because
        // reopening and manager changes are done as him.
        assertEquals(423, status(94, p -> { p.writeInt(circle); p.writeInt(Integer.parseInt(annId)); }));
        login("bob", "bob-pass");
        assertEquals(200, status(84, p -> p.writeInt(circle)));
        // Ann is not a participant, so making her a manager gives 400, while bob, the creator, is
        // accepted.
        assertEquals(400, status(86, p -> { p.writeInt(circle); p.writeStringList(Collections.singletonList(annId)); }));
        assertEquals(200, status(87, p -> { p.writeInt(circle); p.writeStringList(Collections.singletonList(bobId)); }));

        // the lists (89 to 92): bob's fans circle, open again, is among his joined ones;
        // dismiss (85) ends the circle
        assertEquals("Harbour", server.last("tv_contact/search_circles").param("keywords", ""));
        // Each code pages from offset 0 with size 10. Codes 89 and 90 give no circles, while 91
        // and 92 give exactly one: bob's circle, open again. The || short-circuit means get(0) is
        // only read for 91 and 92.
        for (int code = 89; code <= 92; code++) {
            CircleListResponse list = read(code, CircleListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); });
            assertEquals(code >= 91 ? 1 : 0, list.circles.size());
            assertTrue(code < 91 || list.circles.get(0).circleNo == circle && !list.circles.get(0).isClose);
        }
        // After dismissing with the message "bye", the direct call needs its own later(), because
        // call runs without it, and code 81 then gives 404 for the ended circle.
        assertEquals(200, status(85, p -> { p.writeInt(circle); p.writeString("bye"); }));
        later();
        assertEquals(404, ((CircleInfoResponse) call(81, CircleInfoResponse.CREATOR, p -> p.writeInt(circle))).status);
    }

    @Test
    public void participantsJoinAndAreManaged() throws Exception {
        // Ann's numeric user id is taken from her login. The codes below need it both as an int
        // and as a string.
        int ann = login("ann", "ann-pass").userInfo.userId;
        befriend("bob", "bob-pass", "ann");
        int circle = create("Harbour Fans", VisibilityScope.Requests);

        // ann asks to join (94) and can't post before bob agrees (95, 96)
        login("ann", "ann-pass");
        // The circle uses Requests, so joining only files a request. Ann's post is refused with
        // 403 until bob accepts.
        assertEquals(200, status(94, p -> { p.writeInt(circle); p.writeInt(ann); }));
        assertEquals(403, post(circle, "Hello"));
        login("bob", "bob-pass");
        ParticipantListResponse asking = read(95, ParticipantListResponse.CREATOR, p -> p.writeInt(circle));
        assertEquals("ann", ((ParticipantInfo) asking.participants.get(0)).nickname);
        // Code 96 takes the circle, then a list of ids to accept (ann), then a second list that
        // stays empty.
        assertEquals(200, status(96, p -> {
            p.writeInt(circle);
            p.writeStringList(Collections.singletonList(String.valueOf(ann)));
            p.writeStringList(Collections.emptyList());
        }));
        login("ann", "ann-pass");
        assertEquals(200, post(circle, "Hello"));
        // Members are paged from offset 0 with size 10. Ann is the second entry, and her postCount
        // of 1 is the "Hello" post.
        ParticipantListResponse members = read(93, ParticipantListResponse.CREATOR,
                p -> { p.writeInt(circle); p.writeInt(0); p.writeInt(10); });
        ParticipantInfo annIn = (ParticipantInfo) members.participants.get(1);
        assertEquals(String.valueOf(ann), annIn.userId);
        assertEquals(1, annIn.postCount);

        // disable (99) and enable (100); kick out (98), invite (101), sign out (97)
        login("bob", "bob-pass");
        // A disable carries a reason ("spam") and blocks ann's posts with 403 until code 100
        // enables her.
        assertEquals(200, status(99, p -> { p.writeInt(circle); p.writeInt(ann); p.writeString("spam"); }));
        login("ann", "ann-pass");
        assertEquals(403, post(circle, "Again"));
        login("bob", "bob-pass");
        assertEquals(200, status(100, p -> { p.writeInt(circle); p.writeInt(ann); }));
        // After being kicked out, ann can't post. Bob's invitation alone is not enough: ann still
        // joins with code 94 before her post is accepted.
        assertEquals(200, status(98, p -> { p.writeInt(circle); p.writeInt(ann); p.writeString("bye"); }));
        login("ann", "ann-pass");
        assertEquals(403, post(circle, "Third"));
        login("bob", "bob-pass");
        assertEquals(200, status(101, p -> { p.writeInt(circle); p.writeInt(ann); }));
        login("ann", "ann-pass");
        assertEquals(200, status(94, p -> { p.writeInt(circle); p.writeInt(ann); }));
        assertEquals(200, post(circle, "Back"));
        // After ann signs out of the circle, her next post gives 403 again.
        assertEquals(200, status(97, p -> p.writeInt(circle)));
        assertEquals(403, post(circle, "Gone"));
    }

    @Test
    public void itemsPraiseCommentsAndSharing() throws Exception {
        int ann = login("ann", "ann-pass").userInfo.userId;
        befriend("bob", "bob-pass", "ann");
        // Both circles use Unlimit, so joining needs no approval. The second circle is only the
        // target of the share.
        int circle = create("Harbour Fans", VisibilityScope.Unlimit);
        int other = create("Goal Fans", VisibilityScope.Unlimit);
        assertEquals(200, post(circle, "Episode 3"));
        // The item's id is read from the first row of the server's circle_item table, the one row
        // after a single post.
        List<Map<String, String>> items = server.data.table("circle_item");
        int item = Integer.parseInt(items.get(0).get("id"));
        CircleItemListResponse listed = read(102, CircleItemListResponse.CREATOR,
                p -> { p.writeInt(circle); p.writeInt(0); p.writeInt(10); });
        assertEquals(item, listed.items.get(0).itemNo);
        assertEquals("About Episode 3", listed.items.get(0).itemContent);
        CircleInfoResponse info = read(81, CircleInfoResponse.CREATOR, p -> p.writeInt(circle));
        // attentionCount is 1 right after bob created and posted.
        assertEquals(1, info.info.attentionCount);

        // ann joins the open circle at once (94), praises (107, 108) and comments (109, 103, 110)
        login("ann", "ann-pass");
        assertEquals(200, status(94, p -> { p.writeInt(circle); p.writeInt(ann); }));
        assertEquals(200, status(107, p -> { p.writeInt(circle); p.writeInt(item); }));
        // A second praise of the same item by ann gives 409. Code 108 then answers 200.
        assertEquals(409, status(107, p -> { p.writeInt(circle); p.writeInt(item); }));
        assertEquals(200, status(108, p -> { p.writeInt(circle); p.writeInt(item); }));
        SendCommentInfo comment = new SendCommentInfo();
        comment.itemId = String.valueOf(item);
        comment.comments = "Loved it";
        assertEquals(200, status(109, p -> put(p, comment)));
        // The stored comment is looked up by item_id, and its row id is what code 110 deletes.
        // After the delete, the find returns null.
        Map<String, String> kept = server.data.find("circle_comment", "item_id", String.valueOf(item));
        assertEquals("Loved it", kept.get("comments"));
        CommentListResponse said = read(103, CommentListResponse.CREATOR,
                p -> { p.writeInt(item); p.writeInt(0); p.writeInt(10); });
        assertEquals("Loved it", said.comments.get(0).body);
        assertEquals("ann", said.comments.get(0).sender.nickName);
        int commentId = Integer.parseInt(kept.get("id"));
        assertEquals(200, status(110, p -> { p.writeInt(circle); p.writeInt(item); p.writeInt(commentId); }));
        assertEquals(null, server.data.find("circle_comment", "id", kept.get("id")));

        // new notices (111) count the item until the refresh report (112) has seen it; an inform (113)
        NewCircleNoticeResponse notice = read(111, NewCircleNoticeResponse.CREATOR, p -> p.writeInt(circle));
        assertEquals(1, notice.newItemCount);
        assertEquals(200, status(112, p -> { p.writeInt(circle); p.writeInt(item); }));
        notice = read(111, NewCircleNoticeResponse.CREATOR, p -> p.writeInt(circle));
        assertEquals(0, notice.newItemCount);
        assertEquals(200, status(113, p -> { p.writeInt(circle); p.writeInt(item); }));

        // bob shares the item into his other circle (114) and to ann (115), then deletes it (106)
        login("bob", "bob-pass");
        // Sharing into the other circle adds one circle_item row whose circle_id is the other
        // circle.
        assertEquals(200, status(114, p -> { p.writeInt(circle); p.writeInt(item); p.writeInt(other); }));
        assertEquals(1, server.data.where("circle_item", "circle_id", String.valueOf(other)).size());
        assertEquals(200, status(115, p -> {
            p.writeInt(circle);
            p.writeInt(item);
            p.writeString("recomm");
            p.writeStringList(Collections.singletonList(String.valueOf(ann)));
        }));
        // Once bob deletes the item, praising it gives 404.
        assertEquals(200, status(106, p -> { p.writeInt(circle); p.writeInt(item); }));
        assertEquals(404, status(107, p -> { p.writeInt(circle); p.writeInt(item); }));
        login("ann", "ann-pass");
        // Ann's list from code 59 shows the recommended item's body as its title, a space, and its
        // content.
        ItemListResponse recomms = call(59, ItemListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); });
        assertEquals("Episode 3 About Episode 3", recomms.items.get(0).body);
    }
}
