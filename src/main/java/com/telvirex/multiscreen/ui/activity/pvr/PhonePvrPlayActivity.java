/*
 * Plays a list of video or recording items one at a time, either on the phone through a bound
 * PlayerBinder drawing into a SurfaceView, or on a DLNA renderer by posting each item to
 * remoteSender. Items are read by index from DlnaDbManager, and next/previous wrap around
 * videoCount. The playOnTv flag picks the branch in the playback methods: when true, the local
 * player and a 500 ms progress timer drive the UI; when false, PlaybackCallback results (seconds
 * as strings, transport state names) update currentPosition, duration and playState and are
 * forwarded to uiHandler as numbered messages. onCreate builds the handler, reads the intent,
 * binds the play service and sizes the views before any playback call, and onDestroy stops timers,
 * polling and the binding.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.dlna.server.services.ServiceHandle;
import com.android.dlna.server.services.dmc.department.PlayServiceClient;
import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.android.dlna.server.util.KeyEventFormatter;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.business.dlna.DlnaRendererManager;
import com.telvirex.multiscreen.business.playercallback.PhoneMediaPlayService;
import com.telvirex.multiscreen.business.playercallback.PlaybackCallback;
import com.telvirex.multiscreen.business.playercallback.PlayerBinder;
import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;
import com.telvirex.multiscreen.publics.utils.UiUtils;
import com.telvirex.multiscreen.publics.utils.VolumeUtils;
import com.telvirex.multiscreen.ui.activity.base.PhoneMediaBaseActivity;

import java.util.Timer;

/**
 * Receives player and renderer events through PlaybackCallback; the surface, seek bar, gesture,
 * touch and orientation listeners are separate Pvr* classes that call back into the
 * package-private methods here.
 */
public class PhonePvrPlayActivity extends PhoneMediaBaseActivity implements PlaybackCallback {

    /**
     * Static, so the selected index is shared by every instance and outlives a recreated activity
     * in the same process; initIntentData overwrites it on each create.
     */
    static int currentIndex = 0;

    /**
     * Shown in the time views whenever no position or duration is known; it matches what
     * formatTime(0) returns.
     */
    String emptyTime = "00:00:00";
    /**
     * Position in milliseconds, also static; the seek bar, the phone player, the TV seek and the
     * position replies all read or write it.
     */
    static long currentPosition = 0;

    String TAG = "PhonePvrPlayActivity";
    private final boolean logEnabled = true;
    private Resources resources = null;

    private PvrServiceConnection playServiceConnection = null;
    PlayerBinder player = null;

    PvrPlayHandler uiHandler = null;

    // true while the video plays on the phone, false while it is pushed to the TV
    boolean playOnTv = true;

    private String[] uncheckedUuids = null;

    private Timer progressTimer = null;

    /**
     * Set once an item has been prepared or pushed; most controls ignore input while it is false,
     * and the TV branches use it to decide whether a renderer connection must be restored.
     */
    boolean hasMedia = false;

    /**
     * Upper bound for next/previous wrap-around; when it is 0, getItemInfo returns null without
     * querying.
     */
    int videoCount = 0;
    /**
     * Holds UPnP AV transport state names such as PLAYING and PAUSED_PLAYBACK; comparisons
     * elsewhere are exact string matches.
     */
    String playState = "NO_MEDIA_PRESENT";
    boolean controlsVisible = false;

    int maxVolume = 0;
    int currentVolume = 0;
    int volumePercent = 0;

    /**
     * 1 selects the video query and 2 the PVR query in getItemInfo; any other value yields no
     * item.
     */
    private int videoType = 1;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private RelativeLayout rootLayout = null;
    SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    GestureDetector gestureDetector = null;
    private RelativeLayout controlLayout = null;
    private RelativeLayout topLayout = null;
    private RelativeLayout bottomLayout = null;
    SeekBar progressSeekBar = null;
    private PvrPlayControlClickListener controlClickListener = null;
    ImageView playStatusView = null;
    TextView playingTimeView = null;
    TextView durationView = null;
    ImageView playWhereView = null;
    private TextView titleView = null;
    RelativeLayout voiceLayout = null;
    SeekBar voiceSeekBar = null;
    TextView voiceText = null;
    private RelativeLayout loadingLayout = null;
    private TextView loadingText = null;

    private RelativeLayout statusLayout = null;
    private ImageView statusImage = null;

    private RelativeLayout errorLayout = null;

    private int thumbHeight = 0;
    private int seekBarHeight = 0;
    private int unitSize = 0;
    private int controlMarginTop = 0;
    private int controlButtonSize = 0;
    private int controlSideWidth = 0;
    private int textSize = 0;
    private int largeTextSize = 0;
    private int playButtonSize = 0;
    private int playButtonMargin = 0;
    private int previousButtonSize = 0;
    private int progressWidth = 0;
    private int nextButtonSize = 0;
    private int voiceLayoutWidth = 0;
    private int voiceLayoutHeight = 0;
    int voiceSeekBarWidth = 0;
    private int errorTextSize = 0;

    /**
     * Checked by startPlayOnPhone so a local player is only given a display after the surface
     * exists.
     */
    boolean surfaceReady = false;
    long duration = 0;

    private ServiceHandle dlnaService = null;

    private DlnaItemInfo currentItem = null;
    boolean showLoading = true;

    private FrameLayout playWhereLayout = null;
    private FrameLayout backLayout = null;
    private TextView systemTimeView = null;

    // 0 = portrait, 1 = landscape
    int orientation = 0;
    private OrientationEventListener orientationListener = null;

    private int screenRotation = 0;

    /**
     * Last state string reported by the renderer through onStateResult; the refresh methods
     * compare it with playState.
     */
    String remotePlayState = "";
    /**
     * True from a TV-mode seek drag until clearSeeking; while set, position replies are routed to
     * PvrWaitTask instead of message 12.
     */
    boolean seeking = false;
    long previousPosition;
    long lastPosition;
    /**
     * Set when, during a TV seek, a position reply differs from the reply before it.
     */
    boolean positionJumped;
    private Handler mainHandler = new Handler();

