package com.telvirex.multiscreen;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * The app's start as StartApp runs it, for the main screen's tests in the ui packages. The app keeps
 * its state in static fields and fixed ports, and ends by killing its process: each of these test
 * classes starts it once, in a JVM of its own (the pom's app-starts execution).
 */
public final class MainScreenStart {
    private MainScreenStart() {
    }

    /** Launches the app from its splash with the box stand-in on Wi-Fi, up to the main screen with the box found. */
    public static ActivityController<PhoneMainActivity> main() throws Exception {
        SetTopBox.reset();
        StartApp.onWifi();
        StartApp.startServices();
        ActivityController<PhoneMainActivity> main = StartApp.handOff(StartApp.launchSplash().get());
        await("the box", () -> StartApp.boxFound(main.get()));
        return main;
    }

    /** Pairs with the box as a user does: the drawer's pair entry, then the code the TV shows. */
    public static void pair(PhoneMainActivity main) throws Exception {
        String code = shownPairCode();
        main.findViewById(R.id.dlna_phone_main_menu_pair).performClick();
        ((EditText) main.findViewById(R.id.dlna_phone_main_front_edit)).setText(code);
        main.findViewById(R.id.dlna_phone_main_front_ok).performClick();
        StartApp.idle();
    }

    /** The pair code the TV shows: the one the phone sent the box's renderer to show (NEWPAIR). */
    public static String shownPairCode() throws Exception {
        String shown = "NEWPAIR digital dmc ";
        await("the box's pair code", () -> SetTopBox.get().pairings().stream().anyMatch(p -> p.startsWith(shown)));
        return SetTopBox.get().pairings().stream().filter(p -> p.startsWith(shown)).findFirst().get().substring(shown.length());
    }

    /** As StartApp.await, with room for a machine that is busy with other work. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            StartApp.run(20);
        }
    }

    public static void run(long millis) {
        StartApp.run(millis);
    }

    /** A view of the tab on screen (the tabs share their title, error and empty views' ids). */
    public static View view(Activity main, int id) {
        for (Fragment tab : main.getFragmentManager().getFragments()) {
            if (tab.isVisible() && tab.getView().findViewById(id) != null) {
                return tab.getView().findViewById(id);
            }
        }
        return main.findViewById(id);
    }

    public static void click(Activity main, int id) {
        view(main, id).performClick();
        StartApp.idle();
    }

    /** The tab's list, once it shows rows. */
    public static ListView list(Activity main, int id) throws Exception {
        ListView list = (ListView) view(main, id);
        await("the list", () -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        StartApp.idle();
    }
}
