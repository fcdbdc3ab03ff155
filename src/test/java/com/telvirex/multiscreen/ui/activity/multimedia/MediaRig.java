package com.telvirex.multiscreen.ui.activity.multimedia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dlna.server.DlnaItemInfo;
import com.android.dlna.server.box.SetTopBox;
import com.ixsato.provider.model.DeviceEventInfo;
import com.obbetia.playerhubimpl.MediaLength;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.dlna.DeviceSelection;
import com.telvirex.multiscreen.business.dlna.ResourceRegistry;
import com.telvirex.multiscreen.ui.adapter.MediaViewHolder;
import com.telvirex.multiscreen.ui.adapter.PlaylistItem;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.activity.splash.ActivitySplash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test rig of the media screens: the app started as the launcher starts it (its services answer
 * binds as the system would start them; the set-top box is the stand-in of stubs/), then each
 * screen opened with the intent that the screen before it starts, as a user's taps reach it.
 */
public final class MediaRig {
    public static final String BOX_SERVER = "444c4e41-5653-b0c5-0005-00e04c68a001";
    public static final String BOX_RENDERER = "444c4e41-5653-b0c5-1005-00e04c68a001";

    public final Application app = RuntimeEnvironment.getApplication();
    public PhoneMainActivity main;
    /** The services that the system keeps running, and the screens opened, for close. */
    private static final List<ServiceController<?>> SERVICES = new ArrayList<ServiceController<?>>();
    private static final List<ActivityController<?>> SCREENS = new ArrayList<ActivityController<?>>();

