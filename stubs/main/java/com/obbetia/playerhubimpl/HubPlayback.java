/*
 * Part of the stand-in player apps (NetMusicPlayerActivity, NetVideoPlayerActivity,
 * NetPicturePlayerActivity): the other apps that a renderer's player hub starts by action
 * (com.obbetia.intent.action.{ext,def}.net{music,video,picture}playerhubimpl). This is what each of
 * them does with the hub: it binds the hub service named in the intent, registers as its player,
 * reads the item over HTTP and plays it on a clock (the play length read from the file), follows
 * the hub's pause, resume, stop and seek, takes volume and mute from the renderer, and reports
 * state, duration and position back through the hub.
 */
package com.obbetia.playerhubimpl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.services.dmr.DmrComCallbackStub;
import com.android.dlna.server.services.dmr.DmrServiceStub;
import com.obbetia.daplayhubapi.DmrPlayerServiceCallBackStub;
import com.obbetia.daplayhubapi.IPlayerHub;
import com.obbetia.daplayhubapi.MediaInfoParcelable;
import com.obbetia.daplayhubapi.ServiceConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public final class HubPlayback extends DmrPlayerServiceCallBackStub {

    /** Action that tells the hub's bind apart from other binds of the renderer service. */
    public static final String HUB_BIND_ACTION = "com.obbetia.daplayhubapi.IDmrPlayerFunction";

    /** What the player screen shows. */
    interface Screen {
        void show(String title, byte[] content);

        void finishPlayer();
    }

    private final Activity activity;
    private final String playerType;
    private final Screen screen;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Timer clock = new Timer("player clock", true);
    private IPlayerHub hub;
    private String state = ServiceConstants.PLAYSTATE_STOP;
    private String title;
    private int duration;
    private long basePosition;
    private long since;

    private final ServiceConnection hubConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            hub = (IPlayerHub) binder.queryLocalInterface(HUB_BIND_ACTION);
            hub.registerEventListener(HubPlayback.this);
            load(hub.getCurrentMediaInfo());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            hub = null;
        }
    };

    private final ServiceConnection rendererConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                DmrServiceStub.asInterface(binder).registerComCallback(volume);
            } catch (RemoteException e) {
                Log.e("HubPlayback", "no volume from the renderer", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private final DmrComCallbackStub volume = new DmrComCallbackStub() {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void onVolumeChanged(String channel, int level) {
            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(level * max / 100f), 0);
        }

        @Override
        public void onMuteChanged(String channel, boolean mute) {
            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        }
    };

    HubPlayback(Activity activity, String playerType, Screen screen) {
        this.activity = activity;
        this.playerType = playerType;
        this.screen = screen;
    }

    /** Binds the hub service that the starting intent names. */
    void start(Intent intent) {
        String hubService = intent.getStringExtra("dmrservicefullclassname");
        Intent bind = new Intent(HUB_BIND_ACTION).setClassName(activity.getPackageName(), hubService);
        bind.putExtra(ServiceConstants.PLAYER_CLIENT_TYPE, playerType);
        activity.bindService(bind, hubConnection, Context.BIND_AUTO_CREATE);
        activity.bindService(new Intent().setClassName(activity.getPackageName(), hubService), rendererConnection,
                Context.BIND_AUTO_CREATE);
        clock.schedule(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, 500, 500);
    }

    void release() {
        clock.cancel();
        if (hub != null) {
            hub.unregisterEventListener(this);
        }
        activity.unbindService(hubConnection);
        activity.unbindService(rendererConnection);
    }

    /** Reads the item over HTTP, then plays it. */
    private void load(final MediaInfoParcelable item) {
        report("loading");
        final String url = item.getUrl();
        new Thread(() -> {
            try {
                InputStream in = new URL(url).openStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                final byte[] content = bytes.toByteArray();
                synchronized (HubPlayback.this) {
                    title = url.substring(url.lastIndexOf('/') + 1);
                    duration = MediaLength.millis(content, content.length);
                    basePosition = 0;
                    since = System.currentTimeMillis();
                    state = ServiceConstants.PLAYSTATE_START;
                }
                main.post(() -> screen.show(title, content));
                hub.playIndex(duration);
                report("playing");
            } catch (IOException e) {
                Log.e("HubPlayback", "can't read " + url, e);
                report("stop");
            }
        }, "player loader").start();
    }

    private void report(String playState) {
        if (hub != null) {
            hub.updatePlayStateByPlayerType(playState, playerType);
        }
    }

    synchronized int position() {
        long p = basePosition;
        if (ServiceConstants.PLAYSTATE_START.equals(state)) {
            p += System.currentTimeMillis() - since;
        }
        return (int) (duration > 0 ? Math.min(p, duration) : p);
    }

    synchronized String state() {
        return state;
    }

    synchronized int duration() {
        return duration;
    }

    String title() {
        return title;
    }

    /** While playing, the position goes back through the hub; at the end the player finishes. */
    private void tick() {
        boolean finished;
        int position;
        synchronized (this) {
            if (!ServiceConstants.PLAYSTATE_START.equals(state) || hub == null) {
                return;
            }
            position = position();
            finished = duration > 0 && position >= duration;
            if (finished) {
                basePosition = duration;
                state = ServiceConstants.PLAYSTATE_STOP;
            }
        }
        hub.setPlayMode(position);
        if (finished) {
            report("finish");
        }
    }

    // ---- the hub's calls

    @Override
    public String onServiceEventPlayStateChange(String playState) {
        synchronized (this) {
            int position = position();
            if (ServiceConstants.PLAYSTATE_PAUSED.equals(playState) && ServiceConstants.PLAYSTATE_START.equals(state)) {
                basePosition = position;
                state = ServiceConstants.PLAYSTATE_PAUSED;
            } else if ("playing".equals(playState) && ServiceConstants.PLAYSTATE_PAUSED.equals(state)) {
                since = System.currentTimeMillis();
                state = ServiceConstants.PLAYSTATE_START;
            } else if (ServiceConstants.PLAYSTATE_STOP.equals(playState)) {
                basePosition = 0;
                state = ServiceConstants.PLAYSTATE_STOP;
            } else {
                return state;
            }
        }
        report(ServiceConstants.PLAYSTATE_START.equals(state) ? "playing" : state);
        if (ServiceConstants.PLAYSTATE_STOP.equals(state)) {
            main.post(screen::finishPlayer);
        }
        return state;
    }

    @Override
    public String onServiceEventSeek(int position) {
        synchronized (this) {
            basePosition = duration > 0 ? Math.min(Math.max(position, 0), duration) : Math.max(position, 0);
            since = System.currentTimeMillis();
        }
        hub.setPlayMode(position());
        return state();
    }

    @Override
    public String getPlaybackInfo() {
        return state();
    }

    @Override
    public int getPlaybackState() {
        return duration();
    }

    @Override
    public int getPlaybackPosition() {
        return position();
    }
}
