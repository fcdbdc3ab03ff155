package com.obbetia.sepg.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.stub.GuideData;
import com.obbetia.sepg.stub.GuideRoutes;
import com.obbetia.sepg.stub.GuideServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of the TV-guide service app, the way Android starts it, with Robolectric as its host:
 * the launcher screen MainActivity comes up, loads the config and starts TVGuideService, which
 * talks to the guide server's stand-in on 127.0.0.1. Prints the screen's texts before and after
 * the clear button, what the service asked the server, and saves the screen to target/screens/.
 * Run: mvn -f sepg/pom.xml test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        GuideServer server = new GuideServer(GuideData.fromFiles("stubs/guide.data"));
        GuideRoutes.register(server);
        server.start();
        try {
            // The settings that point the service's hosts at this machine.
            System.setProperty("sepg_host", "127.0.0.1");
            System.setProperty("sepg_host_social", "127.0.0.1");
            System.setProperty("sepg_host_pic", "127.0.0.1");
            System.setProperty("sepg_port", String.valueOf(server.port()));
            provision(server.data);

            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            Application app = RuntimeEnvironment.getApplication();
            Intent started = shadowOf(app).getNextStartedService();
            System.out.println("MainActivity started " + started.getComponent().getClassName());
            Robolectric.buildService(TVGuideService.class, started).create().startCommand(0, 1);
            for (int i = 0; i < 40 && server.last("dtv_guide/recommend_category_list") == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            print("MainActivity", screen.get().getWindow().getDecorView());
            synchronized (server) {
                for (GuideServer.Request r : server.log) {
                    System.out.println("  service -> server: " + r.method + " " + r.path);
                }
            }
            System.out.println("  device info posted: " + SepgConfig.deviceInfoPosted
                    + ", report interval " + SepgConfig.progReportInterval + " s");
            save(screen.get().getWindow().getDecorView(), "main");

            screen.get().findViewById(R.id.clear).performClick();
            ShadowLooper.idleMainLooper();
            System.out.println("clear pressed: config reloaded from " + SepgConfig.getServerUrl()
                    + ", picture cache files left " + cachedPictures());
            print("MainActivity after clear", screen.get().getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * The device's certificate from the stand-in's data, provisioned as an operator does: the verify
     * file in the app's data folder, which the app reads when its config loads. Gone when the JVM ends.
     */
    static void provision(GuideData data) throws Exception {
        Map<String, String> cert = data.table("cert").get(0);
        File file = new File("/data/data/scert");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("name: " + cert.get("name") + "\npassword: " + cert.get("password") + "\n").getBytes("UTF-8"));
        file.deleteOnExit();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getAbsolutePath());
    }

    private static int cachedPictures() {
        File[] files = new File(SepgConfig.filesDir).listFiles();
        int n = 0;
        for (int i = 0; files != null && i < files.length; i++) {
            n += files[i].getName().startsWith(SepgConfig.pictureCachePrefix) ? 1 : 0;
        }
        return n;
    }
}
