package com.telvirex.multiscreen.ui.activity.video;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so queued messages do not keep a finished activity alive. Messages are
 * handled on the thread that created it.
 */
final class WeakActivityHandler extends Handler {

    WeakReference activityRef;

    public WeakActivityHandler(PhoneVideoPlayActivity activity) {
        activityRef = null;
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 10 comes from surfaceCreated and 11 from the service connection. Both start
            // playback at the static currentIndex and currentPosition.
            case 10:
                PhoneVideoPlayActivity.startPlayback((PhoneVideoPlayActivity) activityRef.get(),
                        PhoneVideoPlayActivity.currentIndex, PhoneVideoPlayActivity.currentPosition);
                break;

            case 11:
                PhoneVideoPlayActivity.startPlayback((PhoneVideoPlayActivity) activityRef.get(),
                        PhoneVideoPlayActivity.currentIndex, PhoneVideoPlayActivity.currentPosition);
                break;

            case 15:
                PhoneVideoPlayActivity.showVolume((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 16:
                ((PhoneVideoPlayActivity) activityRef.get()).hideControls();
                break;

            // 12 is posted by ProgressTimerTask after it stores the position, and by
            // SurfaceWaitRunnable after its wait.
            case 12:
                PhoneVideoPlayActivity.updateProgress((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 13:
                PhoneVideoPlayActivity.refreshVolume((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 14:
                PhoneVideoPlayActivity.hideStatus((PhoneVideoPlayActivity) activityRef.get());
                break;

            // 17 is posted with a 1 s delay when a volume drag ends and on each scroll step.
            case 17:
                PhoneVideoPlayActivity.onSeekFinished((PhoneVideoPlayActivity) activityRef.get());
                break;

            // 18 follows every surfaceDestroyed, for local and TV playback alike.
            case 18:
                PhoneVideoPlayActivity.onSurfaceLost((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 19:
                ((PhoneVideoPlayActivity) activityRef.get()).playNextVideo();
                break;

            case 20:
                PhoneVideoPlayActivity.hideVolume((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 21:
                PhoneVideoPlayActivity.refreshVolumeDisplay((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 22:
                PhoneVideoPlayActivity.updateOrientation((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 23:
                ((PhoneVideoPlayActivity) activityRef.get()).refreshState();
                break;

            case 24:
                PhoneVideoPlayActivity.updateTitle((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 25:
                PhoneVideoPlayActivity.updateStatusBar((PhoneVideoPlayActivity) activityRef.get());
                break;
        }
    }
}
