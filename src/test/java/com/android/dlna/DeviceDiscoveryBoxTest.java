/*
 * Checks discovery through the search service. A callback registered on that service's binder
 * records each device event as text, and the control point is started. The test waits for the
 * box's server and renderer to appear, then takes the box offline and waits for both to be
 * reported gone.
 */
package com.android.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.dlna.server.MediaDeviceInfo;
import com.android.dlna.server.box.SetTopBox;
import com.android.dlna.server.services.dmc.DlnaDmcService;
import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.services.dmc.department.DmcForSearchCallbackStub;
import com.android.dlna.server.services.dmc.department.DmcForSearchService;
import com.android.dlna.server.services.dmc.department.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The control point starts and finds the box's media server and renderer, and loses them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoveryBoxTest {

    private final BoxTestRig rig = new BoxTestRig();

    @After
    public void tearDown() {
        rig.stopAll();
    }

    @Test
    public void boxIsFoundAndGoneWhenItLeaves() throws Exception {
        // A copy-on-write list, because the callbacks add to it from engine threads while the test
        // thread reads it.
        final List<String> seen = new CopyOnWriteArrayList<String>();
        rig.start(DlnaDmcService.class);
        DmcForSearchService search = rig.start(DmcForSearchService.class);
        // The callback is added straight on the binder the service returns, without going through
        // a connector. The test reads onDeviceAdded as a renderer, onDeviceUpdated as a server,
        // onSearchError as a lost renderer and onSearchStop as a lost server.
        SearchServiceStub.asInterface(search.onBind(null)).addCallback(new DmcForSearchCallbackStub() {
            @Override
            public void onDeviceAdded(MediaDeviceInfo renderer) {
                seen.add("renderer " + renderer.getUdn() + " " + renderer.getFriendlyName());
            }

            @Override
            public void onDeviceUpdated(MediaDeviceInfo server) {
                seen.add("server " + server.getUdn() + " " + server.getFriendlyName());
            }

            @Override
            public void onSearchError(String uuid) {
                seen.add("renderer gone " + uuid);
            }

            @Override
            public void onSearchStop(String uuid) {
                seen.add("server gone " + uuid);
            }
        });

        DmcClient.getInstance().startDmc();
        BoxTestRig.await("the box found", () -> seen.size() == 2);
        assertTrue(seen.toString(), seen.contains("server Living Room Box 444c4e41-5653-b0c5-0005-00e04c68a001"));
        assertTrue(seen.toString(), seen.contains("renderer Living Room Box 444c4e41-5653-b0c5-1005-00e04c68a001"));

        SetTopBox.get().setOnline(false);
        // Offline, the box should produce one loss event per device, bringing the count from 2 to
        // 4.
        BoxTestRig.await("the box gone", () -> seen.size() == 4);
        assertTrue(seen.toString(), seen.contains("server gone 444c4e41-5653-b0c5-0005-00e04c68a001"));
        assertTrue(seen.toString(), seen.contains("renderer gone 444c4e41-5653-b0c5-1005-00e04c68a001"));
        // With both devices gone, the device list that getPlayState returns is empty.
        assertEquals("", DmcClient.getInstance().getPlayState());
    }
}