    private SurfaceHolder.Callback surfaceCallback = new PvrSurfaceCallback(this);

    private SeekBar.OnSeekBarChangeListener voiceSeekListener = new PvrSeekBarListener(this);
    /**
     * True only while the user drags the progress bar, so progress changes made by
     * updateVideoSeekbar do not rewrite currentPosition.
     */
    boolean userSeeking = false;

    /**
     * Set by togglePlayPause in TV mode; the next state refresh uses the renderer's reported state
     * to decide whether to pause or resume, then clears it.
     */
    boolean pendingToggle = false;
    Handler remoteSender = null;

    /**
     * Created with the instance but only started in onCreate.
     */
    private Thread connectThread = new PvrHandlerThread(this);

    /**
     * Marks that the user moved playback back to the phone, so the renderer's next FINISH report
     * is not treated as the natural end of an item.
     */
    boolean stoppedByUser = false;

    boolean wasPlayingOnTv = false;

    boolean tvWasStopped = false;

    /**
     * Refreshes the duration label from the current duration in milliseconds.
     */
    void showDuration() {
        durationView.setText(formatTime(duration));
    }

    /**
     * Only acts in TV mode with an item loaded: the renderer connection is restored before the
     * activity closes.
     */
    void stopTvPlayAndFinish() {
        if (hasMedia && !playOnTv) {
            dataManager.restoreDmrConnection();
            hasMedia = false;
            finish();
        }
    }

    /**
     * First flips the TV state through pausePlayback/resumePlayback, then picks the icon from the
     * new state; any state other than PLAYING or PAUSED_PLAYBACK leaves both state and icon
     * unchanged.
     */
    void toggleTvPlayState() {
        if ("PLAYING".equals(playState)) {
            pausePlayback();
        } else if ("PAUSED_PLAYBACK".equals(playState)) {
            resumePlayback();
        }
        if (playState.equals("PAUSED_PLAYBACK")) {
            playStatusView.setBackgroundResource(R.drawable.dlna_phone_video_control_play_playing);
        } else if (playState.equals("PLAYING")) {
            playStatusView.setBackgroundResource(R.drawable.dlna_phone_video_control_play_pause);
        }
    }

