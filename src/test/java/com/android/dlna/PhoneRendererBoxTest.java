/*
 * Runs the phone as a renderer next to the box. It starts the control, play and renderer services,
 * routes the music player's hub bind to the renderer service, waits until the control point lists
 * two renderers, and picks the phone's. It then pushes a track from the box and opens the music
 * player from the intent it started. The player is driven through pause, seek, position, volume,
 * mute and stop, each checked through the play callbacks collected in events. Last, a pushed
 * picture must open the picture viewer.
 */
package com.android.dlna;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.android.dlna.server.DlnaItemInfo;
import com.android.dlna.server.services.dmc.DlnaDmcService;
import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.services.dmc.DmcControlService;
import com.android.dlna.server.services.dmc.DmcServiceStub;
import com.android.dlna.server.services.dmc.department.DmcForPlayService;
import com.android.dlna.server.services.dmc.department.PlayServiceClient;
import com.android.dlna.server.services.dmr.DlnaDmrService;
import com.android.dlna.server.services.dmr.DmrServiceInterface;
import com.android.dlna.server.util.DeviceModelResolver;
import com.obbetia.daplayhubapi.ServiceConstants;
import com.obbetia.playerhubimpl.HubPlayback;
import com.obbetia.playerhubimpl.NetMusicPlayerActivity;
import com.obbetia.playerhubimpl.NetPicturePlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone as a renderer; a pushed track starts the music player, which follows the
 * commands and reports back; a pushed picture starts the picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRendererBoxTest {

    private final BoxTestRig rig = new BoxTestRig();
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private ActivityController<NetMusicPlayerActivity> player;

    @After
    public void tearDown() {
        if (player != null) {
            player.destroy();
        }
        rig.stopAll();
    }

    private void await(final String event) throws Exception {
        BoxTestRig.await(event + " in " + events, () -> events.contains(event));
        // Drops every event up to and including the one found, so a later wait needs a new event
        // and stale ones cannot satisfy it. With [media duration 00:00:12, state PLAYING], waiting
        // for the duration leaves [state PLAYING].
        events.subList(0, events.indexOf(event) + 1).clear();
    }

    @Test
    public void pushedTrackPlaysOnThePhone() throws Exception {
        DlnaDmcService dmc = rig.start(DlnaDmcService.class);
        rig.start(DmcForPlayService.class);
        DlnaDmrService dmr = rig.start(DlnaDmrService.class);
        Intent hubBind = new Intent(HubPlayback.HUB_BIND_ACTION).setClassName(rig.app, DlnaDmrService.class.getName())
                .putExtra(ServiceConstants.PLAYER_CLIENT_TYPE, ServiceConstants.PLAYER_CLIENT_TYPE_MUSIC);
        // Binds with the hub action and the music client type reach what the renderer service
        // answers to that intent.
        rig.bindsReach(dmr, hubBind);
        rig.bind(DmrServiceInterface.getInstance());
        DmrServiceInterface.getInstance().startDmr();
        PlayServiceClient control = PlayServiceClient.getInstance();
        rig.bind(control);
        control.registerCallback(BoxTestRig.playEvents(events));
        DmcClient.getInstance().startDmc();
        // Two renderers in the device map: the box's and the phone's own.
        BoxTestRig.await("the phone's renderer", () -> {
            Map<?, ?> renderers = DeviceModelResolver.parseDeviceMap(DmcClient.getInstance().getPlayState());
            return renderers != null && renderers.size() == 2;
        });
        String phone = DeviceModelResolver.getUuid(rig.app, "0001");
        // Makes the phone the target of the transport calls that follow.
        control.setCurrentRenderer(phone);

        DlnaItemInfo track = BoxTestRig.boxItem("upnp:class derivedfrom \"object.item.audioItem\" and dc:title contains \"tune\"");
        control.setTransportUri(track.res, BoxTestRig.didl(track), 0);
        BoxTestRig.await("the player started", () -> shadowOf(rig.app).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so the later peek for the
        // viewer sees only the new start.
        Intent started = shadowOf(rig.app).getNextStartedActivity();
        assertEquals("com.obbetia.intent.action.ext.netmusicplayerhubimpl", started.getAction());
        assertEquals(NetMusicPlayerActivity.class.getName(),
                rig.app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // setup takes the activity through create, start and resume, as a real launch would, so
        // the player begins playing.
        player = Robolectric.buildActivity(NetMusicPlayerActivity.class, started).setup();
        await("media duration 00:00:12");
        await("state PLAYING");
        assertEquals("start", player.get().processPlayStateChange());

        control.setPlayState("PAUSED_PLAYBACK");
        await("state PAUSED_PLAYBACK");
        assertEquals("pause", player.get().processPlayStateChange());
        // Milliseconds; the callback reports the new time formatted as 00:00:01.
        control.seekTo(1000);
        await("time 00:00:01");
        BoxTestRig.await("the player at 1 s", () -> player.get().getCurrentPosition() == 1000);
        // The test expects the position back as 1 after the 1000 ms seek.
        control.requestPosition();
        await("position 1");

        DmcControlService binder = DmcServiceStub.asInterface(dmc.onBind(new Intent()));
        AudioManager audio = (AudioManager) rig.app.getSystemService(Context.AUDIO_SERVICE);
        binder.setMode(40);
        // The test expects setMode to take a percentage of the music stream's maximum, rounded:
        // with a maximum of 15, 40 * 15 / 100 = 6.
        int expected = Math.round(40 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f);
        BoxTestRig.await("the volume", () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == expected);
        // The test expects removeDevice("1") to mute the music stream.
        binder.removeDevice("1");
        BoxTestRig.await("the mute", () -> audio.isStreamMute(AudioManager.STREAM_MUSIC));

        control.setPlayState("STOPPED");
        await("state STOPPED");
        // Stopping should make the player close itself.
        BoxTestRig.await("the player closed", () -> player.get().isFinishing());

        DlnaItemInfo picture = BoxTestRig.boxItem("upnp:class derivedfrom \"object.item.imageItem\"");
        control.setTransportUri(picture.res, BoxTestRig.didl(picture), 0);
        BoxTestRig.await("the viewer started", () -> shadowOf(rig.app).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(rig.app).getNextStartedActivity();
        assertEquals(NetPicturePlayerActivity.class.getName(),
                rig.app.getPackageManager().resolveActivity(viewer, 0).activityInfo.name);
    }
}
