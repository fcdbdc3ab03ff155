package com.telvirex.multiscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.activity.splash.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchScreens {
    void tryScreen(Class<? extends Activity> cls, Intent intent) {
        try {
            StartApp.onTop(cls);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            StartApp.run(500);
            StartApp.show(c.get());
        } catch (Throwable t) {
            System.out.println("[scratch] FAIL " + cls.getSimpleName() + ": " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("[scratch]    at " + st[i]);
            if (t.getCause() != null) System.out.println("[scratch]  cause " + t.getCause());
        }
    }

    @Test
    public void screens() throws Exception {
        SetTopBox.reset();
        StartApp.onWifi();
        StartApp.startServices();
        ActivitySplash splash = StartApp.launchSplash().get();
        ActivityController<PhoneMainActivity> main = StartApp.handOff(splash);
        StartApp.await("box", () -> StartApp.boxFound(main.get()));
        for (int tab = 1; tab <= 3; tab++) {
            try {
                main.get().selectTab(tab);
                StartApp.run(1500);
                StartApp.show(main.get());
                new java.io.File("target/screens/PhoneMainActivity.png").renameTo(new java.io.File("target/screens/tab" + tab + ".png"));
            } catch (Throwable t) {
                System.out.println("[scratch] FAIL tab " + tab + ": " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("[scratch]    at " + st[i]);
            }
        }
        try { main.get().toggleMenu(null); StartApp.run(500); StartApp.show(main.get());
              new java.io.File("target/screens/PhoneMainActivity.png").renameTo(new java.io.File("target/screens/menu.png")); }
        catch (Throwable t) { System.out.println("[scratch] FAIL menu " + t); t.printStackTrace(System.out); }
        android.content.Context app = RuntimeEnvironment.getApplication();
        Bundle b = new Bundle(); b.putString("uuid", "444c4e41-5653-b0c5-0000-00e04c68a001"); b.putString("objectId", "0"); b.putString("name", "Box");
        tryScreen(com.telvirex.multiscreen.ui.activity.multimedia.PhoneMediaActivity.class, new Intent().putExtra("uuid", b));
        for (int t = 0; t < 3; t++) tryScreen(com.telvirex.multiscreen.ui.activity.guidhelp.NewGuidHelpActivity.class, new Intent().putExtra("start type", t));
        tryScreen(com.telvirex.multiscreen.ui.activity.guidhelp.GuidHelpActivity.class, new Intent().putExtra("start type", 4));
        tryScreen(com.telvirex.multiscreen.ui.activity.wifichange.WifiChangeActivity.class, new Intent());
        Bundle m = new Bundle(); m.putString("uuid", "444c4e41-5653-b0c5-0000-00e04c68a001"); m.putString("objectId", "a1"); m.putInt("index", 0); m.putString("name", "x"); m.putString("title", "Song"); m.putString("artist", "A"); m.putString("albumurl", ""); m.putString("res", "http://127.0.0.1:1/a.mp3"); m.putString("objectclass", "object.item.audioItem");
        tryScreen(com.telvirex.multiscreen.ui.activity.music.PhoneMusicPlayActivity.class, new Intent().putExtra("music", m));
        Bundle v = new Bundle(m); v.putString("objectclass", "object.item.videoItem");
        tryScreen(com.telvirex.multiscreen.ui.activity.video.PhoneVideoPlayActivity.class, new Intent().putExtra("video", v));
        Bundle p = new Bundle(m); p.putString("objectclass", "object.item.imageItem");
        tryScreen(com.telvirex.multiscreen.ui.activity.image.PhoneImagePlayActivity.class, new Intent().putExtra("photo", p));
        tryScreen(com.telvirex.multiscreen.ui.activity.pvr.PhonePvrPlayActivity.class, new Intent().putExtra("PhoneVideoPlayActivity.media.index", 0).putExtra("PhoneVideoPlayActivity.video.count", 1).putExtra("PhoneVideoPlayActivity.video.type", 2).putExtra("PhoneVideoPlayActivity.uncheck.uuid", new String[0]));
        tryScreen(com.telvirex.multiscreen.ui.activity.dvbtv.PhoneDvbPlayActivity.class, new Intent().putExtra("phone.dvb.uuid.extra", "444c4e41-5653-b0c5-0000-00e04c68a001").putExtra("phone.dvb.id.extra", 1).putExtra("phone.dvb.channelname.extra", "One").putExtra("phone.dvb.channelindex.extra", 0));
    }
}