    void hideVoiceLayout() {
        if (voiceLayout.getVisibility() == View.VISIBLE) {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reconciles the local state with the renderer's. With a pending toggle, a PLAYING renderer is
     * paused and anything else is resumed. Without one, a differing remote state is simply
     * adopted, e.g. local PAUSED_PLAYBACK and remote PLAYING ends with playState PLAYING and the
     * pause icon.
     */
    void refreshPlayingState() {
        if (pendingToggle || !remotePlayState.equals(playState)) {
            if (pendingToggle) {
                if (remotePlayState.equals("PLAYING")) {
                    pausePlayback();
                    playState = "PAUSED_PLAYBACK";
                    playStatusView.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                } else {
                    resumePlayback();
                    playState = "PLAYING";
                    playStatusView.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                }
                pendingToggle = false;
            } else {
                playState.equals("PLAYING");
                playState = "PLAYING";
                playStatusView.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                playState = remotePlayState;
            }
        }
    }

    /**
     * Mirror of refreshPlayingState for a paused renderer: with a pending toggle, a
     * PAUSED_PLAYBACK renderer is resumed and anything else paused; otherwise the paused icon is
     * shown and playState copies remotePlayState.
     */
    void refreshPausedState() {
        if (pendingToggle || !remotePlayState.equals(playState)) {
            if (pendingToggle) {
                if (remotePlayState.equals("PAUSED_PLAYBACK")) {
                    resumePlayback();
                    playState = "PLAYING";
                    playStatusView.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                } else {
                    pausePlayback();
                    playState = "PAUSED_PLAYBACK";
                    playStatusView.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                }
                pendingToggle = false;
            } else {
                playState.equals("PAUSED_PLAYBACK");
                playState = "PAUSED_PLAYBACK";
                playStatusView.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                playState = remotePlayState;
            }
        }
    }

    void clearSeeking() {
        seeking = false;
    }

    /**
     * Derives every size used by the control and voice layouts from the screen. With a portrait
     * screen of 1080 by 1920: medium text 36, unit 135, side width (1920 - 720) / 2 = 600, text 50
     * and large text 100; since 100 >= 36 they fall back to 9 and 18. Must run before
     * initControls, initVoiceLayout and initErrorView, which read these fields.
     */
    private void initScreenSize() {
        Log.v(TAG, "initSize");
        if (orientation == 1) {
            UiUtils.hideStatusBar(PhonePvrPlayActivity.this);
        } else {
            UiUtils.showStatusBar(PhonePvrPlayActivity.this);
        }

        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        if (orientation == 1) {
            mediumTextSize = screenHeight / 32;
        } else {
            mediumTextSize = screenWidth / 30;
        }
        unitSize = screenWidth / 8;
        // The thumb image is decoded only to read its height, then recycled at once to free the
        // bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.dlna_phone_player_seekbar_thumb);
        thumbHeight = bitmap.getHeight();
        bitmap.recycle();
        seekBarHeight = resources.getDimensionPixelSize(R.dimen.dlna_phone_video_player_control_seekbar_height);
        controlMarginTop = mediumTextSize * 3 / 4;
        controlButtonSize = mediumTextSize * 2 / 3;
        // Half of the screen height left over after a 3:2 video area, e.g. (1920 - 1080 * 2 / 3) /
        // 2 = 600.
        controlSideWidth = (screenHeight - (screenWidth * 2 / 3)) / 2;
        textSize = controlSideWidth / 12;
        largeTextSize = textSize * 2;
        // Caps the labels so the large size never reaches the medium title size.
        if (largeTextSize >= mediumTextSize) {
            textSize = mediumTextSize / 4;
            largeTextSize = mediumTextSize / 2;
        }
        playButtonSize = unitSize * 2 / 3;
        playButtonMargin = playButtonSize / 2;
        previousButtonSize = unitSize * 3 / 4;
        // Length left for the progress bar after four units of buttons, e.g. 1920 - 540 = 1380.
        progressWidth = screenHeight- unitSize * 4;
        nextButtonSize = unitSize * 2 / 3;
        voiceLayoutWidth = screenHeight / 2;
        voiceLayoutHeight = thumbHeight * 3;
        voiceSeekBarWidth = screenHeight / 3;
        errorTextSize = screenWidth / 15;
    }

    /**
     * Looks up and sizes the control views using the values from initScreenSize; it is called
     * again after each rotation, so it sets listeners and sizes idempotently on the same views.
     */
    private void initControls() {
        controlLayout = (RelativeLayout) findViewById(R.id.dlna_phone_video_player_control);
        bottomLayout = (RelativeLayout) findViewById(R.id.dlna_phone_video_player_control_bottom);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayout.setLayoutParams(layoutParams);
        int offset = thumbHeight / 2;
        progressSeekBar = (SeekBar) findViewById(R.id.dlna_phone_video_player_control_seekbar);
        progressSeekBar.setOnSeekBarChangeListener(new PvrSeekBarChangeListener(this));

        layoutParams = (RelativeLayout.LayoutParams) progressSeekBar.getLayoutParams();
        // Measuring with unspecified specs gives a height before layout has run, which the
        // negative margin below needs.
        progressSeekBar.measure(0, 0);
        // A negative bottom margin of half the bar's height makes the bar straddle the top edge of
        // the bottom control strip.
        layoutParams.bottomMargin = -progressSeekBar.getMeasuredHeight() / 2;
        layoutParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        progressSeekBar.setLayoutParams(layoutParams);
        progressSeekBar.setThumbOffset(offset);
        // Progress is in thousandths of the duration; onPlaySeekBarChanged and updateVideoSeekbar
        // convert with the same 1000 scale.
        progressSeekBar.setMax(1000);
        controlClickListener = new PvrPlayControlClickListener(this);

        playStatusView = (ImageView) findViewById(R.id.dlna_phone_video_player_control_play_status);
        playStatusView.setOnClickListener(controlClickListener);
        layoutParams = (RelativeLayout.LayoutParams) playStatusView.getLayoutParams();
        // These margins are taken from the width set in the layout resource, before the width is
        // replaced below; only the small-screen portrait case recomputes them from the new width.
        layoutParams.leftMargin = layoutParams.width / 2;
        layoutParams.rightMargin = layoutParams.width / 2;
        if (UiUtils.isLargeScreen(currentContext)) {
            if (orientation == 0) {
                // Large screens use 2/15 of the long side, e.g. 1920 * 2 / 15 = 256 px; small
                // screens use 1/6, i.e. 320 px, with margins of 80.
                layoutParams.width = getScreenHeight() * 2 / 15;
                layoutParams.height = getScreenHeight() * 2 / 15;
            } else {
                layoutParams.width = getScreenWidth() * 2 / 15;
                layoutParams.height = getScreenWidth() * 2 / 15;
            }
        } else {
            if (orientation == 0) {
                layoutParams.width = getScreenHeight() / 6;
                layoutParams.height = getScreenHeight() / 6;
                layoutParams.leftMargin = layoutParams.width / 4;
                layoutParams.rightMargin = layoutParams.width / 4;
            } else {
                layoutParams.width = getScreenWidth() / 6;
                layoutParams.height = getScreenWidth() / 6;
            }
        }
        playStatusView.setLayoutParams(layoutParams);

        ImageView previousImageView = (ImageView) findViewById(R.id.dlna_phone_video_player_control_play_previous);
        previousImageView.setOnClickListener(controlClickListener);
        layoutParams = (RelativeLayout.LayoutParams) previousImageView.getLayoutParams();
        if (UiUtils.isLargeScreen(currentContext)) {
            if (orientation == 0) {
                layoutParams.width = getScreenHeight() * 2 / 15;
                layoutParams.height = getScreenHeight() * 2 / 15;
            } else {
                layoutParams.width = getScreenWidth() * 2 / 15;
                layoutParams.height = getScreenWidth() * 2 / 15;
            }
        } else {
            if (orientation == 0) {
                layoutParams.width = getScreenHeight() / 6;
                layoutParams.height = getScreenHeight() / 6;
            } else {
                layoutParams.width = getScreenWidth() / 6;
                layoutParams.height = getScreenWidth() / 6;
            }
        }
        previousImageView.setLayoutParams(layoutParams);

        ImageView nextImageView = (ImageView) findViewById(R.id.dlna_phone_video_player_control_play_next);
        nextImageView.setOnClickListener(controlClickListener);
        layoutParams = (RelativeLayout.LayoutParams) nextImageView.getLayoutParams();
        if (UiUtils.isLargeScreen(currentContext)) {
            if (orientation == 0) {
                layoutParams.width = getScreenHeight() * 2 / 15;
                layoutParams.height = getScreenHeight() * 2 / 15;
            } else {
                layoutParams.width = getScreenWidth() * 2 / 15;
                layoutParams.height = getScreenWidth() * 2 / 15;
            }
        } else {
            if (orientation == 0) {
                layoutParams.width = getScreenHeight() / 6;
                layoutParams.height = getScreenHeight() / 6;
            } else {
                layoutParams.width = getScreenWidth() / 6;
                layoutParams.height = getScreenWidth() / 6;
            }
        }
        nextImageView.setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.dlna_phone_video_player_control_play_time);
        layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.topMargin = progressSeekBar.getMeasuredHeight() / 4;
        relativeLayout.setLayoutParams(layoutParams);
        TextView playingTime = (TextView) findViewById(R.id.dlna_phone_video_player_control_play_playing_time);
        playingTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        layoutParams = (RelativeLayout.LayoutParams) playingTime.getLayoutParams();
        playingTime.setLayoutParams(layoutParams);
        playingTime.setText(emptyTime);
        playingTimeView = playingTime;
        TextView durationTime = (TextView) findViewById(R.id.dlna_phone_video_player_control_play_duration_time);
        durationTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        layoutParams = (RelativeLayout.LayoutParams) durationTime.getLayoutParams();
        durationTime.setLayoutParams(layoutParams);
        durationTime.setText(formatTime(duration));
        durationView = durationTime;


        topLayout = (RelativeLayout) findViewById(R.id.dlna_phone_video_player_control_top);

        systemTimeView = (TextView) findViewById(R.id.dlna_phone_video_player_system_time);
        systemTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        systemTimeView.setText(UiUtils.getCurrentHourMinute());

        playWhereLayout = (FrameLayout) findViewById(R.id.dlna_phone_video_player_paly_where_fl);
        playWhereLayout.setOnClickListener(controlClickListener);
        layoutParams = (RelativeLayout.LayoutParams) playWhereLayout.getLayoutParams();
        topLayout.measure(0, 0);
        layoutParams.height = topLayout.getMeasuredHeight();
        // The play-where button keeps an 8:5 aspect against the top bar height, e.g. 60 px high
        // gives 96 px wide.
        layoutParams.width = topLayout.getMeasuredHeight() * 8 / 5;
        playWhereLayout.setLayoutParams(layoutParams);

        backLayout = (FrameLayout) findViewById(R.id.dlna_phone_video_title_back_layout);
        layoutParams = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
        layoutParams.height = topLayout.getMeasuredHeight();
        layoutParams.width = topLayout.getMeasuredHeight();
        backLayout.setLayoutParams(layoutParams);
        backLayout.setOnClickListener(controlClickListener);

        playWhereView = (ImageView) findViewById(R.id.dlna_phone_video_player_control_play_where);
        // playOnTv true means phone playback, so the icon offers the switch to the TV; false shows
        // the phone icon.
        if (playOnTv) {
            playWhereView.setBackgroundResource(R.drawable.dlna_phone_title_play_on_tv);
        } else {
            playWhereView.setBackgroundResource(R.drawable.dlna_phone_title_play_on_phone);
        }

        titleView = (TextView) findViewById(R.id.dlna_phone_video_player_control_video_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();

        titleView.setLayoutParams(layoutParams);
    }

    /**
     * Centres the volume panel along the long side and sizes its icon and label. For a long side
     * of 1920: panel 960 wide, left margin 480, bar 640; the side slots get (960 - 640) / 2 = 160,
     * capped at the panel height (three thumb heights), and text is a third of that.
     */
    private void initVoiceLayout() {
        int marginLeft = (screenHeight - voiceLayoutWidth) / 2;
        int margingTop = voiceLayoutHeight * 2;
        voiceLayout = (RelativeLayout) findViewById(R.id.dlna_phone_video_player_voice);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) voiceLayout.getLayoutParams();
        layoutParams.width = voiceLayoutWidth;
        layoutParams.height = voiceLayoutHeight;
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = margingTop;
        voiceLayout.setLayoutParams(layoutParams);
        voiceSeekBar = (SeekBar) findViewById(R.id.dlna_phone_video_player_voice_seekbar);
        int offset = thumbHeight / 2;
        RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) voiceSeekBar.getLayoutParams();
        childParams.width = voiceSeekBarWidth;
        childParams.height = thumbHeight;
        voiceSeekBar.setLayoutParams(childParams);
        voiceSeekBar.setPadding(offset, 0, offset, 0);
        voiceSeekBar.setThumbOffset(offset);
        voiceSeekBar.setMax(100);
        voiceSeekBar.setOnSeekBarChangeListener(voiceSeekListener);
        int imageSize = (voiceLayoutWidth - voiceSeekBarWidth) / 2;
        if (imageSize > voiceLayoutHeight) {
            imageSize = voiceLayoutHeight;
        }

        int textSize = imageSize / 3;
        voiceText = (TextView) findViewById(R.id.dlna_phone_video_player_voice_text);
        childParams = (RelativeLayout.LayoutParams) voiceText.getLayoutParams();
        childParams.width = imageSize;
        voiceText.setLayoutParams(childParams);
        voiceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ImageView imageView = (ImageView) findViewById(R.id.dlna_phone_video_player_voice_image);
        childParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        childParams.width = imageSize;
        imageView.setLayoutParams(childParams);
        maxVolume = VolumeUtils.getMaxVolume(this);
        // Reads maxVolume first because updateVoiceProgress divides by it.
        updateVoiceProgress();
    }

