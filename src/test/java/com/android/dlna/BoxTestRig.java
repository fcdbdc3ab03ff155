package com.android.dlna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.android.dlna.server.DlnaItemInfo;
import com.android.dlna.server.serverActivity;
import com.android.dlna.server.services.ServiceConnector;
import com.android.dlna.server.services.ServiceHandle;
import com.android.dlna.server.services.dmc.department.DmcForPlayCallbackStub;

import com.android.dlna.server.box.SetTopBox;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test rig for the DLNA services on the set-top box stand-in: starts services the way binding
 * starts them (their binder handed to later binds), and waits for what the engine threads deliver.
 */
final class BoxTestRig {

    static final String BOX_SERVER = "444c4e41-5653-b0c5-0005-00e04c68a001";
    static final String BOX_RENDERER = "444c4e41-5653-b0c5-1005-00e04c68a001";
    static final String BOX_RCS = "444c4e41-5653-b0c5-2005-00e04c68a001";

    private final List<ServiceController<?>> started = new ArrayList<ServiceController<?>>();
    private final List<Object[]> handles = new ArrayList<Object[]>();
    final Application app = RuntimeEnvironment.getApplication();

    BoxTestRig() {
        SetTopBox.reset();
    }

    /** Creates the service and lets every bind to its class reach its binder. */
    <T extends Service> T start(Class<T> cls) {
        ServiceController<T> controller = Robolectric.buildService(cls).create();
        started.add(controller);
        bindsReach(controller.get(), new Intent(app, cls));
        idle();
        return controller.get();
    }

    /** Binds with this intent (told apart by its action) reach what the service answers to it. */
    void bindsReach(Service service, Intent bindIntent) {
        ComponentName name = new ComponentName(app, service.getClass());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent, name, service.onBind(bindIntent));
    }

    /** Binds a client (a ServiceConnector singleton) as an app screen would, and lets it connect. */
    ServiceHandle bind(ServiceConnector client) {
        ServiceHandle handle = client.bindContext(app, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
        handles.add(new Object[] {client, handle});
        idle();
        return handle;
    }

    /** The box's media server answers a search (as the app asks it through serverActivity). */
    /** The control point's play callbacks, each written to events as "<what> <value>". */
    static DmcForPlayCallbackStub playEvents(final List<String> events) {
        return new DmcForPlayCallbackStub() {
            @Override
            public void onPlayError(String position) {
                events.add("position " + position);
            }

            @Override
            public void onPlayComplete(String duration) {
                events.add("duration " + duration);
            }

            @Override
            public void onPlayStart(String state) {
                events.add("state " + state);
            }

            @Override
            public void onPlayPause(String duration) {
                events.add("media duration " + duration);
            }

            @Override
            public void onPlayStop(String position) {
                events.add("time " + position);
            }

            @Override
            public void onPlayInfo(String state, String status) {
                events.add("transport " + state + " " + status);
            }
        };
    }

    static DlnaItemInfo boxItem(String criteria) {
        ArrayList<?> items = serverActivity.searchDMS(BOX_SERVER.getBytes(StandardCharsets.UTF_8),
                criteria.getBytes(StandardCharsets.UTF_8), 0, 1);
        return (DlnaItemInfo) items.get(0);
    }

    static String didl(DlnaItemInfo item) {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"" + item.id + "\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + item.title + "</dc:title><upnp:class>" + item.objectclass + "</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/x-yuv4mpeg:*\">" + item.res + "</res></item></DIDL-Lite>";
    }

    void stopAll() {
        for (int i = handles.size() - 1; i >= 0; i--) {
            ((ServiceConnector) handles.get(i)[0]).unbind((ServiceHandle) handles.get(i)[1]);
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).destroy();
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, running the main looper, until the condition holds (engines run on their own threads). */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
            idle();
        }
    }
}
