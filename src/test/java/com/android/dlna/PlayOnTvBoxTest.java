/*
 * Drives the play client end to end. It starts the control-point and play services, binds the
 * client and registers a callback that appends text events to a shared list. It then pushes a clip
 * to the box renderer and steps it through pause, seek and stop. Each step sends one request and
 * waits for the matching event before the next, so the test checks the order of the events as well
 * as their arrival.
 */
package com.android.dlna;

import com.android.dlna.server.DlnaItemInfo;
import com.android.dlna.server.services.dmc.DlnaDmcService;
import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.services.dmc.department.DmcForPlayService;
import com.android.dlna.server.services.dmc.department.PlayServiceClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Push a video to the box's renderer through DmcForPlayService and control its playback. */
@RunWith(RobolectricTestRunner.class)
public class PlayOnTvBoxTest {

    private final BoxTestRig rig = new BoxTestRig();
    /**
     * Holds the event strings that the registered callback appends and that await consumes in
     * order. The copy-on-write list lets entries be added while another thread iterates it.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();

    @After
    public void tearDown() {
        rig.stopAll();
    }

    private void await(final String event) throws Exception {
        BoxTestRig.await(event + " in " + events, () -> events.contains(event));
        // Drops the matched event and everything before it. A later await for the same text then
        // needs a new event and cannot match an old one.
        events.subList(0, events.indexOf(event) + 1).clear();
    }

    @Test
    public void pushPlayPauseSeekStop() throws Exception {
        rig.start(DlnaDmcService.class);
        rig.start(DmcForPlayService.class);
        PlayServiceClient player = PlayServiceClient.getInstance();
        rig.bind(player);
        player.registerCallback(BoxTestRig.playEvents(events));
        DmcClient.getInstance().startDmc();
        player.setCurrentRenderer(BoxTestRig.BOX_RENDERER);

        DlnaItemInfo clip = BoxTestRig.boxItem("upnp:class derivedfrom \"object.item.videoItem.movie\"");
        player.setTransportUri(clip.res, BoxTestRig.didl(clip), 0);
        // The clip's media duration is expected before the PLAYING state. If they arrived the
        // other way round, this await would clear PLAYING along with it and the next await would
        // fail.
        await("media duration 00:00:04");
        await("state PLAYING");
        player.requestDuration();
        await("duration 4");

        player.setPlayState("PAUSED_PLAYBACK");
        await("state PAUSED_PLAYBACK");
        // seekTo takes milliseconds: 2000 comes back as time 00:00:02, and requestPosition reports
        // it in seconds as position 2.
        player.seekTo(2000);
        await("time 00:00:02");
        player.requestPosition();
        await("position 2");

        player.setPlayState("STOPPED");
        await("state STOPPED");
        player.requestState();
        await("transport STOPPED OK");
        // After STOPPED, the reported position is back at 0.
        player.requestPosition();
        await("position 0");
    }
}
