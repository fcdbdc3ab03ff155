/*
 * Exercises the remote-control client against the box. It starts the remote-control service, binds
 * the client and records every callback as a text event. It then finds the box's input device,
 * sets device states, asks for the touch-screen boundary, attaches the input method, and sends
 * keys, a keyboard event, a mouse move and text. The final assertions read back through SetTopBox
 * what the box received.
 */
package com.android.dlna;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.android.dlna.server.box.SetTopBox;
import com.android.dlna.server.services.remoteCtler.DlnaRemoteCtlerService;
import com.android.dlna.server.services.remoteCtler.DlnaRemoteCtlerStub;
import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.android.dlna.server.services.remoteCtler.RemoteCtlerServiceCallbackStub;
import com.android.dlna.server.util.Bounds;
import com.android.dlna.server.util.KeyEventFormatter;
import com.android.dlna.server.util.MouseEventFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Remote control of the box through DlnaRemoteCtlerService. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlBoxTest {

    private final BoxTestRig rig = new BoxTestRig();
    private final List<String> events = new CopyOnWriteArrayList<String>();

    @After
    public void tearDown() {
        rig.stopAll();
    }

    private void await(final String event) throws Exception {
        // Only checks that the event is present. Matched events stay in the list, so a repeated
        // text would match an earlier one.
        BoxTestRig.await(event + " in " + events, () -> events.contains(event));
    }

    @Test
    public void keysMouseKeyboardTextAndStates() throws Exception {
        DlnaRemoteCtlerService service = rig.start(DlnaRemoteCtlerService.class);
        RemoteCtlerClient remote = RemoteCtlerClient.getInstance();
        rig.bind(remote);
        // Each callback turns its arguments into one event string: notifyMessage is logged as
        // gone, notifyClosed as input method and notifyError as input method changed.
        remote.registerCallback(new RemoteCtlerServiceCallbackStub() {
            @Override
            public void notifyInput(String name, String uuid, String type, String url) {
                events.add("found " + uuid);
            }

            @Override
            public void notifyState(int result, String boundary) {
                // Bounds parses the boundary text into its limits, so the event reads like
                // boundary 0 1280x720.
                Bounds bounds = new Bounds(boundary);
                events.add("boundary " + result + " " + bounds.maxX + "x" + bounds.maxY);
            }

            @Override
            public void notifyDevice(int result, String id, String cmd, String cmdResult, String userData) {
                events.add("result " + result + " " + cmd + " " + cmdResult);
            }

            @Override
            public void notifyMessage(String uuid) {
                events.add("gone " + uuid);
            }

            @Override
            public void notifyClosed(String state) {
                events.add("input method " + state);
            }

            @Override
            public void notifyError(String state) {
                events.add("input method changed " + state);
            }
        });

        remote.startInputControl();
        await("found " + BoxTestRig.BOX_RCS);
        remote.setCurrentRcsByUuid(BoxTestRig.BOX_RCS);
        // Device names and ON states alternate, separated by the same two-character \n\r pair as
        // the other wire formats.
        remote.setInputDevicesStates("KeyBoard\n\rON\n\rTouchScreen\n\rON\n\rMouse\n\rON");
        remote.requestTouchScreenBoundary();
        await("boundary 0 1280x720");
        remote.sendCmdRequest("REMOUTE_CTR_CMD_ATTACH_INPUTMETHOD", null);
        await("input method changed IN");
        // Asks for the input-method state on the service's binder directly rather than through the
        // client. The reply still arrives through the registered callback as input method IN.
        DlnaRemoteCtlerStub.asInterface(service.onBind(null)).requestInputMethodState();
        await("input method IN");

        remote.setTouchScreenEvent(KeyEventFormatter.buildKeyCodeEvent(KeyEvent.KEYCODE_DPAD_UP));
        remote.setTouchScreenEvent(KeyEventFormatter.buildKeyCodeEvent(KeyEvent.KEYCODE_VOLUME_UP));
        remote.setTouchScreenEvent(KeyEventFormatter.buildKeyboardEvent("1", "65"));
        // The formatter negates and scales the move (4 gives -5 in the formatter test), so -8 and
        // -16 become 10 and 20. 650,380 is the centre of the 1280x720 boundary moved by that
        // amount.
        remote.setTouchScreenEvent(MouseEventFormatter.buildMouseEvent(-8f, -16f, true));
        remote.sendCmdRequest("REMOUTE_CTR_CMD_INPUT_TEXT", "hello");
        // Only the text command's result is awaited. The key, keyboard and mouse events sent
        // before it are checked on the box after it arrives.
        await("result 0 REMOUTE_CTR_CMD_INPUT_TEXT hello");

        SetTopBox box = SetTopBox.get();
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_VOLUME_UP), box.keys());
        // The keyboard event with fields 1 and 65 is recorded on the box as the single entry 1 65.
        assertEquals(Collections.singletonList("1 65"), box.keyboard());
        assertEquals("650,380 clicks 1 scroll 0", box.pointer());
        assertEquals("hello", box.text());
    }
}
