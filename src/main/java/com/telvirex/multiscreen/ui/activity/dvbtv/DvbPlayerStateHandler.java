/*
 * Turns player state message codes into loading, error or finish actions on DvbPlayActivity, on
 * the handler's thread. Code 101 starts playback on a worker thread and records start-up time.
 * Codes 104 and 105 pair up through isPrepared, so in "mediaplay" mode 105 hides only a loading
 * view that 104 showed. Code 102 replays the channel on the currently selected device.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.telvirex.multiscreen.business.dlna.DeviceSelection;
import com.telvirex.multiscreen.publics.utils.ToastUtils;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DvbPlayerStateHandler extends Handler {

    final DvbPlayActivity activity;

    private DvbPlayerStateHandler(DvbPlayActivity activity) {
        this.activity = activity;
    }

    DvbPlayerStateHandler(DvbPlayActivity activity, byte unused) {
        this(activity);
    }

    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 106:
                Log.v("DvbPlayerActivity", "Connect failed");
                activity.showError();
                ToastUtils.showToast(activity.app2, activity.connectFailedMsg, Toast.LENGTH_SHORT);
                break;
            case 100:
                Log.v("DvbPlayerActivity", "PlayerStateHandler Init Complete");
                activity.showLoading();
                break;
            case 101:
                Log.v("DvbPlayerActivity", "Start Player");
                // The single-thread pool runs PlayerInitRunnable once. Calling shutdown lets that
                // queued task finish and then lets the thread end.
                ExecutorService pool = Executors.newFixedThreadPool(1);
                pool.execute(new PlayerInitRunnable(activity, (byte) 0));
                pool.shutdown();
                activity.isPlaying = true;
                Calendar calendar = Calendar.getInstance();
                activity.logElapsed("player start");
                // Before this line startTime holds the request time, and after it the elapsed
                // milliseconds. For example, a request at 1000 ms with now at 3500 ms leaves 2500.
                activity.startTime = (calendar.getTimeInMillis() - activity.startTime);
                Log.e("dvbTime", "total = " + activity.startTime);
                activity.onPlayStarted();
                break;
            case 107:
                Log.e("DvbPlayerActivity", "decoder error");
                activity.showError();
                // A toast is created and shown only while activity.toast is null, so repeated
                // decoder errors do not pile up toasts.
                if (activity.toast == null) {
                    activity.toast = Toast.makeText(activity.app2,
                            activity.playFailMsg, Toast.LENGTH_SHORT);
                    activity.toast.show();
                }

                activity.finish();
                break;
            case 104:
                // endsWith accepts any playMode whose text ends in "mediaplay".
                if (activity.playMode.endsWith("mediaplay")) {
                    activity.showLoading();
                    activity.isPrepared = true;
                }
                break;
            case 105:
                if (activity.playMode.endsWith("mediaplay")
                        && activity.isPrepared) {
                    activity.hideLoading();
                    activity.isPrepared = false;
                }
                break;
            case 102:
                activity.mediaKey = DeviceSelection.getCurrentDevice();
                activity.playChannel(false, activity.mediaKey, "moudp", activity.playMode, activity.speedMode, activity.playId, "bd");
                break;
            case 103:
                Toast.makeText(activity.app2, activity.connectErrorMsg, Toast.LENGTH_SHORT).show();
                activity.filePath = null;
                activity.hideLoading();
                activity.finish();
                break;
            case 11:
                activity.showLoading();
                break;
            case 12:
                activity.hideLoading();
                break;
            // Any code not listed above is handled as an error.
            default:
                activity.showError();
                break;
        }
        super.handleMessage(msg);
    }
}
