/*
 * Loads the native libraries once per process under a static lock. PlatinumJNI is always loaded;
 * harddeoder is added only when the system property ro.stb.chip is empty.
 */
package com.android.dlna.server.services;

import android.os.SystemProperties;
import android.util.Log;

/**
 * 功能描述: <br>
 * so库加载
 */
public abstract class LibLoader {
    /**
     * loaded
     */
    private static boolean loaded = false;

    /**
     * 加载锁
     */
    private static final Byte[] LOCK = new Byte[0];

    /**
     * 功能描述: <br>
     * 加载库文件，手机(无 ro.stb.chip)额外加载 harddeoder
     */
    public static void loadNativeLibraries() {
        synchronized (LOCK) {
            if (!loaded) {
                // The flag is set before the loads, so every later call returns at once, whether
                // or not the loads below finished.
                loaded = true;
                System.loadLibrary("PlatinumJNI");
                
                String chipName = SystemProperties.get("ro.stb.chip","");
                boolean x= chipName.equals("");
                // After this negation, x is true when ro.stb.chip has a value (a set-top box) and
                // false when it is empty (a phone).
                x = !x;
                if(x)
                    Log.v("HomeShareConfHelper", "This target is stb and its name is: "+chipName);
                else
                    Log.v("HomeShareConfHelper", "This target is phone.");
                if(!x) {
                	Log.v("DlnaLibLoader", "111 target is phone load library harddeoder ");
                    System.loadLibrary("harddeoder");
                    Log.v("DlnaLibLoader", "222 target is phone load library harddeoder ");
                }
            }
        }
    }
}
