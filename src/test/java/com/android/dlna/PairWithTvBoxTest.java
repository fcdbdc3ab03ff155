/*
 * Pairs the phone with the box's renderer and checks what the box recorded. It then sends a sync
 * state and checks that the box stores it under that renderer.
 */
package com.android.dlna;

import static org.junit.Assert.assertEquals;

import com.android.dlna.server.box.SetTopBox;
import com.android.dlna.server.services.dmc.DlnaDmcService;
import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.services.dmc.DmcExtendCallbackStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Pair the phone with the TV, then set the TV's sync state. */
@RunWith(RobolectricTestRunner.class)
public class PairWithTvBoxTest {

    private final BoxTestRig rig = new BoxTestRig();

    @After
    public void tearDown() {
        rig.stopAll();
    }

    @Test
    public void pairThenSync() throws Exception {
        final List<String> pairEvents = new CopyOnWriteArrayList<String>();
        rig.start(DlnaDmcService.class);
        DmcClient dmc = DmcClient.getInstance();
        rig.bind(dmc);
        // Registered before startDmc and pairDevice so it is in place when the pair event comes
        // back.
        dmc.addPairListener(new DmcExtendCallbackStub() {
            @Override
            public void onExtendEvent(String pairType) {
                pairEvents.add(pairType);
            }
        });
        dmc.startDmc();

        dmc.pairDevice(BoxTestRig.BOX_RENDERER, "digital dmc", 4711, true);
        // The event arrives on an engine thread, so the test waits for it instead of asserting at
        // once.
        BoxTestRig.await("the pair event", () -> pairEvents.contains("NEWPAIR"));
        // The box records the pairing as the event type, name and number joined by spaces.
        assertEquals(Collections.singletonList("NEWPAIR digital dmc 4711"), SetTopBox.get().pairings());

        // The sync state goes to the renderer it names; none need be chosen for playback.
        dmc.setPlayUri(BoxTestRig.BOX_RENDERER, "True");
        BoxTestRig.await("the sync state", () -> !SetTopBox.get().syncStates().isEmpty());
        // Exactly one entry: the renderer named in setPlayUri mapped to the value sent.
        assertEquals(Collections.singletonMap(BoxTestRig.BOX_RENDERER, "True"), SetTopBox.get().syncStates());
    }
}
