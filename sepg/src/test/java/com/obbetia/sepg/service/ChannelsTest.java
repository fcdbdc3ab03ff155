package com.obbetia.sepg.service;

import static com.obbetia.sepg.service.ServiceHost.call;
import static com.obbetia.sepg.service.ServiceHost.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.obbetia.sepg.api.model.ChannelCategoryInfo;
import com.obbetia.sepg.api.model.ChannelInfo;
import com.obbetia.sepg.api.response.ChannelCategoryListResponse;
import com.obbetia.sepg.api.response.ChannelListResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A client posts its channel list and reads back the channel categories and its channels. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Test
    public void postedChannelListComesBackAsCategoriesAndChannels() throws Exception {
        ServiceHost host = new ServiceHost();
        try {
            IBinder binder = GuideClient.start(host);
            // "Radio Two" is not one of the server's channels and is left out of the categories
            ChannelCategoryListResponse posted = GuideClient.postChannels(binder, "Sport Plus", "Channel One", "Radio Two", "City News");
            assertEquals(200, posted.status);
            assertEquals("[General: Channel One, News and sport: City News Sport Plus, HD: Channel One Sport Plus]", describe(posted));
            String body = host.server.last("dtv_guide/channel_list_post").body;
            assertTrue(body, body.contains("<channel service_id=\"202\" name=\"Radio Two\" />"));

            // code 13 answers from what the post left, without posting again
            ChannelCategoryListResponse all = result(call(binder, 13), ChannelCategoryListResponse.CREATOR);
            assertEquals(describe(posted), describe(all));
            assertEquals(1, GuideClient.count(host, "dtv_guide/channel_list_post"));

            // code 12 with the same list: only the list's signature and group version go out, and
            // the server answers from the group it keeps (the same request is held back for 3 s)
            Thread.sleep(3100);
            ChannelCategoryListResponse again = result(call(binder, 12, p -> p.writeTypedList(GuideClient.channels(
                    "Sport Plus", "Channel One", "Radio Two", "City News"))), ChannelCategoryListResponse.CREATOR);
            body = host.server.last("dtv_guide/channel_list_post").body;
            assertTrue(body, body.contains("<group_version>1</group_version>") && !body.contains("<channel_list>"));
            assertEquals(describe(posted), describe(again));

            // code 14: the client's channels in its order, with the server's numbers and icons
            ChannelListResponse channels = result(call(binder, 14), ChannelListResponse.CREATOR);
            List<String> got = new ArrayList<String>();
            for (ChannelInfo c : channels.channels) {
                got.add(c.localId + " " + c.channelName + " " + c.channelId + " " + c.iconId + " " + c.isHd);
            }
            assertEquals("[1 Sport Plus 3 CH_13 true, 2 Channel One 1 CH_11 true, 3 Radio Two -1  false, 4 City News 2 CH_12 false]", got.toString());

            // after a restart, code 13 answers from SQLite: each category with all its channels, in the client's order
            assertEquals("[General: Channel One, News and sport: Sport Plus City News, HD: Sport Plus Channel One]",
                    categoriesAfterRestart());
        } finally {
            host.close();
        }
    }

    @Test
    public void aChannelListedTwiceKeepsItsCategoriesAfterARestart() throws Exception {
        ServiceHost host = new ServiceHost();
        try {
            IBinder binder = GuideClient.start(host);
            GuideClient.postChannels(binder, "Sport Plus", "Channel One", "Sport Plus");
            assertEquals("[General: Channel One, News and sport: Sport Plus, HD: Sport Plus Channel One]",
                    categoriesAfterRestart());
        } finally {
            host.close();
        }
    }

    /** Restarts the service and reads code 13, answered from SQLite. */
    private static String categoriesAfterRestart() throws Exception {
        final TVGuideService next = ServiceHost.startService();
        ServiceHost.idleUntil(() -> next.guide.channelCategoryResponse.categories.size() > 0, 10);
        return describe(result(call(ServiceHost.bind(next), 13), ChannelCategoryListResponse.CREATOR));
    }

    private static String describe(ChannelCategoryListResponse r) {
        List<String> cats = new ArrayList<String>();
        for (ChannelCategoryInfo cat : r.categories) {
            StringBuilder s = new StringBuilder(cat.categoryName + ":");
            for (ChannelInfo c : cat.channels) {
                s.append(' ').append(c.channelName);
            }
            cats.add(s.toString());
        }
        return cats.toString();
    }
}
