/*
 * Shows the splash layout, waits half a second on a background thread, then opens
 * PhoneMainActivity for a result with request code 1. When that activity returns, the splash
 * closes itself. A result code of 10 also closes the main screen's static instance.
 */
package com.telvirex.multiscreen.ui.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import dalvik.system.VMRuntime;

/**
 * 启动页，只是欢迎图
 */
public class ActivitySplash extends Activity {

    private final boolean initialized = true;
    private String logTag = "ActivitySplash";
    public int launchMode = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(logTag, "onActivityResult requestCode = " + requestCode);
        // Only result 10 with request code 1 reaches the branch that finishes
        // PhoneMainActivity.instance; 1 is the code SplashDelayThread uses. The null check covers
        // the case where no instance is set.
        switch (resultCode) {
            case 10:
                switch (requestCode) {
                    case 1:
                        if (PhoneMainActivity.instance != null) {
                            Log.v(logTag, "onActivityResult PhoneMainActivity.finish");
                            PhoneMainActivity.instance.finish();
                        }
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, so the splash is closed whenever the main screen returns.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlna_splash_activity);
        VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
        Intent intent = new Intent();
        if (this.launchMode == 1) {
            new SplashDelayThread(this).start();
        }
    }

    @Override
    protected void onDestroy() {
        Log.v(logTag, "onDestroy");
        super.onDestroy();
    }

}
