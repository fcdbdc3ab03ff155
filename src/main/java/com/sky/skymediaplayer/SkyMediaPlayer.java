/*
 * Wraps a native media engine so Java callers can play a URL on a Surface: most public methods
 * forward to a native media_* call, and per-program queries pass mCurrentProgramIndex. The player
 * is handed to media_setup inside a WeakReference, the same kind of object that
 * postEventFromNative and subtitleDisplayListener unwrap before queuing a Message on
 * mEventHandler, whose handleMessage then calls the matching listener on the looper thread. The
 * fields Url, isStart, isPause and seekPosition are shared across setDataSource, prepare, start,
 * pause, seekTo and stop, and they decide whether start begins fresh or resumes. The expected
 * order is setDataSource, then prepare or prepareAsync, then start, with release last.
 */
package com.sky.skymediaplayer;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.sky.hardwaredecoder.HardDecoderNoCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class SkyMediaPlayer {

    static {
        // The libraries load in the static initializer, in the listed order, so they are in place
        // before any instance exists; media_init is itself native and can only be called after
        // they are loaded.
        System.loadLibrary("os");
        System.loadLibrary("harddeoder");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        System.loadLibrary("sk_media_jni");
        media_init();
    }

    // 快进快退速度
    public static class SPEED {
        public static final int SK_MEDIA_PLAYER_SPEED_32X_B = -32;
        public static final int SK_MEDIA_PLAYER_SPEED_16X_B = -16;
        public static final int SK_MEDIA_PLAYER_SPEED_8X_B = -8;
        public static final int SK_MEDIA_PLAYER_SPEED_4X_B = -4;
        public static final int SK_MEDIA_PLAYER_SPEED_2X_B = -2;
        public static final int SK_MEDIA_PLAYER_SPEED_NORMAL = 0;
        public static final int SK_MEDIA_PLAYER_SPEED_2X_F = 2;
        public static final int SK_MEDIA_PLAYER_SPEED_4X_F = 4;
        public static final int SK_MEDIA_PLAYER_SPEED_8X_F = 8;
        public static final int SK_MEDIA_PLAYER_SPEED_16X_F = 16;
        public static final int SK_MEDIA_PLAYER_SPEED_32X_F = 32;
    }

    /**
     * Values for setDecodeMode and the values getDecodeMode is compared against.
     */
    public static final int SK_MEDIA_DECODE_MODE_AUTO = 0;
    public static final int SK_MEDIA_DECODE_MODE_SOFT = 1;
    public static final int SK_MEDIA_DECODE_MODE_HARD = 2;

    /**
     * Codes seen by OnErrorListener: EventHandler turns native error 1 into -91, 2 into -90 and 3
     * into -89; any other arg1 reaches the listener unchanged.
     */
    public static final int SK_MEDIA_ERRORCODE_NONE_ERROR = 0;
    public static final int SK_MEDIA_ERRORCODE_UNDEFINED = -1;
    public static final int SK_MEDIA_ERRORCODE_BAD_CONTENT = -98;
    public static final int SK_MEDIA_ERRORCODE_HTTP_BAD_REQUEST = -97;
    public static final int SK_MEDIA_ERRORCODE_HTTP_UNAUTHORIZED = -96;
    public static final int SK_MEDIA_ERRORCODE_HTTP_FORBIDDEN = -95;
    public static final int SK_MEDIA_ERRORCODE_HTTP_NOT_FOUND = -94;
    public static final int SK_MEDIA_ERRORCODE_INVALID_CONTENT = -93;
    public static final int SK_MEDIA_ERRORCODE_NETWORK_IS_UNREACHABLE = -92;
    public static final int SK_MEDIA_ERRORCODE_START_PLAYER_FAILED = -91;
    public static final int SK_MEDIA_ERRORCODE_DECODE_CRASH = -90;
    public static final int SK_MEDIA_ERRORCODE_STRIDE_ERROR = -89;
    public static final int SK_MEDIA_ERRORCODE_INVALID_FILEFORMAT = -100;
    public static final int SK_MEDIA_ERRORCODE_PROTOCOL_NOT_FOUND = -99;

    private static final String TAG = "SkyMediaPlayer";
    // 功能宏
    private static final boolean standard_flag = true;
    /**
     * Set by setDisplay; only used to toggle keep-screen-on, so screen-on settings do nothing
     * until a holder is given.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Null only when neither the calling thread nor the main thread has a Looper;
     * postEventFromNative then drops events.
     */
    EventHandler mEventHandler;
    /**
     * Stays null until setWakeMode is called, so stayAwake only records the flag before that.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private boolean mStayAwake;
    private boolean mScreenOnWhilePlaying;
    int mNativeContext; // accessed by native methods
    private int mNativeSurface; // accessed by native methods
    /**
     * Program used by every per-program query; starts at 0 and changes only in selectProgram.
     */
    private int mCurrentProgramIndex = 0;
    private int mDecodeMode = 0;

    /**
     * Message codes matched against msg.what in EventHandler; subtitleDisplayListener sends the
     * literal 9, which equals MEDIA_SUBTITLE_DATA.
     */
    private static final int MEDIA_STARTED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_PLAY_POSITION = 3;
    private static final int MEDIA_LOW_WATER_LINE = 4;
    private static final int MEDIA_HIGH_WATER_LINE = 5;
    private static final int MEDIA_BUFFERING_UPDATE = 6;
    private static final int MEDIA_BUFFERING = 7;
    private static final int MEDIA_ERROR = 8;
    private static final int MEDIA_SUBTITLE_DATA = 9;
    private static final int MEDIA_DOWNLOAD_SPEED = 10;
    private static final int MEDIA_PREPARED = 11;
    private static final int MEDIA_SEEK_COMPLETE = 12;
    /**
     * Last result of start or fastForward.
     */
    int ret = -1;
    /**
     * Set by setDataSource and cleared by reset; prepare and prepareAsync need it non-null.
     */
    String Url = null;
    /**
     * True from start until stop; decides whether seekTo seeks at once or stores the position for
     * the next start.
     */
    private boolean isStart = false;
    /**
     * Pending start position in seconds, written by seekTo before playback and consumed and zeroed
     * by start().
     */
    private int seekPosition = 0;
    public SkySubData mSubData = new SkySubData();
    /**
     * Set only after a successful pause and cleared by a successful resume or stop; start() uses
     * it to choose between resuming and starting.
     */
    private boolean isPause = false;

    /**
     * Uses a fixed configuration path under /system/bin instead of one taken from app resources.
     */
    public SkyMediaPlayer() {
        Log.i(TAG, "======Entry func SkyMediaPlayer======");

        // Listener callbacks run on the thread of the looper chosen here: the constructing
        // thread's looper if it has one, otherwise the main looper.
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        // Because the player goes in wrapped in a WeakReference, whatever keeps that reference
        // does not keep the player reachable; both static callbacks return early once get() yields
        // null.
        media_setup(new WeakReference<SkyMediaPlayer>(this), "/system/bin/sk_media_player_sw.conf");
    }

    /**
     * Copies the app's raw resource named sk_media_player into the app files directory and passes
     * that copy's path to media_setup; a null context falls back to the system path.
     */
    public SkyMediaPlayer(Context context) {
        Log.i(TAG, "======Entry func SkyMediaPlayer======");

        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        String conf_path = null;

        if (context != null) {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when no such raw resource exists; conf_path then stays null,
            // and media_setup receives that null.
            int resource_id = resources.getIdentifier("sk_media_player", "raw",
                    context.getPackageName());

            if (resource_id != 0) {
                File file = null;
                // The copy is rewritten on every construction, replacing any earlier file with the
                // same name.
                conf_path = context.getApplicationContext().getFilesDir()
                        .getAbsolutePath()
                        + "/sk_media_player.conf";

                file = new File(conf_path);
                InputStream ins = resources.openRawResource(resource_id);
                // Copies in 1024-byte chunks, writing only byteCount bytes each pass so the final
                // short read adds no stale bytes.
                byte[] buffer = new byte[1024];
                int byteCount = 0;

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    /*
                     * 读取到buffer中
                     */
                    while ((byteCount = ins.read(buffer)) != -1) {
                        // 写入到文件
                        fos.write(buffer, 0, byteCount);
                    }
                    // On success the streams are closed here and again in finally; closing an
                    // already-closed stream has no effect. A failed copy is only printed, and
                    // media_setup is still called with the path.
                    fos.close();
                    ins.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(fos);
                    closeQuietly(ins);
                }
            }
        } else {
            // Same path the no-argument constructor uses.
            Log.w(TAG, "Context is null, configure file path is confirmed!");
            conf_path = "/system/bin/sk_media_player_sw.conf";
        }

        media_setup(new WeakReference<SkyMediaPlayer>(this), conf_path);
    }

    /**
     * Accepts null and prints, rather than throws, any IOException from close, so cleanup in
     * finally cannot hide the original exception.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepares on the calling thread. With no Url the IllegalStateException is caught right here,
     * so the caller gets no exception; the native result is discarded.
     */
    public void prepare() {
        try {
            if (Url == null) {
                throw new IllegalStateException();
            }
            media_prepare(Url);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike prepare, throws to the caller when Url is null, then runs media_prepare on a new
     * thread. Url is checked again inside because reset can clear it before that thread runs.
     */
    public void prepareAsync() {
        if (Url == null) {
            throw new IllegalStateException();
        }

        new Thread(new Runnable() {
            public void run() {
                try {
                    if (Url != null) {
                        media_prepare(Url);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fresh path: passes any position stored by seekTo, then zeroes it. For example, seekTo(30000)
     * before playback stores 30, so media_start(30) is called and seekPosition goes back to 0.
     * Paused path: resumes and clears isPause only when the native result is non-negative.
     */
    public int start() {
        if (isPause == false) {
            isStart = true;
            stayAwake(true);
            ret = media_start(seekPosition);
            seekPosition = 0;
        } else {
            stayAwake(true);
            ret = media_resume();
            if (ret >= 0) {
                isPause = false;
            }
        }

        return ret;
    }

    /**
     * The position goes to media_start as given, without the division by 1000 that seekTo applies;
     * isPause and seekPosition are left as they are.
     */
    public int start(int position) {
        isStart = true;
        stayAwake(true);
        return media_start(position);
    }

    /**
     * Resets all three flags so the next start() takes the fresh path from position 0.
     */
    public void stop() {
        isStart = false;
        isPause = false;
        seekPosition = 0;
        stayAwake(false);
        media_stop();
    }

    /**
     * The wake lock is released before the native call, whatever its result; isPause is set only
     * when the result is non-negative.
     */
    public int pause() {
        stayAwake(false);
        int ret = media_pause();
        if (ret >= 0) {
            isPause = true;
        }

        return ret;
    }

    /**
     * Resumes playback after pause().
     */
    public int resume() {
        // Same as the paused branch of start(), but it runs even when isPause is false.
        stayAwake(true);
        int ret = media_resume();
        if (ret >= 0) {
            isPause = false;
        }

        return ret;
    }

    /**
     * Listeners are cleared before media_release, so any message still being dispatched finds null
     * listeners and does nothing; pending messages are then removed from the handler.
     */
    public void release() {
        stayAwake(false);
        updateSurfaceScreenOn();
        mOnPreparedListener = null;
        mOnStartListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnBufferHighListener = null;
        mOnBufferLowListener = null;
        mOnSeekCompleteListener = null;
        monDownloadSpeedListener = null;
        mOnSubtitleDataListener = null;
        mOnBufferedPositionListener = null;
        mOnPlayPositionListener = null;
        media_release();
        mEventHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Replaces any existing lock and carries its held state over. ON_AFTER_RELEASE is added to the
     * given mode, and the lock is not reference counted, so a single release frees it however many
     * times it was acquired.
     */
    public void setWakeMode(Context context, int mode) {
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE,
                MediaPlayer.class.getName());
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
    }

    /**
     * Acquires or releases only when the held state must change. The surface's keep-screen-on
     * still follows mScreenOnWhilePlaying, not awake.
     */
    final void stayAwake(boolean awake) {
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Acts only on a change. Without a holder the flag is just stored, and setDisplay applies
        // it later.
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Log.v(TAG, "setScreenOnWhilePlaying(true) is ineffective without a SufaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * Refreshes the cached mode from native, replacing whatever setDecodeMode stored.
     */
    public int getDecodeMode() {
        mDecodeMode = media_getDecodeMode();
        return mDecodeMode;
    }

    /**
     * Per-program queries use mCurrentProgramIndex, which is 0 until selectProgram is called.
     */
    public int getVideoWidth() {
        return media_getVideoWidth(mCurrentProgramIndex);
    }

    public int getVideoHeight() {
        return media_getVideoHeight(mCurrentProgramIndex);
    }

    public int getProgramCount() {
        return media_getProgramCount();
    }

    public String getProgramName() {
        return media_getProgramName(mCurrentProgramIndex);
    }

    public boolean isPlaying() {
        // Only a native result of exactly 1 counts as playing.
        return media_isPlaying() == 1 ? true : false;
    }

    public int getCachedPosition() {
        return media_getCachedPosition();
    }

    public int getCurrentPosition() {
        return media_getCurrentPosition();
    }

    public int getDuration() {
        return media_getDuration();
    }

    public int getSubtitleNum() {
        return media_getSubtitleTraceNum(mCurrentProgramIndex);
    }

    public String getSubtitleLanguage(int index) {
        return media_getSubtitleTrackLang(mCurrentProgramIndex, index);
    }

    public int getAudioTrackNum() {
        return media_getAudioTrackNum(mCurrentProgramIndex);
    }

    public int getCurrentAudioTrack() {
        return media_getCurrentAudioTrack();
    }

    public String getContainerName() {
        return meida_getContainerName(mCurrentProgramIndex);
    }

    public String getAudioTrackName(int index) {
        return media_getAudioTrackName(mCurrentProgramIndex, index);
    }

    public String getAudioLanguage(int index) {
        return media_getAudioTrackLang(mCurrentProgramIndex, index);
    }

    public String getSubtitleTrackName(int index) {
        return media_getSubtitleTrackName(mCurrentProgramIndex, index);
    }

    /**
     * Fills the array with track names from getAudioTrackName, not languages. A count of 0 gives
     * an empty array, and a negative count throws NegativeArraySizeException.
     */
    public String[] getAudioTrackLangs() {
        int num = getAudioTrackNum();
        String[] names = new String[num];

        for (int i = 0; i < num; i++) {
            names[i] = getAudioTrackName(i);
        }

        return names;
    }

    /**
     * Same pattern for subtitle tracks, using getSubtitleNum and getSubtitleTrackName.
     */
    public String[] getSubTrackLangs() {
        int num = getSubtitleNum();
        String[] names = new String[num];

        for (int i = 0; i < num; i++) {
            names[i] = getSubtitleTrackName(i);
        }

        return names;
    }

    public int getCurrentSubTrack() {
        return media_getCurrentSubTrack();
    }

    public void setWaterLevel(int millSeconds, int minLevel, int maxLevel) {
        // The native result is dropped.
        media_setWaterLevel(millSeconds, minLevel, maxLevel);
    }

    public int selectProgram(int index) {
        // The index is stored before the native call, so later per-program queries use it even if
        // the native call fails.
        mCurrentProgramIndex = index;
        return media_selectProgram(mCurrentProgramIndex);
    }

    public int setDecodeMode(int mode) {
        // The mode is cached even if the native call fails; getDecodeMode later overwrites it from
        // native.
        mDecodeMode = mode;
        return media_setDecodeMode(mode);
    }

    public int setSubtitleFile(String fileUri) {
        return media_setSubtitleFile(fileUri);
    }

    public int selectAudioTrace(int index) {
        return media_selectAudioTrace(index);
    }

    public int selectSubtitleTrace(int index) {
        return media_selectSubtitleTrace(index);
    }

    public int setAgent(String agent) {
        return meida_setAgent(agent);
    }

    public int setNoDelayMode() {
        return media_setNoDelayMode();
    }

    /**
     * Each setter fills a single slot, replacing the previous listener; passing null stops that
     * callback.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnStartedListener(OnStartListener listener) {
        mOnStartListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnBufLowListener(OnBufferLowListener listener) {
        mOnBufferLowListener = listener;
    }

    public void setOnBufHighListener(OnBufferHighListener listener) {
        mOnBufferHighListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setDownloadSpeedListener(onDownloadSpeedListener listener) {
        monDownloadSpeedListener = listener;
    }

    public void setOnSubtitleDisplayerListener(OnSubtitleDataListener listener) {
        mOnSubtitleDataListener = listener;
    }

    public void setOnBufferedListener(OnBufferedPositionListener listener) {
        mOnBufferedPositionListener = listener;
    }

    public void setOnPlayPositionListener(OnPlayPositionListener listener) {
        mOnPlayPositionListener = listener;
    }

    /**
     * Runs on a new thread; if paused, it first calls start(), which takes the resume path, and
     * then changes speed.
     */
    public int fastForward(int speed) {
        new Thread(new Runnable() {
            public void run() {
                if (isPause == true) {
                    start();
                }
                ret = media_fastForward(speed);
            }
        }).start();

        return ret;
    }

    /**
     * Converts milliseconds to whole seconds by integer division, so 90500 becomes 90. Before
     * start the value is stored for start(); after start a new thread resumes if paused, seeks,
     * and zeroes seekPosition.
     */
    public void seekTo(int msec) {
        if (isStart) {
            new Thread(new Runnable() {
                public void run() {
                    if (isPause == true) {
                        start();
                    }
                    media_seekTo(msec / 1000);
                    seekPosition = 0;
                }
            }).start();
        } else {
            this.seekPosition = msec / 1000;
        }
    }

    /**
     * The holder is stored even when it has no surface, but the early return then skips the native
     * surface and the screen-on update. On API 19 and later the surface is also given to
     * HardDecoderNoCache.
     */
    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;
        Surface surface;
        if (sh != null) {
            surface = sh.getSurface();
        } else {
            surface = null;
        }

        if (surface == null) {
            Log.e(TAG, "======surface is null======");
            return;
        }

        if (Build.VERSION.SDK_INT >= 19) {
            HardDecoderNoCache.setSurface(surface);
        }

        media_setSurface(surface);
        updateSurfaceScreenOn();
    }

    /**
     * Only forgets Url; playback state and flags are not touched.
     */
    public void reset() {
        Url = null;
    }

    /**
     * A null path is ignored and the previous Url kept.
     */
    public void setDataSource(String path) {
        if (path != null) {
            Url = path;
        }
    }

    /**
     * Native entry points; their bodies live in the libraries loaded by the static initializer.
     */
    private static native void media_init();

    private native void media_setup(Object weak_this, String mCfg);

    private native void media_release();

    private native int media_getProgramCount();

    private native String media_getProgramName(int num);

    private native int media_selectProgram(int num);

    private native int media_getAudioTrackNum(int num);

    private native String media_getAudioTrackName(int num, int value);

    private native void media_stop();

    final native int media_prepare(String url);

    private native int media_pause();

    private native int media_resume();

    private native int media_start(int pos);

    private native int media_getDecodeMode();

    private native int media_setDecodeMode(int mode);

    private native int media_setNoDelayMode();

    private native int media_getVideoWidth(int num);

    private native int media_getVideoHeight(int num);

    private native int media_getCurrentPosition();

    private native int media_getCachedPosition();

    private native String meida_getContainerName(int value);

    private native String media_getAudioTrackLang(int num, int value);

    private native int media_getCurrentAudioTrack();

    private native int media_getSubtitleTraceNum(int value);

    private native String media_getSubtitleTrackLang(int num, int value);

    private native String media_getSubtitleTrackName(int Num, int value);

    private native int media_isPlaying();

    final native int media_fastForward(int speed);

    final native int media_seekTo(int pos);

    private native int media_setSubtitleFile(String path);

    private native int media_selectAudioTrace(int index);

    private native int media_selectSubtitleTrace(int index);

    private native int meida_setAgent(String agent);

    private native int media_setWaterLevel(int millSeconds, int minLevel, int maxLevel);

    private native int media_getDuration();

    private native int media_getCurrentSubTrack();

    private native void media_setSurface(Surface surface);

    // Event handler
    private class EventHandler extends Handler {
        private SkyMediaPlayer mMediaPlayer;

        public EventHandler(SkyMediaPlayer mp, Looper looper) {
            super(looper);

            this.mMediaPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            // A zero native context means the player is gone, so every queued event is dropped.
            if (mMediaPlayer.mNativeContext == 0) {
                Log.w(TAG, "mediaplayer went away with unhandled events");
                return;
            }

            switch (msg.what) {
                case MEDIA_STARTED:
                    if (mOnStartListener != null) {
                        mOnStartListener.onStarted(mMediaPlayer);
                    }
                    break;

                case MEDIA_BUFFERING_UPDATE:
                    if (mOnBufferingUpdateListener != null) {
                        mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, msg.arg1);
                    }
                    break;

                case MEDIA_ERROR:
                    if (mOnErrorListener != null) {
                        // Example: native arg1 2 becomes -90 before the listener sees it. extra is
                        // always 0. The wake lock is released even when no listener is set.
                        if (msg.arg1 == 1) {
                            msg.arg1 = SK_MEDIA_ERRORCODE_START_PLAYER_FAILED;
                        }
                        if (msg.arg1 == 2) {
                            msg.arg1 = SK_MEDIA_ERRORCODE_DECODE_CRASH;
                        }
                        if (msg.arg1 == 3) {
                            msg.arg1 = SK_MEDIA_ERRORCODE_STRIDE_ERROR;
                        }
                        mOnErrorListener.onError(mMediaPlayer, msg.arg1, 0);
                    }
                    stayAwake(false);
                    break;

                case MEDIA_PLAYBACK_COMPLETE:
                    // Playback end also releases the wake lock, whether or not a listener is set.
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mMediaPlayer);
                    }
                    stayAwake(false);
                    break;

                case MEDIA_PREPARED:
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mMediaPlayer);
                    }
                    break;

                case MEDIA_PLAY_POSITION:
                    if (mOnPlayPositionListener != null) {
                        mOnPlayPositionListener.onPlayPosition(mMediaPlayer, msg.arg1);
                    }
                    break;

                case MEDIA_LOW_WATER_LINE:
                    if (mOnBufferLowListener != null) {
                        mOnBufferLowListener.onBufferLow(mMediaPlayer);
                    }
                    break;

                case MEDIA_DOWNLOAD_SPEED:
                    if (monDownloadSpeedListener != null) {
                        monDownloadSpeedListener.downloadSpeed(mMediaPlayer, msg.arg1);
                    }
                    break;

                case MEDIA_HIGH_WATER_LINE:
                    if (mOnBufferHighListener != null) {
                        mOnBufferHighListener.onBufferHigh(mMediaPlayer);
                    }
                    break;

                case MEDIA_SEEK_COMPLETE:
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
                    }
                    break;

                case MEDIA_SUBTITLE_DATA:
                    if (mOnSubtitleDataListener != null) {
                        mOnSubtitleDataListener.onSubtitleData(mMediaPlayer,
                                (SkySubData) msg.obj);
                    }
                    break;

                case MEDIA_BUFFERING: {
                    // Forwards arg1 to the buffered-position listener, whose parameter is named in
                    // milliseconds.
                    if (mOnBufferedPositionListener != null) {
                        mOnBufferedPositionListener.onBufferedPosition(mMediaPlayer,
                                msg.arg1);
                    }
                }
                break;
                default:
                    // Unknown codes are only logged.
                    Log.e(TAG, "Unknown message type " + msg.what);
            }
        }
    }

    /**
     * Unwraps the weak reference given to media_setup; a collected player or a missing handler
     * drops the event. Otherwise what, arg1, arg2 and obj are passed on unchanged.
     */
    private static void postEventFromNative(Object mediaplayer_ref, int what,
                                            int arg1, int arg2, Object obj) {
        SkyMediaPlayer mp = (SkyMediaPlayer) ((WeakReference) mediaplayer_ref)
                .get();
        if (mp == null) {
            return;
        }

        if (mp.mEventHandler != null) {
            Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mp.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Queues subtitle data only while a subtitle listener is set. The object is cast to SkySubData
     * when logged, so any other type throws ClassCastException.
     */
    private static void subtitleDisplayListener(Object mediaplayer_ref,
                                                Object subtitleData) {
        SkyMediaPlayer mp = (SkyMediaPlayer) ((WeakReference) mediaplayer_ref)
                .get();
        if (mp == null) {
            Log.e(TAG, "OnSubtitleDataListener mp is null!");
            return;
        }
        if (mp.mOnSubtitleDataListener != null) {
            Message m = mp.mEventHandler.obtainMessage();
            m.what = 9;
            m.obj = subtitleData;
            Log.i(
                    "jdoe",
                    "======" + ((SkySubData) subtitleData).getDuration()
                            + "; "
                            + ((SkySubData) subtitleData).getStartTime()
                            + "; " + ((SkySubData) subtitleData).getText()
                            + "======");
            mp.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Each listener is called from EventHandler on the handler's looper thread.
     */
    public interface OnPreparedListener {

        void onPrepared(SkyMediaPlayer mp);
    }

    public interface OnStartListener {

        void onStarted(SkyMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {

        void onBufferingUpdate(SkyMediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {

        void onCompletion(SkyMediaPlayer mp);
    }

    public interface OnBufferHighListener {

        void onBufferHigh(SkyMediaPlayer mp);
    }

    public interface OnBufferLowListener {

        void onBufferLow(SkyMediaPlayer mp);
    }

    public interface OnSeekCompleteListener {

        void onSeekComplete(SkyMediaPlayer mp);
    }

    public interface OnErrorListener {

        void onError(SkyMediaPlayer mp, int what, int extra);
    }

    public interface onDownloadSpeedListener {

        void downloadSpeed(SkyMediaPlayer mp, int speed);
    }

    public interface OnSubtitleDataListener {

        void onSubtitleData(SkyMediaPlayer mp, SkySubData subtitle);
    }

    public interface OnBufferedPositionListener {

        /**
         * The value is msg.arg1 of a MEDIA_BUFFERING message.
         */
        void onBufferedPosition(SkyMediaPlayer mp, int millisecond);
    }

    public interface OnPlayPositionListener {

        /**
         * The value is msg.arg1 of a MEDIA_PLAY_POSITION message.
         */
        void onPlayPosition(SkyMediaPlayer mp, int millisecond);
    }

    /**
     * Applies mScreenOnWhilePlaying, not mStayAwake, and does nothing without a holder.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying);
        }
    }

    /**
     * Package-private so EventHandler can read them; all are set to null by release.
     */
    OnPreparedListener mOnPreparedListener;
    OnStartListener mOnStartListener;
    OnBufferedPositionListener mOnBufferedPositionListener;
    OnBufferingUpdateListener mOnBufferingUpdateListener;
    OnCompletionListener mOnCompletionListener;
    OnErrorListener mOnErrorListener;
    OnBufferHighListener mOnBufferHighListener;
    OnBufferLowListener mOnBufferLowListener;
    OnSeekCompleteListener mOnSeekCompleteListener;
    onDownloadSpeedListener monDownloadSpeedListener;
    OnSubtitleDataListener mOnSubtitleDataListener;
    OnPlayPositionListener mOnPlayPositionListener;
}
