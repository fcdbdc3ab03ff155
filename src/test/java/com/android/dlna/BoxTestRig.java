package com.android.dlna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.dlna.server.box.SetTopBox;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test rig for the DLNA services on the set-top box stand-in: starts services the way binding
 * starts them (their binder handed to later binds), and waits for what the engine threads deliver.
 */
final class BoxTestRig {

    private final List<ServiceController<?>> started = new ArrayList<ServiceController<?>>();
    final Application app = RuntimeEnvironment.getApplication();

    BoxTestRig() {
        SetTopBox.reset();
    }

    /** Creates the service and lets every bind to its class reach its binder. */
    <T extends Service> T start(Class<T> cls) {
        ServiceController<T> controller = Robolectric.buildService(cls).create();
        started.add(controller);
        ComponentName name = new ComponentName(app, cls);
        shadowOf(app).setComponentNameAndServiceForBindService(name, controller.get().onBind(new Intent(app, cls)));
        idle();
        return controller.get();
    }

    /** Binds with this intent (told apart by its action) reach what the service answers to it. */
    void bindsReach(Service service, Intent bindIntent) {
        ComponentName name = new ComponentName(app, service.getClass());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent, name, service.onBind(bindIntent));
    }

    void stopAll() {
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
