/*
 * Runs one social flow through SocialTestBase's login, befriend and call helpers, using binder
 * codes 54 and 55 and 68 to 74. The steps depend on one another: the newest-seen markers sent with
 * code 69 change the counts code 68 gives back, and the vote on poll 501 later shows in its code
 * 71 notice. Vote statuses cover the accepted, repeated, multi-choice and refused cases, and code
 * 73 then reads the quiz result.
 */
package com.obbetia.sepg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obbetia.sepg.api.model.social.ChoiceInfo;
import com.obbetia.sepg.api.model.social.SendRefreshInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.social.ItemListResponse;
import com.obbetia.sepg.api.response.social.PollChoiceInfoResponse;
import com.obbetia.sepg.api.response.social.PollDetailListResponse;
import com.obbetia.sepg.api.response.social.PollResultInfoResponse;
import com.obbetia.sepg.api.response.social.SocialNewNoticeResponse;
import com.obbetia.sepg.api.types.FeedType;
import com.obbetia.sepg.api.types.VoteResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NoticesPollsTest extends SocialTestBase {

    /**
     * Code 72 takes the poll id, then the list of chosen choice seqs, and returns only the reply
     * status; later() is called before each vote.
     */
    private int vote(String poll, List<String> seqs) throws Exception {
        later();
        return ((BaseResponse) call(72, BaseResponse.CREATOR, p -> {
            p.writeString(poll);
            p.writeStringList(seqs);
        })).status;
    }

    @Test
    public void noticesRefreshAndPolls() throws Exception {
        login("ann", "ann-pass");
        befriend("bob", "bob-pass", "ann");
        // A share of programme 1002, which gives ann the one new share counted below.
        call(54, BaseResponse.CREATOR, p -> put(p, SharingTest.item(FeedType.Share, "1", "1002", "Watch this")));

        // code 68: ann has one new share, two polls and a quiz; code 69 reports what she has seen
        login("ann", "ann-pass");
        SocialNewNoticeResponse notice = call(68, SocialNewNoticeResponse.CREATOR, null);
        assertEquals(1, notice.newShareCount);
        assertEquals(2, notice.newPollCount);
        assertEquals(1, notice.newQuizCount);
        SendRefreshInfo seen = new SendRefreshInfo();
        // The newest share id is the first item of code 55's first page (offset 0, ten items).
        seen.newestShareItemId = ((ItemListResponse) call(55, ItemListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); })).items.get(0).id;
        // Marking poll 503 as seen clears both new polls, while the quiz count stays at 1, so the
        // poll marker does not cover quizzes.
        seen.newestPollItemId = "503";
        assertEquals(200, ((BaseResponse) call(69, BaseResponse.CREATOR, p -> put(p, seen))).status);
        later();
        notice = call(68, SocialNewNoticeResponse.CREATOR, null);
        assertEquals(0, notice.newShareCount);
        assertEquals(0, notice.newPollCount);
        assertEquals(1, notice.newQuizCount);

        // code 71: the poll notice; code 72 votes once, within the choices, before the deadline
        PollChoiceInfoResponse poll = call(71, PollChoiceInfoResponse.CREATOR, p -> p.writeString("501"));
        assertEquals(2, poll.choice.choices.size());
        assertEquals(200, vote("501", Collections.singletonList("2")));
        // Expected statuses: a second vote on 501 is 409, two choices on 502 is 400, and any vote
        // on 503 is 410.
        assertEquals(409, vote("501", Collections.singletonList("1")));
        assertEquals(400, vote("502", Arrays.asList("1", "2")));
        assertEquals(410, vote("503", Collections.singletonList("1")));
        later();
        poll = call(71, PollChoiceInfoResponse.CREATOR, p -> p.writeString("501"));
        // Index 1 is choice seq "2", the one voted for; pollNum 1 is ann's single vote.
        ChoiceInfo chosen = (ChoiceInfo) poll.choice.choices.get(1);
        assertTrue(chosen.chosen);
        assertEquals(1, chosen.pollNum);

        // code 73: the quiz result once answered; code 74 lists the polls she took part in
        assertEquals(200, vote("502", Collections.singletonList("2")));
        PollResultInfoResponse result = call(73, PollResultInfoResponse.CREATOR, p -> p.writeString("502"));
        assertEquals("Away side", result.data.outcome.value);
        assertEquals(VoteResult.Win, result.data.summary.status);
        assertEquals(50, result.data.summary.points);
        // The "poll" filter lists 501 only, not the quiz 502 she also answered.
        PollDetailListResponse mine = call(74, PollDetailListResponse.CREATOR, p -> p.writeString("poll"));
        assertEquals(1, mine.data.size());
        assertEquals("501", mine.data.get(0).id);
    }
}