    private void hideLoadingView() {
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No-op until onCreate has looked up the status layout.
     */
    final void hideStatusLayout() {
        if (statusLayout != null && statusLayout.getVisibility() == View.VISIBLE) {
            statusLayout.setVisibility(View.GONE);
        }
    }

    private void initErrorView() {
        errorLayout = (RelativeLayout) findViewById(R.id.dlna_phone_video_player_error_layout);
        TextView errorTextView = (TextView) findViewById(R.id.dlna_phone_video_player_error_text);
        errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize);
        errorTextView.setText(R.string.str_play_error);
    }

    private void hideErrorView() {
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends code 1 to the renderer and records PAUSED_PLAYBACK locally without waiting for
     * confirmation.
     */
    final void pausePlayback() {
        DlnaRendererManager.sendPlaybackState(1);
        playState = "PAUSED_PLAYBACK";
    }

    /**
     * Sends code 0 and records PLAYING; resumePlayback is also used before pushing a new item to
     * the TV.
     */
    final void resumePlayback() {
        DlnaRendererManager.sendPlaybackState(0);
        playState = "PLAYING";
    }

    /**
     * Removes any pending message 16 and posts a fresh one 5 s later, so repeated taps restart the
     * countdown instead of stacking messages; the controls only appear when an item is loaded.
     */
    final void showControls() {
        uiHandler.removeMessages(16);
        if (!controlsVisible) {
            if (hasMedia) {
                controlLayout.setVisibility(View.VISIBLE);
                controlsVisible = true;
            }
        }
        hideControlsDelayed(5000);
    }

    /**
     * Entry point for playing an index from a given millisecond position: the phone branch shows
     * the loading overlay and starts the local player, and the TV branch marks the state as
     * playing and pushes the item to the renderer.
     */
    void startPlaybackAt(int index, long startPosition) {
        if (playOnTv) {
            if (null != loadingLayout && View.GONE == loadingLayout.getVisibility()) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            showLoading = true;
            startPlayOnPhone(index, startPosition);
        } else {
            resumePlayback();
            startPlayOnTv(index, startPosition);
        }
    }

    /**
     * Resets position and duration to 0 for the new item; the progress callbacks fill them in
     * afterwards.
     */
    private void showItemInfo(DlnaItemInfo itemInfo) {
        currentPosition = 0;
        duration = 0;
        playStatusView.setBackgroundResource(R.drawable.dlna_phone_video_control_play_pause);
        titleView.setText(itemInfo.getTitle());
    }

    /**
     * The caller supplies both the absolute volume and the matching 0-100 bar position, so this
     * method does not rescale.
     */
    void changeVolume(int volume, int progress) {
        VolumeUtils.setVolume(volume);
        voiceSeekBar.setProgress(progress);
        voiceText.setText("" + volume);
    }

    /**
     * Scales the stream volume to the 0-100 bar with integer division, e.g. 7 of 15 gives 700 / 15
     * = 46.
     */
    final void updateVoiceProgress() {
        currentVolume = VolumeUtils.getCurrentVolume(PhonePvrPlayActivity.this);
        volumePercent = currentVolume * 100 / maxVolume;
        voiceSeekBar.setProgress(volumePercent);
        voiceText.setText("" + currentVolume);
    }

    /**
     * Cancels any running timer first, so at most one progress task runs; the task starts after
     * 500 ms and repeats every 500 ms.
     */
    final void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new PvrProgressTimerTask(this), 500, 500);

    }

    final void stopProgressTimer() {
        if (progressTimer != null) {
            // A cancelled Timer cannot be rescheduled, so the reference is dropped and
            // startProgressTimer makes a new one.
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Advances with wrap-around: with 3 videos, index 2 goes back to 0. Does nothing without media
     * or items.
     */
    final void playNextVideo() {
        Log.v(TAG, "nextVideo mVideoCount = " + videoCount);
        if (hasMedia && videoCount > 0) {
            if (currentIndex == videoCount - 1) {
                currentIndex = 0;
            } else {
                currentIndex++;
            }
            autoPlay(currentIndex);
        }
    }

    /**
     * Formats milliseconds as zero-padded HH:MM:SS, e.g. 3725000 gives 3725 s, then 01, 02 and 05,
     * i.e. "01:02:05". Hours are not capped, so 100 hours print as "100:00:00".
     */
    private static String formatTime(long time) {
        String output = "";
        long seconds = time / 1000;
        long temp = 0;
        temp = seconds / 3600;
        if (temp < 10) {
            output += "0" + temp + ":";
        } else {
            output += temp + ":";
        }

        temp = seconds % 3600 / 60;
        if (temp < 10) {
            output += "0" + temp + ":";
        } else {
            output += temp + ":";
        }

        temp = seconds % 60;
        if (temp < 10) {
            output += "0" + temp;
        } else {
            output += temp;
        }

        return output;
    }

    /**
     * 显示StatusImage
     */
    private void showStatusImage(int resId) {
        // Does nothing until onCreate has looked up the status layout; otherwise shows it and
        // swaps in the requested image.
        if (statusLayout != null) {
            if (View.GONE == statusLayout.getVisibility()) {
                statusLayout.setVisibility(View.VISIBLE);
            }
            statusImage.setBackgroundResource(resId);
        }
    }

    /**
     * Only plays when the player is bound, the surface exists and a holder is known; otherwise the
     * call is dropped with no error. The player is released and recreated every time so the
     * previous item's state does not carry over, and hasMedia is only set when the index resolves
     * to an item.
     */
    private void startPlayOnPhone(int index, long startPosition) {
        Log.d(TAG, "startPlayVideoOnPhone startPosition = " + startPosition);
        hideErrorView();
        hideStatusLayout();
        if (null != player && surfaceReady && null != surfaceHolder) {
            player.releaseMediaPlayer();
            player.createMediaPlayer();
            player.setDisplay(surfaceHolder);
            currentItem = getItemInfo(index);
            if (currentItem != null) {
                player.prepare(currentItem, (int) startPosition);
                hasMedia = true;
                showItemInfo(currentItem);
            }
        }
    }

    /**
     * Posts message 16 after the given delay; showControls and onDestroy remove pending 16
     * messages.
     */
    void hideControlsDelayed(int delay) {
        Message msg = new Message();
        msg.what = 16;
        uiHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Only acts during a user drag: maps the 0-1000 progress to milliseconds, e.g. duration 600000
     * and progress 250 give 150000, "00:02:30". The value is stored so onPlaySeekStop can seek to
     * it.
     */
    void onPlaySeekBarChanged(int progress) {
        Log.v(TAG, "playSeekbarChange progress = " + progress);
        if (hasMedia && userSeeking) {
            long msec = duration * progress / 1000L;
            currentPosition = msec;
            Log.v(TAG, "playSeekbarChange msec = " + msec);
            playingTimeView.setText(formatTime(msec));
        }
    }

    /**
     * Sends message 100 to remoteSender with the start position, truncated to int milliseconds, in
     * arg1 and the item in obj; the item may be null when the lookup fails. Requires both player
     * and remoteSender; always returns false.
     */
    final boolean startPlayOnTv(int index, long startPosition) {
        Log.d(TAG, "startPlayVideoOnTv startPosition = " + startPosition);
        if (null != player && remoteSender != null) {
            hideErrorView();
            hideStatusLayout();
            showStatusImage(R.drawable.dlna_phone_video_player_play_on_tv);
            DlnaItemInfo info = getItemInfo(index);
            Message msg = new Message();
            msg.what = 100;
            msg.arg1 = (int) startPosition;  //播放的时间
            msg.obj = info;
            remoteSender.sendMessage(msg);
            currentIndex = index;
            showItemInfo(info);
        }
        return false;
    }

    /**
     * Queries one row for the given index from the video or PVR tables, filtered by
     * uncheckedUuids, and copies the first row into a new DlnaItemInfo. Returns null for a zero
     * count, an unknown type, a null cursor or an empty result; the cursor is closed in every case
     * where one was returned.
     */
    private DlnaItemInfo getItemInfo(int index) {
        int itemIndex = index;
        int type = videoType;
        DlnaItemInfo dlnaItemInfo = null;
        Log.v(TAG, "getDlnaItemInfoByIndex index = " + index + "---mVideoCount = " + videoCount);
        if (videoCount != 0) {
            Cursor cursor = null;

            if (1 == type) {
                cursor = DlnaDbManager.queryVideosByIds(currentContext, uncheckedUuids, itemIndex);
            } else if (2 == type) {
                cursor = DlnaDbManager.queryPvrByIds(currentContext, uncheckedUuids, itemIndex);
            }
            if (cursor == null) {
                Log.v(TAG, "getDlnaItemInfoByIndex cursor = null");
            } else if (cursor.getCount() == 0) {
                Log.v(TAG, "getDlnaItemInfoByIndex cursor.getCount() = 0");
            } else {
                cursor.moveToFirst();
                dlnaItemInfo = new DlnaItemInfo();
                dlnaItemInfo.res = cursor.getString(cursor.getColumnIndex("_data"));
                dlnaItemInfo.id = cursor.getString(cursor.getColumnIndex("dlna_id"));
                dlnaItemInfo.objectClass = cursor.getString(cursor.getColumnIndex("dlna_objectclass"));
                dlnaItemInfo.serverUuid = cursor.getString(cursor.getColumnIndex("dms_uuid"));
                dlnaItemInfo.title = cursor.getString(cursor.getColumnIndex("title"));
                dlnaItemInfo.artist = cursor.getString(cursor.getColumnIndex("artist"));
                dlnaItemInfo.album = cursor.getString(cursor.getColumnIndex("album"));
                dlnaItemInfo.albumArtUri = cursor.getString(cursor.getColumnIndex("album_url"));
                Log.d(TAG, "getDlnaItemInfoByIndex dlnaItemInfo = " + dlnaItemInfo);

            }
            if (cursor != null) {
                cursor.close();
            }
        }
       return  dlnaItemInfo;
    }

    /**
     * Clears the progress bar, labels and title before starting the new index from position 0, so
     * stale values are not shown while the next item loads.
     */
    private void autoPlay(int index) {
        Log.v(TAG, "autoPlay index = " + index);
        stopProgressTimer();
        progressSeekBar.setProgress(0);
        playStatusView.setBackgroundResource(R.drawable.dlna_phone_video_control_play_pause);
        titleView.setText("");
        playingTimeView.setText(emptyTime);
        durationView.setText(emptyTime);
        startPlaybackAt(index, 0);
    }

    void clearShowLoading() {
        showLoading = false;
    }

    /**
     * Cancels a pending message 17 and only shows the panel in phone mode, refreshing the level
     * from the system first.
     */
    void showVoiceLayout() {
        uiHandler.removeMessages(17);
        if (View.GONE == voiceLayout.getVisibility() && playOnTv) {
            updateVoiceProgress();
            voiceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上报操作
     */
    private void sendRemoteEvent(String eventData) {
        // Null events are dropped; others go to the remote-control client as a touch-screen event.
        Log.v(TAG, "sendEventDataToRemouteDev eventdata = " + eventData);
        if (eventData != null) {
            RemoteCtlerClient client = RemoteCtlerClient.getInstance();
            client.setTouchScreenEvent(eventData);
        }
    }

    void markHasMedia() {
        hasMedia = true;
    }

    /**
     * Steps back with wrap-around: index 0 of 3 goes to 2.
     */
    void playPreviousVideo() {
        Log.v(TAG, "previousVideo mVideoCount = " + videoCount);
        if (hasMedia && videoCount > 0) {
            if (currentIndex == 0) {
                currentIndex = videoCount - 1;
            } else {
                currentIndex--;
            }
            autoPlay(currentIndex);
        }
    }

    /**
     * Phone mode pauses or starts the local player directly. TV mode asks for the toggle and
     * queries the state; the answer, through onStateResult, decides pause or resume.
     */
    void togglePlayPause() {
        // The phone branch also stops or starts the progress timer so the bar only advances while
        // the local player runs.
        if (playOnTv) {
            if (player != null) {
                if (player.isPlaying()) {
                    playStatusView.setBackgroundResource(R.drawable.dlna_phone_video_control_play_playing);
                    player.pause();
                    stopProgressTimer();
                    hideStatusLayout();
                    showStatusImage(R.drawable.dlna_phone_video_player_play_pause);
                } else {
                    playStatusView.setBackgroundResource(R.drawable.dlna_phone_video_control_play_pause);
                    player.start();
                    startProgressTimer();
                    hideStatusLayout();
                }
            }
        } else {
            pendingToggle = true;
            startClock();
        }
    }

    /**
     * Moving to the TV only happens when a DLNA connection is reported; otherwise nothing changes.
     * Moving back restores the renderer connection, sets stoppedByUser and resumes locally from
     * the same index and position, then stops TV polling.
     */
    void switchPlayWhere() {
        if (playOnTv) {
            if (UiUtils.checkDlnaConnected(currentContext)) {
                playWhereView.setBackgroundResource(R.drawable.dlna_phone_title_play_on_phone);
                playOnTv = false;
                Log.d(TAG, "stopPhoneStartTvPlay");
                if (hasMedia && player != null) {
                    player.stop();
                    stopProgressTimer();
                    // The current position carries over, so the TV resumes where the phone
                    // stopped.
                    startPlayOnTv(currentIndex, currentPosition);
                }
                startPolling();
                startClock();
            }
        } else {
            playWhereView.setBackgroundResource(R.drawable.dlna_phone_title_play_on_tv);
            playOnTv = true;
            Log.d(TAG, "stopTvStartPhonePlay");
            if (hasMedia) {
                dataManager.restoreDmrConnection();
                stoppedByUser = true;
                startPlayOnPhone(currentIndex, currentPosition);
            }
            stopPolling();
            stopClock();
        }
    }

    /**
     * On the phone, the player and timer are paused so timer updates do not fight the drag; on the
     * TV, polling stops and seeking is set until a later clearSeeking.
     */
    void onPlaySeekStart() {
        if (hasMedia) {
            showControls();
            userSeeking = true;
            if (playOnTv) {
                if (player != null) {
                    stopProgressTimer();
                    player.pause();
                }
            } else {
                seeking = true;
                stopPolling();
            }
        }
    }

    /**
     * Seeks to the position set during the drag. On the phone, playback restarts in
     * onSeekCompleted, not here; on the TV, the seek is sent through PlayServiceClient and polling
     * resumes.
     */
    void onPlaySeekStop() {
        if (hasMedia) {
            userSeeking = false;
            if (playOnTv) {
                if (player != null) {
                    player.seekTo((int) currentPosition);
                }
            } else {
                PlayServiceClient.getInstance().seekTo((int) currentPosition);
                startPolling();
            }
        }
    }

    /**
     * Only stops the local player; TV playback is untouched.
     */
    void stopPhonePlayback() {
        if (player != null && playOnTv) {
            stopProgressTimer();
            player.stop();
        }
    }

    /**
     * Converts the position to the 0-1000 scale, e.g. 150000 of 600000 gives 250. With a zero
     * duration the bar and label reset.
     */
    void updateVideoSeekbar() {
        Log.d(TAG, "updateVideoSeekbar mCurrentVideoPosition = " + currentPosition);
        if (0L != duration) {
            int progress = (int) (currentPosition * 1000L / duration);
            progressSeekBar.setProgress(progress);
            playingTimeView.setText(formatTime(currentPosition));
        } else {
            progressSeekBar.setProgress(0);
            playingTimeView.setText(emptyTime);
        }
        // playback reached the end: pin the position to the duration
        if (duration / 1000L == currentPosition / 1000L) {
            currentPosition = duration;
            stopProgressTimer();
        }
    }

    @Override
    public final void onMediaPrepared() {
    }

    /**
     * INVISIBLE keeps the control area in the layout, so views sized in initControls do not shift
     * when hidden.
     */
    public final void hideControlsIfShown() {
        if (controlsVisible) {
            if (hasMedia) {
                controlLayout.setVisibility(View.INVISIBLE);
                controlsVisible = false;
            }
        }
    }

    @Override
    public final void onPlaybackCompleted() {
        Log.v(TAG, "meidaHasCompletion mCurrentVideoPosition = " + currentPosition + "--mCurrentVideoDuration = " + duration);
        // Advances to the next item, wrapping to the first after the last.
        playNextVideo();
    }

    @Override
    public final void onSeekCompleted(int seekPosition) {
        Log.v(TAG, "mediaHasSeekCompletion seekPosition = " + seekPosition);
        // Only the phone branch restarts playback here, resuming the player and timer that
        // onPlaySeekStart paused.
        if (hasMedia && playOnTv) {
            if (player != null) {
                currentPosition = Long.valueOf(seekPosition);
                player.start();
                startProgressTimer();
            }
        }
    }

    @Override
    public final void onPlaybackReady(int position, int durationMs) {
        Log.v(TAG, "meidaHasPlaying duration = " + durationMs);
        hideLoadingView();
        // Both values arrive in milliseconds; starting the timer here ties progress updates to the
        // player actually being ready.
        currentPosition = position;
        duration = durationMs;
        playingTimeView.setText(formatTime((long) position));
        durationView.setText(formatTime((long) durationMs));
        startProgressTimer();
    }

    @Override
    public final void onDurationEvent(String durationString) {
        Log.v(TAG, "OnMediaControlEventDuration duration = " + durationString);
    }

    @Override
    public final void onPlaybackError() {
        Log.e(TAG, "mediaPlayError");
        hideLoadingView();
        if (null != errorLayout && View.GONE == errorLayout.getVisibility()) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        showLoading = false;

        if (null != currentItem) {
            String mediaUrl = currentItem.res;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setDataAndType(Uri.parse(mediaUrl), "video/*");
            startActivity(intent);
        }
    }

    @Override
    public final void onPositionEvent(String positionString) {
        Log.v(TAG, "OnMediaControlEventPosition position = " + positionString);
    }

    @Override
    public final void onTransitionState(String state) {
        Log.v(TAG, "OnMediaControlEventTranPlayState playstate = " + state + "--mIsStopDmr = " + stoppedByUser);
        // These states restart polling and the clock, so updates resume after the renderer starts
        // or changes items.
        if (state.equals("TRANSITIONING")
                || state.equals("START")
                || state.equals("PLAYING")) {
            startPolling();
            startClock();
        }
    }

    @Override
    public final void onDurationResult(String durationString) {
        Log.v(TAG, "OnMediaControlReqRsltDuration  = " + durationString);
        // The renderer reports seconds as a string, e.g. "95" becomes 95000 ms; a non-numeric
        // string makes Integer.valueOf throw NumberFormatException. Message 13 then goes to
        // uiHandler.
        if (!playOnTv && hasMedia) {
            duration = Integer.valueOf(durationString) * 1000;

            Message durationMsg = new Message();
            durationMsg.what = 13;
            uiHandler.sendMessage(durationMsg);
        }
    }

    @Override
    public final void onPositionResult(String positionString) {
        Log.v(TAG, "OnMediaControlEventPosition  = " + positionString);
        // Same seconds-to-milliseconds conversion as the duration result, and only in TV mode with
        // media.
        if (!playOnTv && hasMedia) {
            currentPosition = Integer.valueOf(positionString) * 1000;
            lastPosition = currentPosition;
            // During a seek, a reply different from the previous one shows the renderer has moved,
            // which sets positionJumped.
            if (seeking && lastPosition != previousPosition) {
                positionJumped = true;
            }
            previousPosition = lastPosition;

            // While seeking, replies go to PvrWaitTask on the main thread instead of message 12.
            if (seeking) {
                mainHandler.post(new PvrWaitTask(this));
            } else {
                Message positionMsg = new Message();
                positionMsg.what = 12;
                uiHandler.sendMessage(positionMsg);
            }
        }
    }

    @Override
    public final void onStateResult(String pauseState) {
        // STOPPED and FINISH stop polling; PLAYING and PAUSED_PLAYBACK post messages 24 and 25,
        // and any other state only updates remotePlayState.
        Log.v(TAG, "OnMediaControlReqRsltState  = " + pauseState);
        remotePlayState = pauseState;

        if (remotePlayState.equals("STOPPED")) {
            stopPolling();
            stopClock();
        } else if (pauseState.equals("FINISH")) {
            stopPolling();
            stopClock();
            // A FINISH caused by switching back to the phone only clears stoppedByUser; otherwise
            // any queued message 19 is removed before a new one is posted, so only one is pending.
            if (!stoppedByUser) {
                uiHandler.removeMessages(19);
                Message otMsg = new Message();
                otMsg.what = 19;
                uiHandler.sendMessage(otMsg);
            } else {
                stoppedByUser = false;
            }
        } else {
            if ("PLAYING".equals(remotePlayState)) {
                uiHandler.sendEmptyMessage(24);
            } else if ("PAUSED_PLAYBACK".equals(remotePlayState)) {
                uiHandler.sendEmptyMessage(25);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the current resources; both branches rebuild sizes and views
        // the same way, differing only in the stored orientation, and nothing happens before the
        // player is bound.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (player != null) {
                    orientation = 0;
                    initScreenSize();
                    initControls();
                    initVoiceLayout();
                    initErrorView();
                    // Only when getState reports 3, 4 or 5 is the video layout adjusted to the new
                    // screen size.
                    if (player.getState() == 3 || player.getState() == 4 || player.getState() == 5) {
                        player.adjustVideoLayout();
                    }
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (player != null) {
                    orientation = 1;
                    initScreenSize();
                    initControls();
                    initVoiceLayout();
                    initErrorView();
                    if (player.getState() == 3 || player.getState() == 4 || player.getState() == 5) {
                        player.adjustVideoLayout();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initIntentData(Intent intent) {
        Log.v(TAG, "initIntentData");
        // Defaults are index 0, type 1 and count 0; the UUID array may be null when the extra is
        // absent.
        currentIndex = intent.getIntExtra("PhoneVideoPlayActivity.media.index", 0);
        videoType = intent.getIntExtra("PhoneVideoPlayActivity.video.type", 1);
        uncheckedUuids = intent.getStringArrayExtra("PhoneVideoPlayActivity.uncheck.uuid");
        videoCount = intent.getIntExtra("PhoneVideoPlayActivity.video.count", 0);
        Log.v(TAG, "initIntentData mVideoCount = " + videoCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before any findViewById, and resources before
        // initScreenSize, which decodes a drawable with it; initScreenSize then provides the sizes
        // read by initControls, initVoiceLayout and initErrorView.
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        setContentView(R.layout.dlna_phone_video_play_activity);
        resources = getResources();
        uiHandler = new PvrPlayHandler(this);
        connectThread.start();
        Intent intent = getIntent();
        initIntentData(intent);
        playServiceConnection = new PvrServiceConnection(this);
        Intent playServiceIntent = new Intent();
        playServiceIntent.setClass(this, PhoneMediaPlayService.class);
        // Binding completes asynchronously, so player may still be null while the views are built;
        // the methods that use it check for null.
        bindService(playServiceIntent, playServiceConnection, BIND_AUTO_CREATE);
        initScreenSize();

        rootLayout = (RelativeLayout) findViewById(R.id.dlna_phone_video_player_layout);

        gestureDetector = new GestureDetector(this, new PvrGestureListener(this));
        // Long-press detection is off, so held touches do not produce long-press events.
        gestureDetector.setIsLongpressEnabled(false);

        rootLayout.setOnTouchListener(new PvrTouchListener(this));

        surfaceView = (SurfaceView) findViewById(R.id.dlna_phone_video_player);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        initControls();
        initVoiceLayout();

        loadingLayout = (RelativeLayout) findViewById(R.id.dlna_phone_video_play_loading_progressbar);
        loadingText = (TextView) loadingLayout.findViewById(R.id.dlna_video_loading_textview);
        loadingText.setText(R.string.dlna_phone_video_loading);
        statusLayout = (RelativeLayout) findViewById(R.id.dlna_phone_video_player_status_layout);
        statusImage = (ImageView) findViewById(R.id.dlna_phone_video_player_status_image);
        initErrorView();
        orientationListener = new PvrOrientationListener(this, this);
        orientationListener.enable();
    }

    @Override
    protected void onDestroy() {
        Log.v(TAG, "onDestroy");
        // Stops every periodic source before unbinding, so no timer or handler work touches the
        // player afterwards.
        stopProgressTimer();
        stopPolling();
        stopClock();
        uiHandler.removeMessages(16);
        if (hasMedia) {
            // In TV mode the renderer connection is restored, matching stopTvPlayAndFinish.
            if (!playOnTv) {
                dataManager.restoreDmrConnection();
                hasMedia = false;
            }
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (null != playServiceConnection) {
            unbindService(playServiceConnection);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Reports the mode in the result code: 1 when leaving from phone playback, 2 from
                // TV playback.
                if (playOnTv) {
                    setResult(1);
                } else {
                    setResult(2);
                }
                finish();
                return true;
            default:
                // In TV mode the volume keys are sent to the remote device and consumed; in phone
                // mode they fall through to the default handling.
                if (!playOnTv) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_VOLUME_UP:
                            Log.v(TAG, "clickVolumeUp");
                            String evt = KeyEventFormatter.buildKeyCodeEvent(115);
                            sendRemoteEvent(evt);
                            return true;
                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                            Log.v(TAG, "clickVolumeDown");
                            sendRemoteEvent(KeyEventFormatter.buildKeyCodeEvent(114));
                            return true;
                    }
                }


        }
        return super.onKeyDown(keyCode, event);
    }


}
