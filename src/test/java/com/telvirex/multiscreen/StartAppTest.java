/*
 * Runs the app's start through the StartApp helpers and checks that the splash hands over to the
 * main screen, which shows the remote control tab and finds the box. Back then finishes the main
 * screen, and its result is passed to the splash by hand, which should then be finishing as well.
 */
package com.telvirex.multiscreen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.activity.splash.ActivitySplash;
import com.telvirex.multiscreen.ui.fragment.RemoteControlerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: the splash hands over to the main screen, and back from the main screen closes both. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void splashOpensTheRemoteTabWithTheBoxFoundAndBackClosesBoth() throws Exception {
        SetTopBox.reset();
        StartApp.onWifi();
        StartApp.startServices();
        ActivitySplash splash = StartApp.launchSplash().get();
        ActivityController<PhoneMainActivity> main = StartApp.handOff(splash);
        // handOff only peeked at this start, so the request is still queued here, and
        // receiveResult needs it to match the result.
        Intent started = shadowOf(splash).getNextStartedActivityForResult().intent;

        Fragment shown = main.get().getFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown instanceof RemoteControlerFragment && shown.isVisible());
        StartApp.await("the box", () -> StartApp.boxFound(main.get()));

        main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.get().isFinishing());
        // Passes on the result code and intent that the finishing main screen has set.
        shadowOf(splash).receiveResult(started, shadowOf(main.get()).getResultCode(), shadowOf(main.get()).getResultIntent());
        assertTrue(splash.isFinishing());
    }
}
