/*
 * Drives a full-screen music player that plays a playlist either on the phone, through a local
 * player, or on a remote renderer, and keeps a spinning disc, a stylus, a seek bar scaled to
 * thousandths and two time labels in step with whichever side is playing. The playingOnTv flag
 * picks the side: local starts are scheduled as message 11 on playHandler, and remote starts as
 * message 100 on tvHandler. Remote progress comes back through onStateResult, onPositionResult and
 * onDurationResult, which pass work on to playHandler by message number. Track changes go through
 * autoPlay, which resets the progress UI before dispatching, while the shared fields position,
 * duration, musicIndex and startPosition carry state between callbacks, the timer and the
 * handlers. onCreate must run first, since it reads the launching bundle, sizes the views and
 * creates the handlers and the service binding that the other methods rely on.
 */
package com.telvirex.multiscreen.ui.activity.music;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dlna.server.services.dmc.department.PlayServiceClient;
import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.android.dlna.server.util.KeyEventFormatter;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.business.playercallback.PhoneMediaPlayService;
import com.telvirex.multiscreen.business.playercallback.PlaybackCallback;
import com.telvirex.multiscreen.business.playercallback.PlayerBinder;
import com.telvirex.multiscreen.publics.pinyin.InterfaceHolder;
import com.telvirex.multiscreen.publics.pinyin.ListSource;
import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;
import com.telvirex.multiscreen.publics.utils.ImageLoaderUtils;
import com.telvirex.multiscreen.publics.utils.UiUtils;
import com.telvirex.multiscreen.ui.adapter.PlaylistItem;
import com.telvirex.multiscreen.ui.activity.base.PhoneMediaBaseActivity;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Receives local player events through PlaybackCallback (ready, seek done, completion, error), and
 * renderer results as strings through the other overridden callbacks.
 */
