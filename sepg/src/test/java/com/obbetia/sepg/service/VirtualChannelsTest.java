package com.obbetia.sepg.service;

import static org.junit.Assert.assertEquals;

import com.obbetia.sepg.api.model.circle.SendVirtualChannel;
import com.obbetia.sepg.api.model.circle.VirtualChannelInfo;
import com.obbetia.sepg.api.model.circle.VirtualChannelScheduleInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.circle.VirtualChannelListResponse;
import com.obbetia.sepg.api.response.circle.VirtualChannelScheduleListResponse;

import org.junit.Test;

public class VirtualChannelsTest extends SocialTestBase {

    @Test
    public void channelsSchedulesAndAPostedChannel() throws Exception {
        login("ann", "ann-pass");
        VirtualChannelListResponse channels = call(75, VirtualChannelListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); });
        assertEquals(2, channels.channels.size());

        VirtualChannelScheduleListResponse schedule = call(76, VirtualChannelScheduleListResponse.CREATOR, p -> p.writeInt(601));
        assertEquals(2, schedule.schedules.size());
        VirtualChannelScheduleInfo first = schedule.schedules.get(0);
        assertEquals("Harbour Lights 1", first.name);
        assertEquals("2026-01-01 20:00:00", first.startTime);
        assertEquals("Channel One", first.infoName);
        assertEquals("vod://harbour/1", first.vodId);

        // code 104: ann's own virtual channel joins the list
        SendVirtualChannel mine = new SendVirtualChannel();
        mine.channelName = "Ann's Picks";
        mine.channelCode = "ann1";
        // The cast is needed because T cannot be inferred from a field access, so without it the
        // status would not compile.
        assertEquals(200, ((BaseResponse) call(104, BaseResponse.CREATOR, p -> put(p, mine))).status);
        // Without a fresh controller, the repeated list request goes to the same URL within 3 s
        // and is answered from the service's cache, which still shows two channels.
        later();
        channels = call(75, VirtualChannelListResponse.CREATOR, p -> { p.writeInt(0); p.writeInt(10); });
        assertEquals(3, channels.channels.size());
        // The posted channel comes first, ahead of the two from the data file.
        VirtualChannelInfo newest = channels.channels.get(0);
        assertEquals("Ann's Picks", newest.channelName);
    }
}
