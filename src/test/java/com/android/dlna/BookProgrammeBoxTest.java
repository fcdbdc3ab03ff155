package com.android.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.dlna.server.EpgInfo;
import com.android.dlna.server.services.dmc.ActionMessage;
import com.android.dlna.server.services.dmc.DlnaDmcService;
import com.android.dlna.server.services.dmc.DmcClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Book and record a programme of the box's guide, and get the box's answer. */
@RunWith(RobolectricTestRunner.class)
public class BookProgrammeBoxTest {

    private final BoxTestRig rig = new BoxTestRig();

    @After
    public void tearDown() {
        rig.stopAll();
    }

    private static EpgInfo programme(String title) {
        // Searches the box's media server for the first guide item with this title whose scheduled
        // start is no earlier than two days before now (2 * 86400000 ms), and returns its guide
        // data.
        return BoxTestRig.boxItem("upnp:class derivedfrom \"object.item.epgItem\" and dc:title = \"" + title + "\""
                + " and upnp:scheduledStartTime >= \"" + (System.currentTimeMillis() - 2 * 86400000L) + "\"").epgInfo;
    }

    @Test
    public void bookRecordAndRefuseWhatIsOver() throws Exception {
        rig.start(DlnaDmcService.class);
        DmcClient dmc = DmcClient.getInstance();
        rig.bind(dmc);

        EpgInfo tomorrow = programme("Birds of the Coast");
        ActionMessage booked = dmc.bookProgram(BoxTestRig.BOX_SERVER, tomorrow.getChannelID(), true,
                tomorrow.getProgramTitle(), tomorrow.getScheduledStartTime(), tomorrow.getScheduledEndTime());
        assertTrue(booked.messageContent, booked.isSuccess);
        ActionMessage recorded = dmc.recordProgram(BoxTestRig.BOX_SERVER, tomorrow.getChannelID(), true,
                tomorrow.getProgramTitle(), tomorrow.getScheduledStartTime(), tomorrow.getScheduledEndTime());
        assertTrue(recorded.messageContent, recorded.isSuccess);
        // Searched again so the flags come from the box's current state rather than from the
        // object read before booking.
        EpgInfo after = programme("Birds of the Coast");
        assertTrue(after.isAppointPlay());
        assertTrue(after.isAppointRecord());

        EpgInfo yesterday = programme("Harbour Talk");
        ActionMessage refused = dmc.bookProgram(BoxTestRig.BOX_SERVER, yesterday.getChannelID(), true,
                yesterday.getProgramTitle(), yesterday.getScheduledStartTime(), yesterday.getScheduledEndTime());
        // Same call as the first booking, but for a programme whose time has passed.
        assertFalse(refused.isSuccess);
        assertEquals("The programme is over", refused.messageContent);
    }
}