public class PhoneMusicPlayActivity extends PhoneMediaBaseActivity
        implements PlaybackCallback {
    /**
     * Latest remote position in ms from onPositionResult; it is compared with previousPosition to
     * tell that a remote seek has moved playback.
     */
    int lastPosition;
    private final boolean logEnabled = true;
    /**
     * Remote position from the poll before the latest one; it is updated after each comparison, so
     * the two differ only when playback moved between polls.
     */
    int previousPosition;
    String logTag = "PhoneMusicActivity";
    private ImageView backgroundImage;
    private RelativeLayout discView;

    /**
     * Receives message 100 carrying a DlnaItemInfo to start remote playback; while it is null,
     * startPlayMusicOnTv does nothing, and onDestroy quits its looper and clears it.
     */
    Handler tvHandler = null;

    // 新播放的状态
    String newPlayState = "";

    /**
     * Started in onCreate; Thread.start throws if it is called a second time on the same object.
     */
    private Thread handlerThread = new MusicHandlerThread(this);

    /**
     * Passed to UiUtils.toAngle to choose the angle the disc starts from or stops at.
     */
    private int currentTime;

    RotateAnimation rotateAnimation;

    /**
     * Angle last used for the disc, 10 degrees behind the angle that UiUtils.toAngle gives for
     * currentTime.
     */
    private float currentDegree;

    private Animation fadeInAnimation;

    private Animation fadeOutAnimation;

    private ImageView stylusCircleImage;

    private RelativeLayout stylusLayout;

    private RelativeLayout discLayout;

    private ImageView stylusImage;

    private Resources resources = null;

    /**
     * One fifth of the height below the title bar; the time text size, stylus gaps and stylus
     * range are fractions of it.
     */
    private int sectionHeight = 0;

    // 主窗口内容的宽
    private int contentWidth = 0;

    private int playHeight = 0;

    private int thumbHeight = 0;

    private int discOffset = 0;

    /**
     * Height available to the stylus; onCreate clamps it so it never exceeds a third of
     * discRadius.
     */
    private int stylusRange = 0;

    private int stylusGap = 0;

    private int timeTextSize = 0;

    /**
     * Half the screen width minus two margins; it is the bound used to clamp stylusRange.
     */
    private int discRadius = 0;

    private int margin = 0;

    private int stylusMargin = 0;

    private FrameLayout backLayout = null;

    private FrameLayout playWhereLayout = null;

    ImageView playWhereImage = null;

    private TextView titleView = null;

    private MusicTitleClickListener titleClickListener = null;

    /**
     * True sends playback through the local phonePlayer; false sends it to the remote renderer
     * through DmcController and dataManager. Every branch on this flag follows that split.
     */
    boolean playingOnTv = true;

    private ImageView backImage;

    /**
     * Track handed to the local player: first filled from the launching bundle, then rebuilt from
     * the playlist on each local start.
     */
    DlnaItemInfo currentItem = null;

    /**
     * Its max is set to 1000, so every progress value here is in thousandths of the track.
     */
    SeekBar seekBar = null;

    /**
     * Spins the disc one full turn every 30 s, repeating forever, starting from the angle for
     * currentTime. If stopRotationAnimation lifted the stylus, the stylus is lowered first with
     * the fade-in, and clearing the flag keeps that fade-in from replaying on repeated starts.
     */
    final void startRotationAnimation() {
        if (stylusRaised) {
            Log.v(logTag, "startRotationAnimation");
            stylusImage.startAnimation(fadeInAnimation);
            stylusRaised = false;
        }
        currentDegree = UiUtils.toAngle(currentTime) - 10.0f;

        // The pivot is the centre of discView's current size; before layout, getWidth and
        // getHeight return 0 and the pivot falls on the top-left corner.
        rotateAnimation = new RotateAnimation(currentDegree,
                (currentDegree + 360.0f), discView.getWidth() / 2f,
                discView.getHeight() / 2f);
        rotateAnimation.setDuration(30000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        discView.startAnimation(rotateAnimation);

    }

    /**
     * True after stopRotationAnimation has faded the stylus out, until startRotationAnimation
     * fades it back in.
     */
    private boolean stylusRaised = false;

    /**
     * Fades the stylus out on every call and replaces the spin with a zero-sweep rotation, so the
     * disc holds the computed angle rather than snapping back to 0 when the running animation is
     * dropped.
     */
    final void stopRotationAnimation() {
        Log.v(logTag, "stopRotationAnimation");
        stylusRaised = true;
        stylusImage.startAnimation(fadeOutAnimation);
        currentDegree = UiUtils.toAngle(currentTime) - 10.0f;
        Log.v(logTag, "stop  mCurDeGree =" + currentDegree + "mCurTime = "
                + currentTime);
        // 角度不变的旋转,使唱盘停在当前位置
        RotateAnimation ra = new RotateAnimation(currentDegree, currentDegree,
                discView.getWidth() / 2f, discView.getHeight() / 2f);
        ra.setDuration(30000);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setInterpolator(new LinearInterpolator());
        discView.startAnimation(ra);

    }

    /**
     * on tv 暂停播放的办法
     */
    final void pauseOnTv() {
        // Sends 1 for pause; resumeOnTv sends 0, and these are the only two values this class
        // passes.
        dataManager
                .sendPlaybackState(1);
    }

    /**
     * on tv 继续播放
     */
    final void resumeOnTv() {
        dataManager
                .sendPlaybackState(0);
    }

    /**
     * Last renderer state this screen has applied to the play button; onTvPlaying and onTvPaused
     * compare it with newPlayState to skip repeats.
     */
    String playState = "NO_MEDIA_PRESENT";

    /**
     * Shown in both time labels when no time is known; it matches formatTime(0).
     */
    String defaultTime = "00:00";

    TextView playedTimeView;

    TextView durationView;

    private ImageView recordImage;

    private TextView songTitleView;

    private TextView singerView;

    private ImageView previousButton;

    ImageView playStatusButton;

    private ImageView nextButton;

    private MusicPlayControlClickListener playControlClickListener;

    private int playControlImageHeight = 0;

    private int playControlImageWidth = 0;

    private Timer progressTimer = null;

    MusicPlayHandler playHandler = null;

    /**
     * Index in musicList of the current track; playNextMusic and previousMusic move it, and each
     * start sets it again.
     */
    int musicIndex = 0;

    /**
     * Current playback position in ms, shared by the progress updates, the seek-bar drag and the
     * remote position results.
     */
    int position = 0;

    int duration = 0;

    /**
     * Offset in ms for the next local start and for the remote seek after START; each track change
     * resets it to 0.
     */
    int startPosition = 0;

    /**
     * Local player; it starts null, so each local-path method checks it before use.
     */
    PlayerBinder phonePlayer = null;

    private MusicServiceConnection playService = null;

    /**
     * Raw list of PlaylistItem rows, which buildItemInfo casts back one at a time.
     */
    ArrayList musicList = null;

    private ListSource playlistManager = null;

    private int stylusSize = 0;

    // 用户请求切换播放/暂停,等待电视返回状态
    boolean playToggleRequested = false;

    // 用户正在拖动进度条
    boolean seekBarTracking = false;

    /**
     * After the base registration, records this instance in ActivityTracker as the music play
     * activity.
     */
    @Override
    protected final void registerCallbacks() {
        super.registerCallbacks();

        ActivityTracker.getInstance(currentContext).setMusicPlayActivity(this);
    }


    /**
     * Top and bottom seek-bar padding in px; the left and right padding come from half the thumb
     * height.
     */
    private int seekBarPadding = 12;

    /**
     * Set when a remote seek drag ends and reset by clearSeekingOnTv; while it is set, position
     * results go to MusicWaitTask instead of playHandler.
     */
    boolean seekingOnTv = false;

    /**
     * Set once a remote position differs from the one before it while seekingOnTv is on, marking
     * that the seek has moved playback.
     */
    boolean seekPending = false;

    /**
     * Created along with the activity, so its posts run on the main thread that builds activities.
     */
    private Handler handler = new Handler();

    public final void onMediaStopped() {
    }

    @Override
    public final void onMediaPrepared() {
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
    }

    @Override
    public final void onPlaybackCompleted() {

        Log.v(logTag, "meidaHasCompletion mCurrentMusicPosition = " + position
                + "--mCurrentMusicDuration = " + duration);
        // On local completion, the next track in the list starts right away, wrapping past the
        // end.
        playNextMusic();

    }

    @Override
    public final void onPlaybackError() {
        Toast.makeText(this, getResources().getString(R.string.dlna_phone_media_unable_play),
                Toast.LENGTH_LONG).show();
        // After the toast, the local player is released, so the next start must prepare it again.
        phonePlayer.releaseMediaPlayer();
    }

    @Override
    public void finish() {
        super.finish();
        // After the base finish, the local player is paused if one is set, so the track does not
        // keep sounding as the screen closes.
        if (phonePlayer != null) {
            phonePlayer.pause();
        }
    }

    @Override
    public final void onSeekCompleted(int mSeekDuration) {
        Log.v(logTag, "mediaHasSeekCompletion seekPosition = " + mSeekDuration);
        // Only the local path reacts here: the reported seek target becomes position, and the
        // timer restarts counting from it.
        if (playingOnTv) {
            if (phonePlayer != null) {
                position = mSeekDuration;
                startProgressTimer();
            }
        }
    }

    @Override
    public final void onPlaybackReady(int position, int duration) {
        Log.v(logTag, "meidaHasPlaying duration = " + duration);
        this.position = position;
        this.duration = duration;

        playedTimeView.setText(formatTime(position));
        durationView.setText(formatTime(duration));

        // Example: 30,000 ms of 240,000 ms gives 125; a duration of 0 leaves 0 and avoids dividing
        // by zero.
        int progress = 0;
        if (duration != 0) {
            progress = (int) ((long) position * 1000 / duration);
        }
        seekBar.setProgress(progress);

        startProgressTimer();
    }

    /**
     * 启动定时器
     *
     */
    final void startProgressTimer() {
        // Cancelling first keeps a single Timer alive; the task then runs every 500 ms after a 500
        // ms delay, on the Timer's own thread.
        stopProgressTimer();
        progressTimer = new Timer();

        progressTimer.schedule(new MusicProgressTimerTask(this), 500L,
                500L);
    }

    /**
     * 停止定时器
     *
     */
    final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Wraps from the last index to 0, passing over rows that are no track (folders). An empty
     * list does nothing.
     */
    final void playNextMusic() {
        int size = musicList.size();
        Log.v(logTag, "nextMusic musicIndexMax = " + size);
        if (size > 0) {
            musicIndex = stepTo(musicList, musicIndex, 1, "object.item.audioItem");
            // A new track starts from 0, not from an offset kept for resuming.
            startPosition = 0;
            autoPlay(musicIndex);
        }
    }

    private int layoutHeight = 0;

    @Override
    public final void onPositionEvent(String position) {
        Log.v(logTag, "OnMediaControlEventPosition position = " + position);

    }

    @Override
    public final void onTransitionState(String playstate) {
        Log.v(logTag, "OnMediaControlEventTranPlayState playstate = "
                + playstate);
        // Any of these three states restarts the inherited polling and clock; other states are
        // only logged.
        if (playstate.equals("TRANSITIONING") || playstate.equals("START")
                || playstate.equals("PLAYING")) {
            startPolling();
            startClock();
        }
    }

    @Override
    public final void onDurationEvent(String duration) {
        Log.v(logTag, "OnMediaControlEventDuration duration = " + duration);

    }

    @Override
    public final void onDurationResult(String duration) {
        Log.v(logTag, "OnMediaControlReqRsltDuration duration = " + duration);
        if (!playingOnTv) {
            // Only in remote mode; the renderer reports whole seconds, so "245" becomes 245,000 ms
            // before message 2 goes to playHandler. A non-numeric string throws
            // NumberFormatException.
            this.duration = Integer.valueOf(duration).intValue() * 1000;
            Message msg = new Message();
            msg.what = 2;
            playHandler.sendMessage(msg);
        }
    }

    @Override
    public final void onPositionResult(String pos) {
        Log.v(logTag, "OnMediaControlReqRsltPostion pos = " + pos);
        if (!playingOnTv) {
            // Seconds to ms, as with duration.
            position = Integer.valueOf(pos).intValue() * 1000;
            lastPosition = position;
            // Example: polls reading 12,000 and then 45,000 while seekingOnTv is set turn
            // seekPending on; two equal readings leave it unchanged.
            if (seekingOnTv) {
                if ((lastPosition != previousPosition)) {
                    seekPending = (true);
                }
            }
            previousPosition = (lastPosition);
            if (seekingOnTv) {
                // While seeking, the result goes to MusicWaitTask on the main thread; otherwise it
                // is sent to playHandler as message 1.
                handler.post(new MusicWaitTask(this));
            } else {
                Message msg = new Message();
                msg.what = 1;
                playHandler.sendMessage(msg);
            }
        }
    }

    void restoreRendererConnection() {
        dataManager.restoreDmrConnection();
    }

    void playCurrentOnPhone() {
        if (phonePlayer != null) {
            // Prepares currentItem from startPosition; both are set by startPlayMusicOnPhone.
            phonePlayer.prepare(currentItem, startPosition);
        }
    }

    void clearSeekingOnTv() {
        seekingOnTv = false;
    }

    void resetDuration() {
        duration = 0;
    }

    /**
     * 根据播放状态调用对于机顶盒和手机播放方法
     *
     */
    private void playMusicAt(int index) {
        // Each call passes an offset of 0, so switching tracks never resumes mid-track.
        if (playingOnTv) {
            startPlayMusicOnPhone(index, 0);
        } else {
            startPlayMusicOnTv(index, 0);
        }
    }

    private void showNowPlaying(DlnaItemInfo info) {
        // Stopping before starting restarts the disc from a freshly computed angle and lifts, then
        // lowers, the stylus.
        stopRotationAnimation();
        ImageLoaderUtils.displayImage(info.getAlbumArtUri(),
                R.drawable.dlna_phone_music_record_default,
                R.drawable.dlna_phone_music_record_default, recordImage);
        playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
        songTitleView.setText(info.getTitle());
        singerView.setText(info.getArtist());
        startRotationAnimation();
    }

    private DlnaItemInfo buildItemInfo(int index) {
        // A null or empty list gives an empty info; any other index must lie inside the list, or
        // get throws IndexOutOfBoundsException.
        DlnaItemInfo info = new DlnaItemInfo();
        if (musicList == null || musicList.size() == 0)
            return info;

        PlaylistItem item = (PlaylistItem) musicList.get(index);

        info.setServerUuid(item.getServerUuid());
        info.setObjectClass(item.getObjectClass());
        info.setAlbumArtUri(item.getAlbumArtUri());
        info.setTitle(item.getTitle());
        info.setAlbum(item.getAlbum());
        info.setRes(item.getRes());
        info.setId(item.getId());
        info.setArtist(item.getArtist());

        return info;
    }

    void onSeekBarProgressChanged(int progress) {
        if (seekBarTracking) {
            // Only while the user drags; example: a duration of 240,000 ms at progress 375 gives
            // 90,000 ms, shown as "01:30". The product is taken in long to avoid overflow.
            int msec = (int) ((long) duration * progress / 1000);
            Log.v(logTag, "PlayControlSeekBarChangeListener msec = " + msec);
            position = msec;
            playedTimeView.setText(formatTime(position));
        }
    }

    /**
     * Debounced: removing any pending message 100 and waiting 500 ms means that quick repeated
     * taps send only the last track. The result is true whether or not tvHandler is set.
     */
    final boolean startPlayMusicOnTv(int index, int startPosition) {

        Log.v(logTag, "startPlayMusicOnTv startPosition = " + startPosition);

        if (tvHandler != null) {
            DlnaItemInfo info = buildItemInfo(index);

            tvHandler.removeMessages(100);
            Message msg = Message.obtain();
            msg.obj = info;
            msg.what = 100;
            msg.arg1 = startPosition;

            tvHandler.sendMessageDelayed(msg, 500);

            // The index and the now-playing display change at once, before the renderer receives
            // the delayed message.
            musicIndex = index;
            showNowPlaying(info);
        }
        return true;
    }

    void autoPlay(int index) {
        Log.v(logTag, "autoPlay index = " + index);

        // Clears the disc spin, the timer, the bar and both labels, so the next track's values
        // replace the old ones instead of mixing with them.
        stopRotationAnimation();
        stopProgressTimer();

        seekBar.setProgress(0);
        playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);

        playedTimeView.setText(defaultTime);
        durationView.setText(defaultTime);

        playMusicAt(index);
    }

    final void startPlayMusicOnPhone(int index, int startPosition) {
        Log.v(logTag, "startPlayMusicOnPhone startPosition = " + startPosition);
        musicIndex = index;
        this.startPosition = startPosition;
        // Stops a playing track first, so the old and new tracks do not overlap.
        if (phonePlayer != null && phonePlayer.isPlaying()) {
            phonePlayer.stop();
        }
        currentItem = buildItemInfo(index);
        showNowPlaying(currentItem);
        // Same debounce as the remote path: only the last request within 500 ms reaches
        // playHandler as message 11.
        playHandler.removeMessages(11);
        playHandler.sendEmptyMessageDelayed(11, 500L);
    }

    @Override
    public final void onStateResult(String newState) {
        Log.v(logTag, "OnMediaControlReqRsltState  = " + newState);
        // Kept so that onTvPlaying and onTvPaused can compare it with playState.
        newPlayState = newState;
        if (newPlayState.equals("STOPPED")) {
            // STOPPED only halts the polling and clock; no message is sent.
            stopPolling();
            stopClock();
        } else if (newPlayState.equals("FINISH")) {
            stopPolling();
            stopClock();
            // FINISH also sends message 5, dropping a pending one first so it is handled once.
            playHandler
                    .removeMessages(5);
            playHandler
                    .sendEmptyMessage(5);
        } else if (newPlayState.equals("START")) {
            Log.v(logTag, "MEDIA_PLAYINGSTATE_START---Seek mStartPosition:::"
                    + startPosition);
            // START sends message 6, again dropping a pending duplicate; startPosition is logged
            // because seekToStartPosition uses it.
            playHandler
                    .removeMessages(6);
            playHandler
                    .sendEmptyMessage(6);
        } else if ("PLAYING".equals(newPlayState)) {
            // PLAYING and PAUSED_PLAYBACK send 7 and 8; any other state is ignored.
            playHandler.sendEmptyMessage(7);
        } else if ("PAUSED_PLAYBACK".equals(newPlayState)) {
            playHandler.sendEmptyMessage(8);
        }
    }

    /**
     * Shows mm:ss, with the hours in front from one hour on: 3,725,000 ms gives "1:02:05".
     */
    private static String formatTime(int time) {

        // Example: 65,000 ms gives "01:05". The minutes come from the seconds left over after
        // whole hours, so they stay below 60.
        String min;
        String second = "";
        int m = (time / 1000) % (60 * 60);
        int minMid = m / 60;
        if (minMid < 10) {
            min = "0" + minMid + ":";
        } else {
            min = minMid + ":";
        }
        if ((m % 60) < 10) {
            second = "0" + (m % 60);
        } else {
            second = "" + (m % 60);
        }

        // The hour prefix appears only from 3,600,000 ms on.
        int hours = time / 1000 / (60 * 60);
        return (hours > 0 ? hours + ":" : "") + min + second;
    }

    private void sendEventToRemoteDevice(String eventdata) {
        Log.v(logTag, "sendEventDataToRemouteDev eventdata = " + eventdata);
        // A null event is skipped, so nothing is sent to the remote controller.
        if (eventdata != null) {
            RemoteCtlerClient.getInstance().setTouchScreenEvent(eventdata);
        }
    }

    /**
     * Wraps from 0 to the last index, passing over rows that are no track (folders). An empty
     * list does nothing.
     */
    void previousMusic() {
        int size = musicList.size();
        Log.v(logTag, "previousMusic musicIndexMax = " + size);
        if (size > 0) {
            musicIndex = stepTo(musicList, musicIndex, -1, "object.item.audioItem");
            startPosition = 0;
            autoPlay(musicIndex);
        }
    }

    void togglePlayOnPhone() {
        if (phonePlayer != null) {
            // Flips between pause and play; the button drawable, the disc spin and the progress
            // timer follow the player's new state.
            if (phonePlayer.isPlaying()) {
                playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                phonePlayer.pause();
                stopRotationAnimation();
                stopProgressTimer();
            } else {
                playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                phonePlayer.start();
                startRotationAnimation();
                startProgressTimer();
            }
        }
    }

    void onSeekBarTrackingStart() {
        // The timer and the remote polling are stopped so their updates do not overwrite the
        // position the user is dragging.
        seekBarTracking = true;
        if (playingOnTv) {
            if (phonePlayer != null) {
                stopProgressTimer();
            }
        } else {
            stopPolling();
        }
    }

    void onSeekBarTrackingStop() {
        // position holds the value set by onSeekBarProgressChanged during the drag. Locally it is
        // passed to seekTo; remotely seekingOnTv is set before the seek so the following position
        // results go to MusicWaitTask.
        seekBarTracking = false;
        if (playingOnTv) {
            if (phonePlayer != null) {
                phonePlayer.seekTo(position);
            }
        } else {
            seekingOnTv = true;
            PlayServiceClient.getInstance().seekTo(position);
            startPolling();
        }
    }

    /**
     * Progress runs 0..1000 because the bar max is set to 1000: 90,000 ms of 240,000 ms gives 375.
     * The product is taken in long, so long tracks do not overflow.
     */
    void updateMusicSeekbar() {
        Log.v(logTag, "updateMusicSeekbar mCurrentMusicPosition = " + position);
        // A duration of 0 shows the default text and an empty bar.
        if (duration != 0) {
            int progress = (int) ((long) position * 1000 / duration);
            seekBar.setProgress(progress);
            playedTimeView.setText(formatTime(position));
        } else {
            seekBar.setProgress(0);
            playedTimeView.setText(defaultTime);
        }
        // 到达结尾时停止刷新
        if (duration / 1000 == position / 1000) {
            // Compared in whole seconds: 240,400 and 240,100 ms both give 240, so position snaps
            // to 240,400 and the timer stops; with a duration of 0, any position under 1,000 ms
            // also matches.
            position = duration;
            stopProgressTimer();
        }
    }

    void updateDurationText() {
        durationView.setText(formatTime(duration));
    }

    void stopMusic() {
        // Switches to remote mode: the title icon changes, playingOnTv turns false, and the local
        // player and timer stop.
        Log.v(logTag, "stopMusic---");
        playWhereImage.setBackgroundResource(R.drawable.dlna_phone_title_play_on_phone);
        playingOnTv = false;
        if (phonePlayer != null) {
            phonePlayer.stop();
            stopProgressTimer();
        }
    }

    void resumeMusicOnPhone() {
        // Switches back to local mode and restarts the current track from the last known position,
        // so playback carries on where the renderer was.
        playWhereImage.setBackgroundResource(R.drawable.dlna_phone_title_play_on_tv);
        playingOnTv = true;
        startPlayMusicOnPhone(musicIndex, position);
    }

    void onTvPlaying() {
        // Acts only when the user asked for a toggle or when the reported state differs from the
        // one last applied.
        if (playToggleRequested || !newPlayState.equals(playState)) {
            if (playToggleRequested) {
                // With a pending toggle request, the renderer's current state decides the command:
                // PLAYING pauses, anything else resumes. The flag is then cleared, so one tap
                // sends one command.
                if (newPlayState.equals("PLAYING")) {
                    pauseOnTv();
                    playState = "PAUSED_PLAYBACK";
                    playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                    stopRotationAnimation();
                } else {
                    resumeOnTv();
                    playState = "PLAYING";
                    playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                    startRotationAnimation();
                }
                playToggleRequested = false;
            } else {
                // Without a request, the button shows playing, and the disc restarts only if the
                // last applied state was not PLAYING; playState then takes the reported value.
                if (playState.equals("PLAYING")) {
                    playState = "PLAYING";
                    playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                } else {
                    playState = "PLAYING";
                    playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                    startRotationAnimation();
                }
                playState = newPlayState;
            }
        }
    }

    void onTvPaused() {
        // Mirrors onTvPlaying for a paused report: same guard, same toggle handling and the same
        // single use of the request flag.
        if (playToggleRequested || !newPlayState.equals(playState)) {
            if (playToggleRequested) {
                if (newPlayState.equals("PAUSED_PLAYBACK")) {
                    resumeOnTv();
                    playState = "PLAYING";
                    playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                    startRotationAnimation();
                } else {
                    pauseOnTv();
                    playState = "PAUSED_PLAYBACK";
                    playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                    stopRotationAnimation();
                }
                playToggleRequested = false;
            } else {
                // Without a request, the button shows paused, and the disc stops only if the last
                // applied state was not PAUSED_PLAYBACK.
                if (playState.equals("PAUSED_PLAYBACK")) {
                    playState = "PAUSED_PLAYBACK";
                    playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                } else {
                    playState = "PAUSED_PLAYBACK";
                    playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                    stopRotationAnimation();
                }
                playState = newPlayState;
            }
        }
    }

    void seekToStartPosition() {
        // An offset of 0 needs no seek, because the renderer already starts there.
        if (startPosition != 0) {
            PlayServiceClient.getInstance().seekTo(startPosition);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the starting track from the launching intent, derives sizes from the screen,
        // wires the listeners, binds the local player service and loads the playlist.
        super.onCreate(savedInstanceState);
        Log.v(logTag, "onCreate");
        setContentView(R.layout.dlna_phone_multi_media_music_activity);

        handlerThread.start();

        resources = getResources();

        // getBundleExtra returns null when the extra is absent, and the following getString would
        // then throw; the launching intent must carry a "music" bundle.
        Bundle bundle = getIntent().getBundleExtra("music");
        currentItem = new DlnaItemInfo();
        currentItem.setServerUuid(bundle.getString("uuid"));
        currentItem.setObjectClass(bundle.getString("objectclass"));
        currentItem.setAlbumArtUri(bundle.getString("albumurl"));
        currentItem.setTitle(bundle.getString("title"));
        currentItem.setArtist(bundle.getString("artist"));
        currentItem.setRes(bundle.getString("res"));
        currentItem.setId(bundle.getString("objectId"));
        musicIndex = bundle.getInt("index");
        Log.v(logTag,
                "index =" + bundle.getInt("index") + ",artist="
                        + bundle.getString("artist"));

        int headheight = resources
                .getDimensionPixelSize(R.dimen.main_title_height_phone);
        // Example: a screen height of 1920 with a status bar of 72 and a title of 144 gives 1704,
        // so sectionHeight is 340.
        layoutHeight = this.getScreenHeight() - this.getStatusBarHeight() - headheight;

        sectionHeight = layoutHeight / 5;

        Bitmap bitmap = BitmapFactory.decodeResource(resources,
                R.drawable.dlna_phone_list_divider);
        if (bitmap != null) {
            bitmap.getHeight();
            bitmap.recycle();
        }

        int playtype = getScreenWidth();

        // Example: a width of 1080 gives 48.
        stylusSize = playtype * 2 / 45;

        Bitmap seekbarbg = BitmapFactory.decodeResource(resources,
                R.drawable.dlna_phone_player_seekbar_thumb);
        if (seekbarbg != null) {
            thumbHeight = seekbarbg.getHeight();
            seekbarbg.recycle();
        }

        timeTextSize = sectionHeight / 10;

        contentWidth = playtype - sectionHeight / 5;

        margin = playtype / 25;

        stylusGap = sectionHeight / 7;
        // Continuing the example, with a 340 section, 34 text, 48 gaps and a thumb of 40 px,
        // playHeight is 170.
        playHeight = sectionHeight - timeTextSize - thumbHeight - 2 * stylusGap;

        discOffset = playtype / 2 - margin;

        stylusMargin = sectionHeight / 8;
        stylusRange = sectionHeight - timeTextSize - thumbHeight - 2
                * stylusMargin;
        discRadius = playtype / 2 - 2 * margin;

        // Example: width 1080 gives margin 43 and discRadius 454; with stylusRange 182, three
        // times it is 546, so stylusRange becomes 151 and stylusMargin is recomputed to 57 to
        // centre the smaller stylus.
        if (discRadius < stylusRange * 3) {
            stylusRange = discRadius / 3;
            stylusMargin = (sectionHeight - timeTextSize - thumbHeight - stylusRange) / 2;
        }

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.dlna_phone_title_music);

        backImage = (ImageView) findViewById(R.id.dlna_phone_title_back_img);

        playWhereImage = (ImageView) findViewById(R.id.dlna_phone_title_paly_where);

        titleView = (TextView) findViewById(R.id.dlna_phone_title_name);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleView.setLayoutParams(params);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        titleClickListener = new MusicTitleClickListener(this);
        titleView.setText(getResources().getString(R.string.dlna_title_phone_name_music));
        // Starts in local mode; stopMusic is what switches to the renderer.
        playingOnTv = true;
        playWhereLayout = (FrameLayout) findViewById(R.id.dlna_phone_title_paly_where_fl);
        playWhereLayout.setOnClickListener(titleClickListener);
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) playWhereLayout.getLayoutParams();
        // measure(0, 0) asks for the natural size; the back and play-where frames are then made
        // squares of the title bar's height.
        titleLayout.measure(0, 0);
        layout.height = titleLayout.getMeasuredHeight();
        layout.width = titleLayout.getMeasuredHeight();
        playWhereLayout.setLayoutParams(layout);

        backLayout = (FrameLayout) findViewById(R.id.dlna_phone_title_back_layout);
        RelativeLayout.LayoutParams backlayout = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
        backlayout.height = titleLayout.getMeasuredHeight();
        backlayout.width = titleLayout.getMeasuredHeight();
        backLayout.setLayoutParams(backlayout);

        backLayout.setOnClickListener(titleClickListener);

        fadeInAnimation = AnimationUtils.loadAnimation(currentContext, R.anim.bundle_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(currentContext, R.anim.bundle_out);

        Bitmap bgmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.dlna_phone_music_record_bg);
        bgmap.getWidth();
        bgmap.recycle();
        Bitmap stylusbitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.dlna_phone_music_record_stylus);
        if (stylusbitmap != null) {
            stylusbitmap.getWidth();
            stylusbitmap.recycle();
        }

        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.dlna_phone_music_content);

        RelativeLayout.LayoutParams contentlayout = (RelativeLayout.LayoutParams) contentLayout
                .getLayoutParams();

        contentLayout.setLayoutParams(contentlayout);

        seekBar = (SeekBar) findViewById(R.id.dlna_phone_music_play_seekbar);

        seekBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));

        // Sets the thousandths scale that every progress calculation here assumes.
        seekBar.setMax(1000);

        int thumpOffset = thumbHeight / 2;

        RelativeLayout.LayoutParams seekbarlayout = (RelativeLayout.LayoutParams) seekBar
                .getLayoutParams();
        seekbarlayout.width = getScreenWidth() * 3 / 4;
        seekBar.setLayoutParams(seekbarlayout);
        // Half-thumb padding on the left and right keeps the thumb visible at 0 and at 1000.
        seekBar.setPadding(thumpOffset, seekBarPadding, thumpOffset,
                seekBarPadding);

        seekBar.setThumbOffset(thumpOffset);

        playedTimeView = (TextView) findViewById(R.id.dlna_phone_music_play_time_playing);
        playedTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        playedTimeView.setText(defaultTime);

        durationView = (TextView) findViewById(R.id.dlna_phone_music_play_time_duration);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        durationView.setText(defaultTime);

        recordImage = (ImageView) findViewById(R.id.dlna_phone_record_default_imgv);

        songTitleView = (TextView) findViewById(R.id.dlna_phone_mulit_media_music_play_song_title);
        RelativeLayout.LayoutParams songtitllayout = (RelativeLayout.LayoutParams) songTitleView.getLayoutParams();
        songtitllayout.width = getScreenWidth() * 3 / 4;
        songTitleView.setLayoutParams(songtitllayout);

        singerView = (TextView) findViewById(R.id.dlna_phone_mulit_media_music_play_song_singer);
        RelativeLayout.LayoutParams singerlayout = (RelativeLayout.LayoutParams) singerView.getLayoutParams();
        singerlayout.width = getScreenWidth() * 3 / 4;
        singerView.setLayoutParams(singerlayout);

        if (UiUtils.isLargeScreen(currentContext)) {
            songTitleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_30));
            singerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_26));
        } else {
            songTitleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_24));
            singerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_20));
        }
        playControlClickListener = new MusicPlayControlClickListener(this);
        previousButton = (ImageView) findViewById(R.id.dlna_phone_music_play_previous);
        previousButton.setOnClickListener(playControlClickListener);
        RelativeLayout.LayoutParams previousLayout = (RelativeLayout.LayoutParams) previousButton.getLayoutParams();
        if (UiUtils.isLargeScreen(currentContext)) {
            // Large screens use two fifteenths of the width for each control button, others one
            // fifth.
            previousLayout.width = getScreenWidth() * 2 / 15;
            previousLayout.height = getScreenWidth() * 2 / 15;
        } else {
            previousLayout.width = getScreenWidth() / 5;
            previousLayout.height = getScreenWidth() / 5;
        }
        previousButton.setLayoutParams(previousLayout);

        playStatusButton = (ImageView) findViewById(R.id.dlna_phone_music_play_status);
        playStatusButton.setOnClickListener(playControlClickListener);

        RelativeLayout.LayoutParams playStatuLayout = (RelativeLayout.LayoutParams) playStatusButton.getLayoutParams();
        if (UiUtils.isLargeScreen(currentContext)) {
            playStatuLayout.width = getScreenWidth() * 2 / 15;
            playStatuLayout.height = getScreenWidth() * 2 / 15;
        } else {
            playStatuLayout.width = getScreenWidth() / 5;
            playStatuLayout.height = getScreenWidth() / 5;
        }
        playStatusButton.setLayoutParams(playStatuLayout);

        nextButton = (ImageView) findViewById(R.id.dlna_phone_music_play_next);
        nextButton.setOnClickListener(playControlClickListener);
        RelativeLayout.LayoutParams nextlayout = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        if (UiUtils.isLargeScreen(currentContext)) {
            nextlayout.width = getScreenWidth() * 2 / 15;
            nextlayout.height = getScreenWidth() * 2 / 15;
        } else {
            nextlayout.width = getScreenWidth() / 5;
            nextlayout.height = getScreenWidth() / 5;
        }
        nextButton.setLayoutParams(nextlayout);

        discLayout = (RelativeLayout) findViewById(R.id.music_disc_rl);
        discView = (RelativeLayout) findViewById(R.id.music_disc);
        backgroundImage = (ImageView) findViewById(R.id.dlna_phone_music_bg_imgv);
        RelativeLayout.LayoutParams discVL = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
        if (UiUtils.isLargeScreen(currentContext)) {
            // The width is divided before multiplying, so 1080 gives 10 * 65 = 650 here and 770
            // below, slightly less than the exact percentage.
            discVL.width = (getScreenWidth() / 100) * 65;
            discVL.height = (getScreenWidth() / 100) * 65;
        } else {
            discVL.width = (getScreenWidth() / 100) * 77;
            discVL.height = (getScreenWidth() / 100) * 77;
        }
        backgroundImage.setLayoutParams(discVL);
        RelativeLayout.LayoutParams bgdiscVL = (RelativeLayout.LayoutParams) discLayout.getLayoutParams();
        if (UiUtils.isLargeScreen(currentContext)) {
            bgdiscVL.width = (getScreenWidth() / 100) * 67;
            bgdiscVL.height = (getScreenWidth() / 100) * 67;
        } else {
            bgdiscVL.width = (getScreenWidth() / 100) * 79;
            bgdiscVL.height = (getScreenWidth() / 100) * 79;
        }
        discLayout.setLayoutParams(bgdiscVL);
        RelativeLayout.LayoutParams recordLayout = (RelativeLayout.LayoutParams) recordImage.getLayoutParams();
        backgroundImage.measure(0, 0);

        if (UiUtils.isLargeScreen(currentContext)) {
            recordLayout.width = (getScreenWidth() / 16) * 6;
            recordLayout.height = (getScreenWidth() / 16) * 6;
        } else {
            recordLayout.width = (getScreenWidth() / 16) * 7;
            recordLayout.height = (getScreenWidth() / 16) * 7;
        }

        recordImage.setLayoutParams(recordLayout);

        stylusLayout = (RelativeLayout) findViewById(R.id.music_stylus_rl);
        stylusCircleImage = (ImageView) findViewById(R.id.music_stylus_circle_iv);
        stylusImage = (ImageView) findViewById(R.id.dlna_phone_music_record_stylus_imgv);

        stylusCircleImage.measure(0, 0);
        stylusLayout.measure(0, 0);
        RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) stylusLayout.getLayoutParams();
        RelativeLayout.LayoutParams stylusImg = (RelativeLayout.LayoutParams) stylusImage.getLayoutParams();
        // Negative margins pull the stylus layout left by half its width and up by half the
        // circle's height, and the stylus image is pushed down by the same half height.
        margin.leftMargin = -stylusLayout.getMeasuredWidth() / 2;
        margin.topMargin = -stylusCircleImage.getMeasuredHeight() / 2;
        stylusLayout.setLayoutParams(margin);
        stylusImg.topMargin = stylusCircleImage.getMeasuredHeight() / 2;
        stylusImage.setLayoutParams(stylusImg);

        // 绑定服务进行handler和callback的绑定
        playHandler = new MusicPlayHandler(this);
        // bindService returns before the connection exists; the connection callback arrives later
        // on the main thread, after onCreate has finished.
        playService = new MusicServiceConnection(this);
        Intent intent = new Intent();
        intent.setClass(this, PhoneMediaPlayService.class);
        bindService(intent, playService, Context.BIND_AUTO_CREATE);

        playlistManager = InterfaceHolder.getProvider();

        // With no provider the list is empty, so playNextMusic and previousMusic do nothing.
        if (playlistManager == null) {
            musicList = new ArrayList();
        } else {
            musicList = playlistManager.getItems();
        }

        startPosition = 0;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer first so no progress task runs against a destroyed screen.
        stopProgressTimer();

        // In remote mode, the renderer connection is restored before leaving.
        if (!playingOnTv) {
            dataManager.restoreDmrConnection();
        }

        if (playService != null) {
            unbindService(playService);
        }
        if (musicList != null) {
            musicList.clear();
        }
        if (tvHandler != null) {
            // Quitting the looper lets tvHandler's thread end; clearing the field makes later
            // startPlayMusicOnTv calls do nothing.
            tvHandler.getLooper().quit();
            tvHandler = null;
        }

        if (phonePlayer != null) {
            // Detaches this activity from the player's callbacks before teardown.
            phonePlayer.clearCallback();
        }
        stopPolling();
        stopClock();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In local mode, keys keep their default behaviour, including the phone's own volume.
        if (playingOnTv) {
            return super.onKeyDown(keyCode, event);
        }

        // 在电视上播放时,音量键转发给远端设备
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                Log.v(logTag, "clickVolumeDown");
                // Returning true consumes the key, so the phone volume stays unchanged while the
                // remote device receives the event.
                sendEventToRemoteDevice(KeyEventFormatter.buildKeyCodeEvent(114));
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                Log.v(logTag, "clickVolumeUp");
                sendEventToRemoteDevice(KeyEventFormatter.buildKeyCodeEvent(115));
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