    public MediaRig() throws Exception {
        SetTopBox.reset();
        // Frames come with the clock that the test runs, so the player's endless disc animation
        // does not run the clock on by itself.
        ShadowChoreographer.setPaused(true);
        phonePlaysBoxFiles();
        // As on Android, an unbind does not tell the connection that the service went away.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            Class<? extends Service> cls = Class.forName(info.name).asSubclass(Service.class);
            ServiceController<? extends Service> controller = Robolectric.buildService(cls).create();
            SERVICES.add(controller);
            Service service = controller.get();
            Intent bind = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, cls), service.onBind(bind));
        }
        onTop(ActivitySplash.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, ActivitySplash.class);
        ActivityController<ActivitySplash> splashScreen = Robolectric.buildActivity(ActivitySplash.class, launcher).setup();
        SCREENS.add(splashScreen);
        Activity splash = splashScreen.get();
        main = (PhoneMainActivity) open(splash, PhoneMainActivity.class);
    }

    /** The running service of this class. */
    public <T extends Service> T service(Class<T> cls) {
        for (ServiceController<?> c : SERVICES) {
            if (cls.isInstance(c.get())) {
                return cls.cast(c.get());
            }
        }
        throw new AssertionError("not running: " + cls.getSimpleName());
    }

    /** The app closed: its screens and services destroyed, newest first, as the process ends. */
    public void close() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            if (!SCREENS.get(i).get().isDestroyed()) {
                SCREENS.get(i).pause().stop().destroy();
            }
        }
        for (int i = SERVICES.size() - 1; i >= 0; i--) {
            try {
                SERVICES.get(i).destroy();
            } catch (RuntimeException e) {
                // a service that the app never started (NotificationService) has nothing to end
            }
        }
        SCREENS.clear();
        SERVICES.clear();
        idle();
    }

    /** What the system reports as the top task and the foreground process: this app's screen. */
    static void onTop(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, screen);
        task.baseActivity = new ComponentName(app, ActivitySplash.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
        shadowOf(manager).setProcesses(Collections.singletonList(process));
    }

    /** Waits until the screen starts the next one, checks its class, and opens it with that intent. */
    public static <T extends Activity> T open(Activity from, Class<T> next) throws Exception {
        final Intent[] started = new Intent[1];
        await("a start of " + next.getSimpleName(), () -> {
            if (started[0] == null) {
                started[0] = shadowOf(from).getNextStartedActivity();
            }
            return started[0] != null;
        });
        if (!next.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        onTop(next);
        ActivityController<?> below = controller(from);
        below.pause();
        ActivityController<T> controller = Robolectric.buildActivity(next, started[0]).setup();
        SCREENS.add(controller);
        below.stop();
        idle();
        return controller.get();
    }

    /** The screen has finished (back): it is destroyed and the one below it comes back. */
    public static void back(Activity top) throws Exception {
        if (!top.isFinishing()) {
            throw new AssertionError(top.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ActivityController<?> controller = controller(top);
        controller.pause();
        ActivityController<?> below = SCREENS.get(SCREENS.indexOf(controller) - 1);
        onTop(below.get().getClass());
        below.restart().resume();
        controller.stop().destroy();
        SCREENS.remove(controller);
        idle();
    }

    private static ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> c : SCREENS) {
            if (c.get() == screen) {
                return c;
            }
        }
        throw new AssertionError("not opened by the rig: " + screen);
    }

    /** On the main screen, the user pairs the phone with the box by the number that the TV shows. */
    public void pair() throws Exception {
        await("the box's renderer", () -> ResourceRegistry.getInstance(app).getByUuid(BOX_RENDERER) != null);
        int code = ResourceRegistry.getInstance(app).getByUuid(BOX_RENDERER).type;
        main.findViewById(R.id.dlna_phone_main_menu_pair).performClick();
        idle();
        ((EditText) main.findViewById(R.id.dlna_phone_main_front_edit)).setText(String.valueOf(code));
        main.findViewById(R.id.dlna_phone_main_front_ok).performClick();
        idle();
        await("the box connected", () -> PhoneMainActivity.visible && BOX_RENDERER.equals(DeviceSelection.getCurrentUser()));
    }

    /** The phone's media player reads the box's files: their lengths come from the files themselves. */
    private static void phonePlaysBoxFiles() throws IOException {
        for (DlnaItemInfo item : SetTopBox.get().search(BOX_SERVER, "*", 0, 0)) {
            if (item.res != null && item.res.contains("/media/")) {
                File file = new File(System.getProperty("box.dir", "stubs/box"), item.res.substring(item.res.indexOf("/media/") + 1));
                byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 256);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.res),
                        new ShadowMediaPlayer.MediaInfo(MediaLength.millis(head, file.length()), 0));
            }
        }
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** From the main screen, once the box is found: the Media tab, then the box's media server in its list. */
    public PhoneMediaActivity openBoxServer() throws Exception {
        return openServer(true);
    }

    /** The Media tab, once both media servers are connected, then the box's or the phone's own. */
    public PhoneMediaActivity openServer(boolean box) throws Exception {
        awaitServers();
        main.findViewById(R.id.multi_media_layout).performClick();
        idle();
        await("the Media tab", () -> main.findViewById(R.id.dlna_phone_main_multi_media_list) != null);
        final ListView servers = main.findViewById(R.id.dlna_phone_main_multi_media_list);
        await("the server list", () -> servers.isShown() && servers.getCount() == 2 && position(servers, BOX_SERVER) >= 0
                && servers.getItemAtPosition(1 - position(servers, BOX_SERVER)) != null);
        int row = position(servers, BOX_SERVER);
        click(servers, box ? row : 1 - row);
        return open(main, PhoneMediaActivity.class);
    }

    /**
     * Waits until the phone has stored both media servers, the box's and its own, as connected, and
     * each open screen has relayed the news to the DLNA service.
     */
    public void awaitServers() throws Exception {
        await("both media servers", () -> {
            try (Cursor c = app.getContentResolver().query(Uri.parse("content://homeshare/none/media_dms"), null,
                    "connect_state=\"Connected\"", null, null)) {
                return c != null && c.getCount() == 2;
            }
        });
        settle();
    }

    /** Runs the looper for a second, while the app's screens and services take in the box's news. */
    public static void settle() throws Exception {
        final long until = System.currentTimeMillis() + 1000;
        await("a second", () -> System.currentTimeMillis() > until);
    }

    private static int position(ListView servers, String uuid) {
        for (int i = 0; i < servers.getCount(); i++) {
            Object item = servers.getItemAtPosition(i);
            if (item instanceof DeviceEventInfo && uuid.equals(((DeviceEventInfo) item).getUuid())) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until the browser's list shows these titles, in this order, among its rows. */
    public static void shows(PhoneMediaActivity screen, String... titles) throws Exception {
        await("rows " + java.util.Arrays.toString(titles), () -> {
            if (!screen.listView.isShown()) {
                return false;
            }
            int from = 0;
            for (String title : titles) {
                from = row(screen.listView, title, from);
                if (from < 0) {
                    return false;
                }
            }
            return true;
        });
    }

    private static int row(ListView list, String title, int from) {
        for (int i = from; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof PlaylistItem && title.equals(((PlaylistItem) item).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row with this title in the browser and opens the screen that the tap starts. */
    public static <T extends Activity> T tap(PhoneMediaActivity screen, String title, Class<T> next) throws Exception {
        shows(screen, title);
        final int position = row(screen.listView, title, 0);
        await("the row of " + title, () -> {
            View view = screen.listView.getChildAt(position - screen.listView.getFirstVisiblePosition());
            return view != null && title.equals(((MediaViewHolder) view.getTag()).title);
        });
        click(screen.listView, position);
        return open(screen, next);
    }

    /** Taps the row of a list (as the list hands a tap on its row to the listener). */
    public static void click(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the box and the engines answer on their own threads) until the condition holds. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
