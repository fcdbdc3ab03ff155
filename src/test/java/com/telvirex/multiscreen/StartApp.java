package com.telvirex.multiscreen;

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
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.business.dlna.ResourceRegistry;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.activity.splash.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The app's start, the way Android starts it, under Robolectric (its host here; the set-top box is
 * the DLNA stand-in of stubs/): the application is created, the app's services answer binds as
 * the system would start them, ActivitySplash is launched and the main looper runs through its
 * hand-off to the main screen. Each screen that shows is printed (activity and the texts of its
 * visible views) and saved as a picture in target/screens/.
 *
 * Run: mvn -o -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SetTopBox.reset();
        onWifi();
        startServices();
        ActivityController<ActivitySplash> splash = launchSplash();
        show(splash.get());
        ActivityController<PhoneMainActivity> main = handOff(splash.get());
        await("the box", () -> boxFound(main.get()));
        show(main.get());
    }

    /** The services the host keeps running (their binders hold them only weakly). */
    static final List<Service> RUNNING = new ArrayList<Service>();

    /** The set-top box's renderer, as the stand-in announces it. */
    static final String BOX_RENDERER = "444c4e41-5653-b0c5-1005-00e04c68a001";

    /** The phone's DLNA service has the box's renderer among the devices it found. */
    static boolean boxFound(Context context) {
        return ResourceRegistry.getInstance(context).getByUuid(BOX_RENDERER) != null;
    }

    /** Creates each service of the manifest and lets every bind by its class reach its binder. */
    static void startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            Class<? extends Service> cls = Class.forName(info.name).asSubclass(Service.class);
            Service service = Robolectric.buildService(cls).create().get();
            RUNNING.add(service);
            Intent bind = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, cls), service.onBind(bind));
        }
        idle();
    }

    /** What the system reports as the top task and the foreground process: this app's given screen. */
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

    /** The phone is on Wi-Fi, as the sticky connectivity broadcast tells every receiver that registers. */
    static void onWifi() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The launcher's intent to the app. */
    static ActivityController<ActivitySplash> launchSplash() {
        onTop(ActivitySplash.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivitySplash.class);
        return Robolectric.buildActivity(ActivitySplash.class, launcher).setup();
    }

    /** Runs the looper until the splash starts the main screen, and starts it as asked. */
    static ActivityController<PhoneMainActivity> handOff(ActivitySplash splash) throws Exception {
        ShadowActivity shadow = shadowOf(splash);
        final Intent[] started = new Intent[1];
        await("the splash's hand-off", () -> {
            if (started[0] == null) {
                started[0] = shadow.peekNextStartedActivity();
            }
            return started[0] != null;
        });
        onTop(PhoneMainActivity.class);
        ActivityController<PhoneMainActivity> main = Robolectric.buildActivity(PhoneMainActivity.class, started[0]).setup();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the box and the engines answer on their own threads) until the condition holds. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            run(20);
        }
    }

    /** Lets the looper's clock go on by the time that passed, so delayed messages come due. */
    static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Prints the screen's activity and visible texts, and saves its picture. */
    public static void show(Activity activity) throws Exception {
        show(activity, activity.getClass().getSimpleName());
    }

    /** Prints the screen's activity and visible texts, and saves its picture as target/screens/NAME.png. */
    public static void show(Activity activity, String name) throws Exception {
        idle();
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("[screen] " + activity.getClass().getName() + texts);
        if (decor.isAttachedToWindow()) {
            // The host has no status bar: the window gets its insets as a phone gives them (none
            // when full screen), so views that fit system windows sit below it.
            Resources res = activity.getResources();
            boolean fullScreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
            int statusBar = fullScreen ? 0 : res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
            decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
                    .setSystemWindowInsets(Insets.of(0, statusBar, 0, 0)).build());
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        } else {
            // A window the host never attached: its content alone, at the display's size.
            decor = activity.findViewById(android.R.id.content);
            DisplayMetrics display = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, display.widthPixels, display.heightPixels);
        }
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] saved " + file.getPath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.append(" | ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
