/*
 * Plays a video from a DLNA list either on the phone's own SurfaceView, through a PlayerBinder
 * from the bound PhoneMediaPlayService, or on a TV, by queuing message 100 on tvHandler and then
 * steering it through PlayServiceClient and dataManager. The playingOnTv flag picks the target,
 * and the switch helpers move between targets while carrying the static currentIndex and
 * currentPosition over. Local progress comes from a 500 ms Timer and from PlaybackCallback events.
 * TV progress arrives as string results in onDurationResult, onPositionResult and onStateResult,
 * which become numbered messages for the WeakActivityHandler. The package-private static helpers
 * are entry points that the listener, handler and timer classes call with the activity, and
 * onDestroy stops timers and polling, unbinds the service and quits tvHandler's looper.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.dlna.server.services.ServiceHandle;
import com.android.dlna.server.services.dmc.department.PlayServiceClient;
import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.android.dlna.server.util.KeyEventFormatter;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.playercallback.PhoneMediaPlayService;
import com.telvirex.multiscreen.business.playercallback.PlaybackCallback;
import com.telvirex.multiscreen.business.playercallback.PlayerBinder;
import com.telvirex.multiscreen.publics.pinyin.InterfaceHolder;
import com.telvirex.multiscreen.publics.pinyin.ListSource;
import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;
import com.telvirex.multiscreen.publics.utils.UiUtils;
import com.telvirex.multiscreen.publics.utils.VolumeUtils;
import com.telvirex.multiscreen.ui.adapter.PlaylistItem;
import com.telvirex.multiscreen.ui.activity.base.PhoneMediaBaseActivity;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Implements PlaybackCallback, so the local player's prepare, ready, seek, completion and error
 * events and the TV's duration, position and state results all arrive through the same set of
 * overrides.
 */
public class PhoneVideoPlayActivity extends PhoneMediaBaseActivity implements PlaybackCallback {

    private final boolean initialized = true;

    /**
     * Static, so the list index outlives a single activity instance; onCreate overwrites it from
     * the "index" extra, and stepTo and startPlayOnTv move it.
     */
    static int currentIndex = 0;
    String defaultTime = "00:00:00";
    private Resources resources = null;
    private PlayerServiceConnection serviceConnection = null;
    /**
     * Every start path returns early while this is null, including the TV path.
     */
    PlayerBinder phonePlayer = null;
    /**
     * Receives the numbered messages this class posts or cancels: 12, 13, 16, 17, 19, 20, 21, 22,
     * 24 and 25.
     */
    WeakActivityHandler handler = null;
    /**
     * Selects the playback target: startPlayback plays on the phone when this is true and on the
     * TV when it is false. stopPhoneStartTvPlay clears it and stopTvStartPhonePlay sets it.
     */
    boolean playingOnTv = true;
    private String[] itemUrls = null;
    private Timer progressTimer = null;
    /**
     * Gates most controls and helpers; set once a phone item is prepared or through
     * setPlaybackActive, and cleared when the TV connection is restored on finish or destroy.
     */
    boolean isPlaybackActive = false;
    int videoCount = 0;
    /**
     * Play state this activity assumes the TV has. pauseTv and resumeTv update it as soon as a
     * command is sent, and onTvStatePlaying and onTvStatePaused reconcile it with mediaState.
     */
    String playState = "NO_MEDIA_PRESENT";
    boolean controlsVisible = false;
    int maxVolume = 0;
    int currentVolume = 0;
    int volumePercent = 0;
    private int unusedScale = 1;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int controlHeight = 0;
    private RelativeLayout unusedLayout = null;
    private RelativeLayout playerLayout = null;
    private SurfaceView surfaceView = null;
    private SurfaceHolder  surfaceHolder = null;
    GestureDetector gestureDetector = null;
    private RelativeLayout controlLayout = null;
    private RelativeLayout topControlLayout = null;
    private RelativeLayout bottomControlLayout = null;
    SeekBar videoSeekBar = null;
    private PlayControlClickListener controlClickListener = null;
    ImageView playStatusButton = null;
    TextView playingTimeText = null;
    TextView durationText = null;
    private FrameLayout whereFrame = null;
    private FrameLayout backFrame = null;
    ImageView whereButton = null;
    private TextView titleText = null;
    RelativeLayout voiceLayout = null;
    SeekBar voiceSeekBar = null;
    TextView voiceText = null;
    private RelativeLayout loadingLayout = null;
    private TextView loadingText = null;
    private RelativeLayout statusLayout = null;
    private ImageView statusImage = null;
    private RelativeLayout errorLayout = null;
    private TextView systemTimeText = null;
    private int seekThumbHeight = 0;
    private int seekBarHeight = 0;
    private int sizeUnit = 0;
    private int baseSize = 0;
    /**
     * Computed at construction while baseSize is still 0, so both stay 0 until initSizes
     * recomputes them.
     */
    private int sizeThreeQuarter = baseSize * 3 / 4;
    private int sizeTwoThirds = baseSize * 2 / 3;
    private int sideMargin = 0;
    private int thumbMarginSmall = 0;
    private int thumbMargin = 0;
    private int iconSmall = 0;
    private int iconHalf = 0;
    private int iconMedium = 0;
    private int controlWidth = 0;
    private int iconTwoThirds = 0;
    private int voiceWidth = 0;
    private int voiceHeight = 0;
    int voiceSeekWidth = 0;
    private int errorTextSize = 0;
    /**
     * startPlayOnPhone does nothing until this is true, because the player needs a surface to draw
     * into.
     */
    boolean surfaceReady = false;
    /**
     * Duration in milliseconds; 0 means unknown, which updateVideoSeekbar shows as zero progress
     * and the default time.
     */
    long videoDuration = 0;
    private ServiceHandle dlnaService = null;
    private DlnaItemInfo currentItem = null;
    /**
     * Set again on each phone start in startPlayback, and cleared by onPlaybackError and
     * disableAutoPlayNext.
     */
    boolean canAutoPlayNext = true;
    private DlnaItemInfo initialItem = null;
    /**
     * Raw list of PlaylistItem rows from the provider; getItemInfo casts each entry it reads.
     */
    ArrayList mVideoList = null;
    String logTag = "PhoneVideoPlayActivity";
    private int defaultFontSize = 12;
    /**
     * Position in ms the TV should jump to after a hand-over. stopPhoneStartTvPlay stores the
     * phone position here, the next and previous helpers reset it to 0, and seekTvToStartPosition
     * treats 0 as no seek.
     */
    int startPositionMs = 0;
    boolean isSeeking = false;
    /**
     * Set by onPositionResult when two consecutive TV position reports differ while a seek is in
     * progress.
     */
    boolean positionJumped = false;
    /**
     * Bound to the looper of the thread that constructs the activity; onPositionResult posts
     * SurfaceWaitRunnable here during a TV seek.
     */
    private Handler mainHandler = new Handler();
    private OrientationEventListener orientationListener = null;
    private static ListSource videoListHolder = null;
    private int seekRetryCount = 0;
    /**
     * Last state string the TV reported through onStateResult; compared against playState to spot
     * changes.
     */
    String mediaState = "";
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceCallback(this);
    private SeekBar.OnSeekBarChangeListener mSeekListener = new ProgressSeekListener(this);
    /**
     * True between startSeekTracking and stopSeekTracking. playSeekbarChange ignores progress
     * changes while it is false, so setProgress calls made by the code are not taken as seeks.
     */
    boolean isUserSeeking=false;
    /**
     * Set when the user taps play/pause in TV mode. The toggle is carried out by onTvStatePlaying
     * or onTvStatePaused on the next state report, relative to the state the TV reports.
     */
    boolean pendingStateChange=false;
    /**
     * Seek targets in ms from the last drag; stopSeekTracking sends phoneSeekPosition to the phone
     * player or tvSeekPosition to the TV.
     */
    long tvSeekPosition;
    long phoneSeekPosition;
    /**
     * Current and previous TV positions in ms, compared in onPositionResult to detect movement
     * during a seek.
     */
    long positionSnapshot;
    long lastPositionSnapshot;
    /**
     * Static playback position in milliseconds, shared by the phone timer path and the TV reports;
     * onCreate and the next and previous helpers reset it to 0.
     */
    static long currentPosition = 0;
    /**
     * Target of message 100 from startPlayOnTv; while it is null, TV playback requests are
     * dropped.
     */
    Handler tvHandler=null;
    /**
     * Set by stopTvStartPhonePlay so the TV's next FINISH or START report takes no action;
     * onStateResult clears it on the first such report.
     */
    boolean ignoreTvEvent=false;
    boolean seekHandled=false;
    boolean wasPaused=false;
    /**
     * Holds ActivityInfo orientation constants. Its initial 0 equals SCREEN_ORIENTATION_LANDSCAPE,
     * so the first initSizes call from onCreate takes the landscape branches.
     */
    int orientation=0;

    // Static helpers below are called by the activity's listener, handler and timer classes.
    static void updateDurationText(PhoneVideoPlayActivity activity) {
        activity.durationText.setText(formatTime(activity.videoDuration));
    }

    /**
     * Acts only in TV mode with active playback. It hands the DMR connection back through
     * dataManager and clears isPlaybackActive, so onDestroy does not restore it a second time,
     * then closes the activity.
     */
    static void finishTvPlayback(PhoneVideoPlayActivity activity) {
        if(activity.isPlaybackActive && !activity.playingOnTv) {
            activity.dataManager.restoreDmrConnection();
            activity.isPlaybackActive = false;
            activity.finish();
        }
    }

    /**
     * Toggles the TV: a PLAYING state pauses it and PAUSED_PLAYBACK resumes it. The icon check
     * below reads playState after pauseTv or resumeTv changed it, so it shows the new state. For
     * example, PLAYING sends 1, playState becomes PAUSED_PLAYBACK and the button gets the
     * play_playing drawable. Any other state changes neither the TV nor the icon.
     */
    static void onTvPlayStatusChange(PhoneVideoPlayActivity activity) {
        Log.v(activity.logTag, "tvPlayStatusChange:::" + activity.playState);
        if("PLAYING".equals(activity.playState)) {
            activity.pauseTv();
        } else if("PAUSED_PLAYBACK".equals(activity.playState)) {
            activity.resumeTv();
        }
        if(activity.playState.equals("PAUSED_PLAYBACK")) {
            activity.playStatusButton.setBackgroundResource(R.drawable.dlna_phone_video_control_play_playing);
        } else if(activity.playState.equals("PLAYING")) {
            activity.playStatusButton.setBackgroundResource(R.drawable.dlna_phone_video_control_play_pause);
        }
    }

    static void hideVoiceLayout(PhoneVideoPlayActivity activity) {
        if(activity.voiceLayout.getVisibility() == View.VISIBLE) {
            activity.voiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the seek when startPositionMs is 0, which is the case after next or previous, or after
     * a hand-over made at position 0.
     */
    static void seekTvToStartPosition(PhoneVideoPlayActivity activity) {
        if(activity.startPositionMs != 0) {
            PlayServiceClient.getInstance().seekTo(activity.startPositionMs);
        }
    }

    /**
     * Hands the current video from the phone to the TV. It marks TV mode, freezes the time labels
     * at the last phone position, stops the local player and queues TV playback at the same index
     * and position. startPositionMs keeps that position for seekTvToStartPosition. Nothing happens
     * while playback is inactive.
     */
    static void stopPhoneStartTvPlay(PhoneVideoPlayActivity activity) {
        Log.d(activity.logTag, "stopPhoneStartTvPlay");
        if(activity.isPlaybackActive) {
            activity.whereButton.setBackgroundResource(R.drawable.dlna_phone_title_play_on_phone);
            activity.playingOnTv = false;
            if(activity.phonePlayer != null) {
                activity.stopProgressTimer();
                activity.playingTimeText.setText(formatTime(currentPosition));
                activity.durationText.setText(formatTime(activity.videoDuration));
                activity.phonePlayer.stop();
                activity.startPositionMs = (int) currentPosition;
                activity.startPlayOnTv(currentIndex, currentPosition);
            }
        }
    }

    /**
     * Moves playback back to the phone at the same index and position. restoreDmrConnection runs
     * before the local start. ignoreTvEvent makes onStateResult skip the TV's next FINISH or
     * START, so the report caused by this hand-over posts neither message 19 nor 20.
     */
    static void stopTvStartPhonePlay(PhoneVideoPlayActivity activity) {
        Log.d(activity.logTag, "stopTvStartPhonePlay");
        if(activity.isPlaybackActive) {
            activity.whereButton.setBackgroundResource(R.drawable.dlna_phone_title_play_on_tv);
            activity.playingOnTv = true;
            activity.dataManager.restoreDmrConnection();
            activity.ignoreTvEvent = true;
            activity.startPlayOnPhone(currentIndex, currentPosition);
        }
    }

    /**
     * Handles a TV report of playing, with the report held in mediaState. It runs only if a user
     * toggle is pending or the report differs from playState. With a pending toggle it sends the
     * opposite of the report: a reported PLAYING pauses the TV, and anything else resumes it.
     * Without a pending toggle, playState takes the reported state and the pause icon is shown.
     */
    static void onTvStatePlaying(PhoneVideoPlayActivity activity) {
        if(activity.pendingStateChange || !activity.mediaState.equals(activity.playState)) {
            if(activity.pendingStateChange) {
                if(activity.mediaState.equals("PLAYING")) {
                    activity.pauseTv();
                    activity.playState = "PAUSED_PLAYBACK";
                    activity.playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                } else {
                    activity.resumeTv();
                    activity.playState = "PLAYING";
                    activity.playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                }
                activity.pendingStateChange = false;
            } else {
                activity.playState.equals("PLAYING");
                activity.playState = "PLAYING";
                activity.playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                activity.playState = activity.mediaState;
            }
        }
    }

    /**
     * Mirror of onTvStatePlaying for a paused report. With a pending toggle, a reported
     * PAUSED_PLAYBACK resumes the TV and anything else pauses it; otherwise playState takes
     * mediaState and the play icon is shown. For example, a tap while paused followed by a
     * PAUSED_PLAYBACK report makes resumeTv send 0 and clears pendingStateChange.
     */
    static void onTvStatePaused(PhoneVideoPlayActivity activity) {
        if(activity.pendingStateChange || !activity.mediaState.equals(activity.playState)) {
            if(activity.pendingStateChange) {
                if(activity.mediaState.equals("PAUSED_PLAYBACK")) {
                    activity.resumeTv();
                    activity.playState = "PLAYING";
                    activity.playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_pause);
                } else {
                    activity.pauseTv();
                    activity.playState = "PAUSED_PLAYBACK";
                    activity.playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                }
                activity.pendingStateChange = false;
            } else {
                activity.playState.equals("PAUSED_PLAYBACK");
                activity.playState = "PAUSED_PLAYBACK";
                activity.playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_play_playing);
                activity.playState = activity.mediaState;
            }
        }
    }

    /**
     * Ends the TV seek begun in stopSeekTracking, so onPositionResult goes back to posting message
     * 12 instead of SurfaceWaitRunnable.
     */
    static void clearSeeking(PhoneVideoPlayActivity activity) {
        activity.isSeeking = false;
    }

    /**
     * Derives the sizes used by the control, voice and error layouts from the screen size and the
     * seek thumb bitmap. It must run before initControls, initVoiceControls and initErrorLayout,
     * which read these fields, and onConfigurationChanged reruns all four in that order.
     */
    private void initSizes(){
        Log.v(logTag,"initSize");

        // The portrait constant hides the status bar; any other value shows it.
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            UiUtils.hideStatusBar(this);
        }
        else{
            UiUtils.showStatusBar(this);
        }

        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        // Worked example with screenWidth 1080 and screenHeight 1920: portrait baseSize is 1920/32
        // = 60, while landscape would give 1080/30 = 36. sizeUnit is 135, and controlHeight is
        // 3840/45 = 85 after integer truncation.
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) baseSize = screenHeight/32;
        else baseSize = screenWidth/30;

        sizeUnit = screenWidth / 8;

        controlHeight = screenHeight * 2 / 45;

        // The bitmap is decoded only to read the thumb's pixel height and is recycled right away.
        // That height sets both seek bars' thumb offsets and the voice overlay's height.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.dlna_phone_player_seekbar_thumb);
        seekThumbHeight = bitmap.getHeight();
        bitmap.recycle();

        seekBarHeight = resources.getDimensionPixelSize(R.dimen.dlna_phone_video_player_control_seekbar_height);

        sizeThreeQuarter = baseSize * 3 / 4;
        sizeTwoThirds = baseSize * 2 / 3;

        // Half of the height left after two thirds of the width. With 1080 x 1920 that is (1920 -
        // 720)/2 = 600, giving thumb margins of 50 and 100.
        sideMargin = (screenHeight - screenWidth * 2 / 3) / 2;
        thumbMarginSmall = sideMargin / 12;
        thumbMargin = thumbMarginSmall * 2;

        // Caps the margins relative to the text size. In the same example thumbMargin 100 >=
        // baseSize 60, so the margins become 15 and 30.
        if(thumbMargin >= baseSize){
            thumbMarginSmall = baseSize / 4;
            thumbMargin = baseSize / 2;
        }

        // In the example, iconSmall = 90, iconHalf = 45 and iconMedium = 101, and controlWidth
        // below is 1920 - 540 = 1380.
        iconSmall = sizeUnit * 2 / 3;
        iconHalf = iconSmall / 2;
        iconMedium = sizeUnit * 3 / 4;

        controlWidth = screenHeight - sizeUnit * 4;
        iconTwoThirds = sizeUnit * 2 / 3;

        // Voice overlay sizes come from the height: 960 wide with a 640 px seek bar in the
        // example, and three thumb heights tall.
        voiceWidth = screenHeight / 2;
        voiceHeight = seekThumbHeight * 3;
        voiceSeekWidth = screenHeight / 3;

        errorTextSize = screenWidth / 15;
    }

    /**
     * Finds and sizes the seek bar, the previous, play and next buttons, the time labels and the
     * title bar, and attaches one shared PlayControlClickListener to the clickable views. Each
     * call creates new listeners, so a rerun from onConfigurationChanged replaces the old ones.
     */
    private void initControls() {
        controlLayout = (RelativeLayout)findViewById(R.id.dlna_phone_video_player_control);

        bottomControlLayout = (RelativeLayout)findViewById(R.id.dlna_phone_video_player_control_bottom);
        LayoutParams bottomParams = (LayoutParams)bottomControlLayout.getLayoutParams();
        bottomControlLayout.setLayoutParams(bottomParams);

        int padding = seekThumbHeight / 2;
        videoSeekBar = (SeekBar)findViewById(R.id.dlna_phone_video_player_control_seekbar);
        videoSeekBar.setOnSeekBarChangeListener(new PlayControlSeekBarListener(this, (byte) 0));
        LayoutParams seekBarParams = (LayoutParams)videoSeekBar.getLayoutParams();
        // measure(0,0) is an unconstrained pass that gives the bar's natural height before layout.
        // Half of that height becomes a negative bottom margin, so the bar straddles the top edge
        // of the bottom control row.
        videoSeekBar.measure(0,0);
        seekBarParams.bottomMargin = - videoSeekBar.getMeasuredHeight()/2;
        seekBarParams.addRule(RelativeLayout.ABOVE, bottomControlLayout.getId());
        videoSeekBar.setLayoutParams(seekBarParams);
        videoSeekBar.setThumbOffset(padding);
        // Progress runs from 0 to 1000, that is, tenths of a percent of the duration;
        // playSeekbarChange and updateVideoSeekbar convert with the same scale.
        videoSeekBar.setMax(1000);

        controlClickListener = new PlayControlClickListener(this, (byte) 0);

        playStatusButton = (ImageView)findViewById(R.id.dlna_phone_video_player_control_play_status);
        playStatusButton.setOnClickListener(controlClickListener);

        LayoutParams playStatusParams = (LayoutParams)playStatusButton.getLayoutParams();
        // Margins default to half of a 2/15-of-height button, which is 72 px each for a height of
        // 1080. The small-screen landscape branch replaces them with a quarter of the button
        // width.
        playStatusParams.leftMargin = getScreenHeight()*2/15/2;
        playStatusParams.rightMargin = getScreenHeight()*2/15/2;
        // Buttons are square. On large screens they are 2/15 of the height in landscape or of the
        // width otherwise; on other screens they are 1/6 of the same dimension, for example 1080/6
        // = 180 px with 45 px margins.
        if(UiUtils.isLargeScreen(currentContext)){
            if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                playStatusParams.width = getScreenHeight()*2/15;
                playStatusParams.height = getScreenHeight()*2/15;
            }
            else{
                playStatusParams.width = getScreenWidth()*2/15;
                playStatusParams.height = getScreenWidth()*2/15;
            }
        }
        else {
            if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                playStatusParams.width = getScreenHeight()/6;
                playStatusParams.height = getScreenHeight()/6;
                playStatusParams.leftMargin = playStatusParams.width/4;
                playStatusParams.rightMargin = playStatusParams.width/4;
            }
            else{
                playStatusParams.width = getScreenWidth()/6;
                playStatusParams.height = getScreenWidth()/6;
            }
        }
        playStatusButton.setLayoutParams(playStatusParams);

        // Previous and next use the same square sizing as the play button, without the margin
        // changes.
        ImageView playPrevious = (ImageView)findViewById(R.id.dlna_phone_video_player_control_play_previous);
        playPrevious.setOnClickListener(controlClickListener);
        LayoutParams previousParams = (LayoutParams)playPrevious.getLayoutParams();
        if(UiUtils.isLargeScreen(currentContext)){
            if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                previousParams.width = getScreenHeight()*2/15;
                previousParams.height = getScreenHeight()*2/15;
            }
            else{
                previousParams.width = getScreenWidth()*2/15;
                previousParams.height = getScreenWidth()*2/15;
            }
        }
        else {
            if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                previousParams.width = getScreenHeight()/6;
                previousParams.height = getScreenHeight()/6;
            }
            else{
                previousParams.width = getScreenWidth()/6;
                previousParams.height = getScreenWidth()/6;
            }
        }
        playPrevious.setLayoutParams(previousParams);

        ImageView playNext = (ImageView)findViewById(R.id.dlna_phone_video_player_control_play_next);
        playNext.setOnClickListener(controlClickListener);
        LayoutParams nextParams = (LayoutParams)playNext.getLayoutParams();
        if(UiUtils.isLargeScreen(currentContext)){
            if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                nextParams.width = getScreenHeight()*2/15;
                nextParams.height = getScreenHeight()*2/15;
            }
            else{
                nextParams.width = getScreenWidth()*2/15;
                nextParams.height = getScreenWidth()*2/15;
            }
        }
        else {
            if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                nextParams.width = getScreenHeight()/6;
                nextParams.height = getScreenHeight()/6;
            }
            else{
                nextParams.width = getScreenWidth()/6;
                nextParams.height = getScreenWidth()/6;
            }
        }
        playNext.setLayoutParams(nextParams);

        RelativeLayout playTime = (RelativeLayout)findViewById(R.id.dlna_phone_video_player_control_play_time);
        LayoutParams playTimeParams = (LayoutParams)playTime.getLayoutParams();
        // Places the time row a quarter of the seek bar's measured height below its top.
        playTimeParams.topMargin = videoSeekBar.getMeasuredHeight()/4;
        playTime.setLayoutParams(playTimeParams);

        playingTimeText = (TextView)findViewById(R.id.dlna_phone_video_player_control_play_playing_time);
        LayoutParams playingTimeParams = (LayoutParams)playingTimeText.getLayoutParams();
        playingTimeText.setLayoutParams(playingTimeParams);
        playingTimeText.setText(defaultTime);

        durationText = (TextView)findViewById(R.id.dlna_phone_video_player_control_play_duration_time);
        LayoutParams durationTimeParams = (LayoutParams)durationText.getLayoutParams();
        durationText.setLayoutParams(durationTimeParams);
        // Shows the stored duration, so a rerun after rotation keeps the known length rather than
        // zero.
        durationText.setText(formatTime(videoDuration));

        topControlLayout = (RelativeLayout)findViewById(R.id.dlna_phone_video_player_control_top);

        whereButton = (ImageView)findViewById(R.id.dlna_phone_video_player_control_play_where);
        FrameLayout.LayoutParams playWhereParams = (FrameLayout.LayoutParams)whereButton.getLayoutParams();
        whereButton.setLayoutParams(playWhereParams);
        // The icon follows playingOnTv: play_on_tv while playing on the phone and play_on_phone
        // while playing on the TV, matching the switches in stopPhoneStartTvPlay and
        // stopTvStartPhonePlay.
        if(playingOnTv) {
            whereButton.setBackgroundResource(R.drawable.dlna_phone_title_play_on_tv);
        }else {
            whereButton.setBackgroundResource(R.drawable.dlna_phone_title_play_on_phone);
        }

        titleText = (TextView)findViewById(R.id.dlna_phone_video_player_control_video_title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize);
        LayoutParams videoTitleParams = (LayoutParams)titleText.getLayoutParams();
        titleText.setLayoutParams(videoTitleParams);

        systemTimeText = (TextView)findViewById(R.id.dlna_phone_video_player_system_time);
        systemTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize);
        systemTimeText.setText(UiUtils.getCurrentHourMinute());

        whereFrame = (FrameLayout)findViewById(R.id.dlna_phone_video_player_paly_where_fl);
        whereFrame.setOnClickListener(controlClickListener);
        LayoutParams playWhereFLParams = (LayoutParams)whereFrame.getLayoutParams();
        // The top bar is measured unconstrained so that the play-where frame can match its height
        // with an 8:5 width; the back frame below is a square of the same height.
        topControlLayout.measure(0,0);
        playWhereFLParams.height = topControlLayout.getMeasuredHeight();
        playWhereFLParams.width = topControlLayout.getMeasuredHeight()*8/5;
        whereFrame.setLayoutParams(playWhereFLParams);

        backFrame = (FrameLayout)findViewById(R.id.dlna_phone_video_title_back_layout);
        LayoutParams playBackParams = (LayoutParams)backFrame.getLayoutParams();
        playBackParams.height = topControlLayout.getMeasuredHeight();
        playBackParams.width = topControlLayout.getMeasuredHeight();
        backFrame.setLayoutParams(playBackParams);
        backFrame.setOnClickListener(controlClickListener);

    }

    /**
     * Sizes and places the volume overlay, sets up its 0 to 100 seek bar and its label widths,
     * then reads the maximum volume and shows the current level. maxVolume is set here before
     * updateVolumeDisplay divides by it.
     */
    private void initVoiceControls() {
        int viewportFLWidth = voiceWidth;
        // voiceWidth is half the height, so this margin is a quarter of the height, which centres
        // the overlay along that axis; the top margin is twice the overlay's height.
        int leftMargin = (screenHeight - voiceWidth) /2;
        int topMargin = voiceHeight * 2;
        voiceLayout = (RelativeLayout)findViewById(R.id.dlna_phone_video_player_voice);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)voiceLayout.getLayoutParams();
        params.width = viewportFLWidth;
        params.height = voiceHeight;
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        voiceLayout.setLayoutParams(params);

        voiceSeekBar = (SeekBar)findViewById(R.id.dlna_phone_video_player_voice_seekbar);
        int padding_left = seekThumbHeight/2;
        LayoutParams params2 = (LayoutParams)voiceSeekBar.getLayoutParams();
        params2.width = voiceSeekWidth;
        params2.height = seekThumbHeight;
        voiceSeekBar.setLayoutParams(params2);
        voiceSeekBar.setPadding(padding_left,0,padding_left,0);
        voiceSeekBar.setThumbOffset(padding_left);
        voiceSeekBar.setMax(100);
        voiceSeekBar.setOnSeekBarChangeListener(mSeekListener);

        // Each side label gets half of the width left beside the seek bar, which is height/12,
        // capped at the overlay height. For example, a height of 1920 gives 160, which is capped
        // to 120 when the thumb is 40 px tall, for a text size of 40.
        int textWidth = (voiceWidth - voiceSeekWidth)/2;
        if(textWidth > voiceHeight)
            textWidth = voiceHeight;

        int voiceTextSize = textWidth/3;
        voiceText = (TextView)findViewById(R.id.dlna_phone_video_player_voice_text);
        LayoutParams params5 = (LayoutParams)voiceText.getLayoutParams();
        params5.width = textWidth;
        voiceText.setLayoutParams(params5);
        voiceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, voiceTextSize);

        ImageView voice_iamge = (ImageView)findViewById(R.id.dlna_phone_video_player_voice_image);
        LayoutParams params6 = (LayoutParams)voice_iamge.getLayoutParams();
        params6.width = textWidth;
        voice_iamge.setLayoutParams(params6);

        maxVolume = VolumeUtils.getMaxVolume(this);
        updateVolumeDisplay();
    }

    final void hideLoadingLayout() {
        if(loadingLayout != null && loadingLayout.getVisibility()== View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    final void hideStatusLayout() {
        if(statusLayout != null && statusLayout.getVisibility()== View.VISIBLE) {
            statusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only sizes and fills the error text; onPlaybackError makes the layout visible and
     * hideErrorLayout hides it again.
     */
    private void initErrorLayout() {
        errorLayout = (RelativeLayout)findViewById(R.id.dlna_phone_video_player_error_layout);
        TextView errorTextView = (TextView)findViewById(R.id.dlna_phone_video_player_error_text);
        errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize);
        errorTextView.setText(R.string.str_play_error);
    }

    private void hideErrorLayout() {
        if(errorLayout != null && errorLayout.getVisibility()== View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends state 1 to the TV through dataManager and records PAUSED_PLAYBACK at once, without
     * waiting for the TV to confirm.
     */
    final void pauseTv() {
        this.dataManager.sendPlaybackState(1);
        this.playState = "PAUSED_PLAYBACK";
    }

    /**
     * Same as pauseTv for resuming, with state 0 and PLAYING.
     */
    final void resumeTv() {
        this.dataManager.sendPlaybackState(0);
        this.playState = "PLAYING";
    }

    /**
     * Cancels any pending hide message 16 and queues a new one 5000 ms out, so each call restarts
     * the countdown. The layout is made visible only while playback is active, and the clock label
     * is refreshed when it is shown.
     */
    final void showControls() {
        handler.removeMessages(16);
        if(!controlsVisible && isPlaybackActive) {
            controlLayout.setVisibility(View.VISIBLE);
            controlsVisible = true;
            systemTimeText.setText(UiUtils.getCurrentHourMinute());
        }
        hideControlsDelayed(5000);
    }

    /**
     * INVISIBLE rather than GONE keeps the controls' space in the layout. The controls stay shown
     * while playback is inactive.
     */
    public final void hideControls() {
        if(controlsVisible) {
            if(isPlaybackActive) {
                controlLayout.setVisibility(View.INVISIBLE);
                controlsVisible = false;
            }
        }
    }

    /**
     * Dispatches to the current target. For the phone, it shows the loading layout and re-enables
     * auto-advance. For the TV, it sends resume first, so playState reads PLAYING before the new
     * item is queued.
     */
    private void startPlayback(int mCurrentPlayIndex, long startPosition) {
        if(playingOnTv) {
            if(loadingLayout != null && View.GONE == loadingLayout.getVisibility()) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            canAutoPlayNext = true;
            startPlayOnPhone(mCurrentPlayIndex,startPosition);
        } else {
            resumeTv();
            startPlayOnTv(mCurrentPlayIndex,startPosition);
        }
    }

    private void showItemTitle(DlnaItemInfo itemInfo) {
        playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_control_play_pause);
        titleText.setText(itemInfo.getTitle());
    }

    /**
     * Applies a volume and mirrors it on the overlay: the seek bar gets progress as a percentage,
     * while the label shows the raw volume value.
     */
    static void setVolume(PhoneVideoPlayActivity activity, int volume, int progress) {
        VolumeUtils.setVolume(volume);
        activity.voiceSeekBar.setProgress(progress);
        activity.voiceText.setText("" + volume);
    }

    static void requestPlayback(PhoneVideoPlayActivity activity, int index, long startPosition) {
        activity.startPlayback(index, startPosition);
    }

    /**
     * Reads the system volume and scales it to the 0 to 100 bar with integer division: volume 7 of
     * a maximum of 15 gives 700/15 = 46. A zero maxVolume would make the division throw
     * ArithmeticException, so initVoiceControls must have read it first.
     */
    final void updateVolumeDisplay(){
        currentVolume = VolumeUtils.getCurrentVolume(this);
        volumePercent  = (currentVolume*100)/maxVolume;
        voiceSeekBar.setProgress(volumePercent);
        voiceText.setText(currentVolume + "");
    }

    /**
     * Stops any running timer first, so only one ProgressTimerTask ticks, every 500 ms after a 500
     * ms delay. A cancelled java.util.Timer cannot schedule again, so each start creates a new
     * instance.
     */
    final void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressTimerTask(this), 500, 500);
    }

    final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Starts the next list item from 0 ms. Nothing happens while the list is null or empty or
     * playback is inactive, and videoCount is refreshed from the list on each call.
     */
    final void playNextVideo() {
        currentPosition = 0;
        startPositionMs = 0;
        if (mVideoList != null) {
            videoCount = mVideoList.size();
            Log.v(logTag,"nextVideo mVideoCount = " + videoCount);
            if (isPlaybackActive && videoCount > 0) {
                // Wraps from the last item to index 0, passing over rows that are no video (folders).
                currentIndex = stepTo(mVideoList, currentIndex, 1, "object.item.videoItem");
                autoPlay(currentIndex);
            }
        }
    }

    /**
     * Formats milliseconds as zero-padded HH:MM:SS, dropping partial seconds, with hours not
     * wrapped at 24. For example, 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, so
     * "01:02:05"; 360000000 ms gives "100:00:00".
     */
    private static String formatTime(long duration) {
        String time = "";
        long second = duration / 1000;
        long hours = second / 3600;
        if (hours < 10) {
            time += "0" + hours + ":";
        } else {
            time += hours + ":";
        }
        long remainder = second % 3600;
        long minutes = remainder / 60;
        if (minutes < 10) {
            time += "0" + minutes + ":";
        } else {
            time += minutes + ":";
        }
        long seconds = remainder % 60;
        if (seconds < 10) {
            time += "0" + seconds;
        } else {
            time += seconds;
        }
        return time;
    }

    /**
     * Shows the status overlay with the given drawable; startPlayOnTv and a phone pause both use
     * it, and hideStatusLayout clears it.
     */
    private void showStatus(int id) {
        if(statusLayout != null) {
            if(View.GONE == statusLayout.getVisibility()) {
                statusLayout.setVisibility(View.VISIBLE);
            }
            statusImage.setBackgroundResource(id);
        }

    }

    /**
     * Restarts the local player on the surface: the old MediaPlayer is released and a new one
     * created before the display and view are attached, then the item at the index is prepared at
     * startPosition. Without a player binding, a ready surface or an initialItem it returns
     * silently, and a loading layout shown by startPlayback stays visible. Unlike startPlayOnTv,
     * it does not update currentIndex.
     */
    private void startPlayOnPhone(int mCurrentPlayIndex, long startPosition){
        Log.d(logTag, "startPlayVideoOnPhone startPosition = " + startPosition);
        hideErrorLayout();
        hideStatusLayout();
        if(phonePlayer == null) {
            return;
        }
        if(surfaceReady && surfaceHolder != null){
            phonePlayer.releaseMediaPlayer();
            phonePlayer.createMediaPlayer();
            phonePlayer.setDisplay(surfaceHolder);
            phonePlayer.setVideoView(surfaceView);
            currentItem = getItemInfo(mCurrentPlayIndex);
            if(initialItem != null) {
                    // isPlaybackActive is set as soon as prepare is requested, not when the player
                    // reports it is ready.
                    phonePlayer.prepare(currentItem,(int)startPosition);
                    isPlaybackActive = true;
                    showItemTitle(currentItem);
            }
        }
    }

    /**
     * Posts message 16 to the activity handler after duration ms; hideControlsNow passes 0 so the
     * message is queued at once.
     */
    private void hideControlsDelayed(int duration){
        final Handler mHandler=handler;
        Message msg = new Message();
        msg.what = 16;
        mHandler.sendMessageDelayed(msg, duration);
    }

    /**
     * Maps a per-mille bar position to milliseconds while the user drags. With a 600000 ms video,
     * progress 250 gives 600000 * 250 / 1000 = 150000 ms, shown as "00:02:30". The value goes to
     * both seek targets and to currentPosition, and the actual seek waits for stopSeekTracking.
     */
    static void playSeekbarChange(PhoneVideoPlayActivity activity, int progress) {
        Log.v(activity.logTag, "playSeekbarChange progress = " + progress);
        if(activity.isPlaybackActive && activity.isUserSeeking) {
            long msec = activity.videoDuration * progress / 1000L;
            activity.tvSeekPosition = msec;
            activity.phoneSeekPosition = msec;
            currentPosition = msec;
            Log.v(activity.logTag, "playSeekbarChange msec = " + msec);
            activity.playingTimeText.setText(formatTime(msec));
        }
    }

    /**
     * Queues TV playback on tvHandler rather than calling the TV directly. Any pending message 100
     * is removed and a new one is sent 500 ms later, with the start position in arg1 and the item
     * in obj, so quick repeats send only the last request. It returns early while phonePlayer is
     * null, does nothing while tvHandler is null, and returns false on every path.
     */
    final boolean startPlayOnTv(int mCurrentPlayIndex, long startPosition) {
        Log.d(logTag, "startPlayVideoOnTv startPosition = " + startPosition);
        if(phonePlayer == null) {
            return false;
        }
        if(tvHandler != null){
            hideLoadingLayout();
            hideErrorLayout();
            hideStatusLayout();
            showStatus(R.drawable.dlna_phone_video_player_play_on_tv);
            DlnaItemInfo itemInfo = getItemInfo(mCurrentPlayIndex);
            tvHandler.removeMessages(100);
            Message msg = new Message();
            msg.what = 100;
            msg.arg1 = (int)startPosition;
            msg.obj = itemInfo;
            tvHandler.sendMessageDelayed(msg, 500);
            currentIndex = mCurrentPlayIndex;
            showItemTitle(itemInfo);
        }

        return false;
    }

    static void disableAutoPlayNext(PhoneVideoPlayActivity activity) {
        activity.canAutoPlayNext = false;
    }

    /**
     * Cancels pending message 17 and shows the overlay only in phone mode and only if it is GONE,
     * refreshing the level from the system first.
     */
    static void showVoiceLayout(PhoneVideoPlayActivity activity) {
        activity.handler.removeMessages(17);
        if(View.GONE == activity.voiceLayout.getVisibility() && activity.playingOnTv) {
            activity.updateVolumeDisplay();
            activity.voiceLayout.setVisibility(View.VISIBLE);
        }
    }

    static void setPlaybackActive(PhoneVideoPlayActivity activity) {
        activity.isPlaybackActive = true;
    }

    /**
     * Mirror of playNextVideo for the previous item, also starting from 0 ms.
     */
    static void playPreviousVideo(PhoneVideoPlayActivity activity) {
        currentPosition = 0;
        activity.startPositionMs = 0;
        if(activity.mVideoList != null) {
            activity.videoCount = activity.mVideoList.size();
            Log.v(activity.logTag, "previousVideo mVideoCount = " + activity.videoCount);
            if(activity.isPlaybackActive && activity.videoCount > 0) {
                // Wraps from index 0 to the last item, passing over rows that are no video (folders).
                currentIndex = stepTo(activity.mVideoList, currentIndex, -1, "object.item.videoItem");
                activity.autoPlay(currentIndex);
            }
        }
    }

    /**
     * On the phone, it pauses or resumes the player directly, stopping or restarting the progress
     * timer with it, and shows the pause status image only when pausing. On the TV, it only sets
     * pendingStateChange and starts the clock; the pause or resume itself is sent by
     * onTvStatePlaying or onTvStatePaused, which act on that flag.
     */
    static void togglePlayPause(PhoneVideoPlayActivity activity) {
        if(activity.playingOnTv) {
            if(activity.phonePlayer != null) {
                if(activity.phonePlayer.isPlaying()) {
                    activity.playStatusButton.setBackgroundResource(R.drawable.dlna_phone_video_control_play_playing);
                    activity.phonePlayer.pause();
                    activity.stopProgressTimer();
                    activity.hideStatusLayout();
                    activity.showStatus(R.drawable.dlna_phone_video_player_play_pause);
                } else {
                    activity.playStatusButton.setBackgroundResource(R.drawable.dlna_phone_video_control_play_pause);
                    activity.phonePlayer.start();
                    activity.startProgressTimer();
                    activity.hideStatusLayout();
                }
            }
        } else {
            activity.pendingStateChange = true;
            activity.startClock();
        }
    }

    /**
     * Requests a target switch through the handler. From the phone, it needs a live DLNA
     * connection and posts message 21; from the TV, it posts message 22. Each is sent 500 ms later
     * after removing any pending copy, so repeated taps collapse into one, and TV polling and the
     * clock start or stop along with it.
     */
    static void switchPlayTarget(PhoneVideoPlayActivity activity) {
        if(activity.playingOnTv) {
            if(UiUtils.checkDlnaConnected(activity.currentContext)) {
                activity.handler.removeMessages(21);
                activity.handler.sendEmptyMessageDelayed(21, 500L);
                activity.startPolling();
                activity.startClock();
            }
        } else {
            activity.handler.removeMessages(22);
            activity.handler.sendEmptyMessageDelayed(22, 500L);
            activity.stopPolling();
            activity.stopClock();
        }
    }

    static void hideControlsNow(PhoneVideoPlayActivity activity) {
        activity.hideControlsDelayed(0);
    }

    /**
     * Freezes automatic progress while the thumb is dragged: the phone timer or the TV polling
     * stops so it cannot move the bar under the finger, and showControls keeps the controls up.
     */
    static void startSeekTracking(PhoneVideoPlayActivity activity) {
        if(activity.isPlaybackActive) {
            activity.showControls();
            activity.isUserSeeking = true;
            if(activity.playingOnTv) {
                if(activity.phonePlayer != null) {
                    activity.stopProgressTimer();
                }
            } else {
                activity.stopPolling();
            }
        }
    }

    /**
     * Commits the drag. The phone player seeks to phoneSeekPosition and its timer resumes in
     * onSeekCompleted. The TV path sets isSeeking, seeks through PlayServiceClient and restarts
     * polling, and onPositionResult handles positions differently until clearSeeking runs.
     */
    static void stopSeekTracking(PhoneVideoPlayActivity activity) {
        if(activity.isPlaybackActive) {
            activity.isUserSeeking = false;
            if(activity.playingOnTv) {
                if(activity.phonePlayer != null) {
                    activity.phonePlayer.seekTo((int) activity.phoneSeekPosition);
                }
            } else {
                activity.isSeeking = true;
                PlayServiceClient.getInstance().seekTo((int) activity.tvSeekPosition);
                activity.startPolling();
            }
        }
    }

    /**
     * Stops the local player only when playing on the phone; TV playback is untouched.
     */
    static void stopPhonePlayback(PhoneVideoPlayActivity activity) {
        if(activity.phonePlayer != null && activity.playingOnTv) {
            activity.stopProgressTimer();
            activity.phonePlayer.stop();
        }
    }

    /**
     * Refreshes the bar from currentPosition: 150000 ms of 600000 ms gives 150000 * 1000 / 600000
     * = 250. A zero duration shows 0 and the default time instead of dividing. When position and
     * duration fall in the same whole second, such as 600050 and 600400 ms, the position is
     * clamped to the duration and the timer stops; with a zero duration this also happens for any
     * position below 1000 ms.
     */
    static void updateVideoSeekbar(PhoneVideoPlayActivity activity) {
        Log.d(activity.logTag, "updateVideoSeekbar mCurrentVideoPosition = " + currentPosition);
        activity.hideLoadingLayout();
        if(0L != activity.videoDuration) {
            int progress = (int) (currentPosition * 1000L / activity.videoDuration);
            activity.videoSeekBar.setProgress(progress);
            activity.playingTimeText.setText(formatTime(currentPosition));
        } else {
            activity.videoSeekBar.setProgress(0);
            activity.playingTimeText.setText(activity.defaultTime);
        }
        if(activity.videoDuration / 1000L == currentPosition / 1000L) {
            currentPosition = activity.videoDuration;
            activity.stopProgressTimer();
        }
    }

    @Override
    public final void onMediaPrepared() {

    }

    /**
     * The local player's end of media advances to the next item from 0 ms through playNextVideo.
     */
    @Override
    public final void onPlaybackCompleted() {

            Log.v(logTag, "meidaHasCompletion mCurrentVideoPosition = "+ currentPosition + "--mCurrentVideoDuration = "+videoDuration);
                playNextVideo();
    }

    /**
     * The progress timer stopped in startSeekTracking restarts here once the phone player has
     * finished seeking.
     */
    @Override
    public final void onSeekCompleted(int position){
        Log.v(logTag,"mediaHasSeekCompletion seekPosition = " + position + "mIsPlaying" + isPlaybackActive);
        startProgressTimer();
    }

    /**
     * The phone player is ready: its position and duration in ms replace the stored ones, the
     * labels update and the 500 ms progress timer starts.
     */
    @Override
    public final void onPlaybackReady(int pos,int duration){
        Log.v(logTag,"meidaHasPlaying duration = " + duration);
        hideLoadingLayout();
        videoDuration = duration;
        currentPosition = pos;
        playingTimeText.setText(formatTime(pos));
        durationText.setText(formatTime(videoDuration));
        startProgressTimer();
    }

    @Override
    public final void onDurationEvent(String duration){
        Log.v(logTag,"OnMediaControlEventDuration duration = " + duration);
    }

    @Override
    public final void onPlaybackError() {
        Log.e(logTag, "mediaPlayError");
        hideLoadingLayout();
        if(errorLayout != null && View.GONE == errorLayout.getVisibility()) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        canAutoPlayNext = false;
        if(currentItem != null) {
            if(null != currentItem.res) {
                String data = currentItem.res;
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.setDataAndType(Uri.parse(data), "video/*");
                startActivity(it);
            }
        }
    }

    @Override
    public final void onPositionEvent(String position){
        Log.v(logTag,"OnMediaControlEventPosition position = " +position);
    }

    /**
     * Only TRANSITIONING, START and PLAYING start polling and the clock; other states are only
     * logged. The parameter shadows the playState field, which is not changed here.
     */
    @Override
    public final void onTransitionState(String playState){
        Log.v(logTag,"OnMediaControlEventTranPlayState playstate = "+ playState+ "--mIsStopDmr = " +ignoreTvEvent);
        if(playState.equals("TRANSITIONING") || playState.equals("START") || playState.equals("PLAYING")) {
            startPolling();
            startClock();
        }
    }

    /**
     * The TV reports whole seconds as text, so "600" becomes 600 * 1000 = 600000 ms.
     * Integer.valueOf throws NumberFormatException for non-numeric text, and the multiplication is
     * done in int before widening, so values over 2147483 seconds wrap. Message 13 is sent only in
     * TV mode with active playback and a positive duration.
     */
    @Override
    public final void onDurationResult(String duration) {
        Log.v(logTag,"OnMediaControlReqRsltDuration  = " + duration);
        videoDuration = Integer.valueOf(duration) * 1000;
        if(videoDuration > 0 && !playingOnTv && isPlaybackActive) {
             Message msg = new Message();
             msg.what = 13;
             handler.sendMessage(msg);
        }
    }

    /**
     * Handles TV position reports, in whole seconds, only in TV mode with active playback. During
     * a seek, any change from the previous report sets positionJumped, and SurfaceWaitRunnable is
     * posted instead of message 12. lastPositionSnapshot is updated on each handled report, so the
     * comparison is between consecutive reports.
     */
    @Override
    public final void onPositionResult(String mediaCurrentPostion) {
        Log.v(logTag,"OnMediaControlReqRsltPostion  = " + mediaCurrentPostion);
        if(!playingOnTv && isPlaybackActive)
        {

            currentPosition = Integer.valueOf(mediaCurrentPostion) * 1000;
            positionSnapshot = currentPosition;
            if(isSeeking){
                if(positionSnapshot != lastPositionSnapshot){
                    positionJumped = true;
                }
            }
            lastPositionSnapshot = positionSnapshot;

            if(isSeeking) {
                mainHandler.post(new SurfaceWaitRunnable(this));
            } else {
                Message msg4 = new Message();
                msg4.what = 12;
                handler.sendMessage(msg4);
            }
        }
    }

    /**
     * Stores the TV state and reacts to it. STOPPED and FINISH stop polling and the clock. Unless
     * ignoreTvEvent is set, FINISH posts message 19, replacing any queued one, and START posts
     * message 20; with the flag set, the first such report only clears it. PLAYING and
     * PAUSED_PLAYBACK post 24 and 25, and other states are only stored.
     */
    @Override
    public final void onStateResult(String mediaState) {

        Log.v(logTag,"OnMediaControlReqRsltState  = " + mediaState);
        this.mediaState = mediaState;
        if(this.mediaState.equals("STOPPED")) {
            stopPolling();
            stopClock();
        }
        else if(this.mediaState.equals("FINISH")) {
            stopPolling();
            stopClock();
            if(!ignoreTvEvent){
                Log.v(logTag,"state MEDIA_PLAYINGSTATE_FINISH");
                handler.removeMessages(19);
                Message msg = new Message();
                msg.what = 19;
                handler.sendMessage(msg);
            }
            else{
                ignoreTvEvent = false;
            }
        }
        else if(this.mediaState.equals("START")) {
            if(!ignoreTvEvent){
                Log.v(logTag,"MEDIA_PLAYINGSTATE_START---Seek mStartPosition:::"+startPositionMs);
                Message msg2 = Message.obtain();
                msg2.what = 20;
                handler.sendMessage(msg2);
            }
            else{
                ignoreTvEvent = false;
            }
        }else if("PLAYING".equals(this.mediaState)) {
            handler.sendEmptyMessage(24);
        }else if("PAUSED_PLAYBACK".equals(this.mediaState)) {
            handler.sendEmptyMessage(25);
        }
    }

    /**
     * Builds a new DlnaItemInfo from the PlaylistItem at index, and a null or empty list yields an
     * empty info. An index outside the list makes ArrayList.get throw IndexOutOfBoundsException.
     */
    private DlnaItemInfo getItemInfo(int index) {

        Log.v(logTag,"getDlnaItemInfoByIndex index = " + index + "---mVideoCount = " + videoCount);
        DlnaItemInfo itemInfo = new DlnaItemInfo();
        if(mVideoList == null || mVideoList.size() == 0) {
            return itemInfo;
        }

        PlaylistItem item = (PlaylistItem) mVideoList.get(index);
        itemInfo.res = item.getRes();
        itemInfo.id = item.getId();
        itemInfo.objectClass = item.getObjectClass();
        itemInfo.serverUuid = item.getServerUuid();
        itemInfo.title = item.getTitle();

        return itemInfo;
    }

    /**
     * Clears the bar, labels and title left from the previous item before starting the new one at
     * 0 ms on the current target.
     */
    private void autoPlay(int mNextPlayIndex){
        Log.v(logTag,"autoPlay index = "+mNextPlayIndex);
        stopProgressTimer();
        videoSeekBar.setProgress(0);
        playStatusButton.setBackgroundResource(R.drawable.dlna_phone_music_control_play_pause);
        titleText.setText("");
        playingTimeText.setText(defaultTime);
        durationText.setText(defaultTime);
        startPlayback(mNextPlayIndex, 0);
    }

    /**
     * Rebuilds the sized views after a rotation, but only once phonePlayer exists. The orientation
     * field takes the opposite ActivityInfo constant of the new configuration, so landscape stores
     * SCREEN_ORIENTATION_PORTRAIT, and initSizes and initControls branch on that value. The video
     * layout is adjusted only when getState() returns 3, 4 or 5.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Configuration configuration = getResources().getConfiguration();

        switch (configuration.orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
                if(phonePlayer != null) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    initSizes();
                    initControls();
                    initVoiceControls();
                    initErrorLayout();
                    if(phonePlayer.getState() == 3
                            || phonePlayer.getState() == 4
                            || phonePlayer.getState() == 5) {
                        phonePlayer.adjustVideoLayout();
                    }
                }

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if(phonePlayer != null) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    initSizes();
                    initControls();
                    initVoiceControls();
                    initErrorLayout();
                    if(phonePlayer.getState() == 3
                            || phonePlayer.getState() == 4
                            || phonePlayer.getState() == 5) {
                        phonePlayer.adjustVideoLayout();
                    }
                }

                break;
        }
    }

    /**
     * Order matters here: the handler is created before anything can post to it, playerThread is
     * started, the list and the "video" extras are read, the service binding is requested, and
     * initSizes runs before the views it sizes. A missing "video" bundle makes getBundleExtra
     * return null, and the reads below then throw NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(logTag, "onCreate");
        setContentView(R.layout.dlna_phone_video_play_activity);
        resources = getResources();
        handler = new WeakActivityHandler(this);
        // currentPosition is static, so it is zeroed here rather than keeping a value from an
        // earlier instance.
        currentPosition = 0;
        startPositionMs = 0;
        playerThread.start();

        // Without a provider the list stays empty, so next and previous do nothing and getItemInfo
        // returns empty infos.
        videoListHolder = InterfaceHolder.getProvider();
        if(videoListHolder == null) {
            mVideoList = new ArrayList();
        } else {
            mVideoList = videoListHolder.getItems();
            Log.v(logTag,"list count = " + mVideoList.size());
        }

        Intent intent =  getIntent();
        Log.v(logTag, "initIntentData");
        Bundle bundle = intent.getBundleExtra("video");
        initialItem = new DlnaItemInfo();
        initialItem.setServerUuid(bundle.getString("uuid"));
        initialItem.setObjectClass(bundle.getString("objectclass"));
        initialItem.setTitle(bundle.getString("title"));
        initialItem.setRes(bundle.getString("res"));
        initialItem.setId(bundle.getString("objectId"));
        // The "index" extra selects the starting entry in mVideoList.
        currentIndex = bundle.getInt("index");
        serviceConnection = new PlayerServiceConnection(this, (byte) 0);
        intent = new Intent();
        intent.setClass(PhoneVideoPlayActivity.this, PhoneMediaPlayService.class);
        // BIND_AUTO_CREATE starts the service if needed. The binding completes asynchronously, and
        // the start methods return early while phonePlayer is still null.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        initSizes();
        playerLayout = (RelativeLayout)findViewById(R.id.dlna_phone_video_player_layout);
        gestureDetector = new GestureDetector(this, new VideoGestureListener(this, (byte) 0));
        gestureDetector.setIsLongpressEnabled(false);
        playerLayout.setOnTouchListener(new VideoTouchListener(this, (byte) 0));

        surfaceView = (SurfaceView)findViewById(R.id.dlna_phone_video_player);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(mSurfaceCallback);
        initControls();
        initVoiceControls();
        loadingLayout = (RelativeLayout)findViewById(R.id.dlna_phone_video_play_loading_progressbar);
        loadingText = (TextView)loadingLayout.findViewById(R.id.dlna_video_loading_textview);
        loadingText.setText(R.string.dlna_phone_video_loading);
        statusLayout = (RelativeLayout)findViewById(R.id.dlna_phone_video_player_status_layout);
        statusImage = (ImageView)findViewById(R.id.dlna_phone_video_player_status_image);
        initErrorLayout();
        orientationListener = new OrientationListener(this,this);
        orientationListener.enable();

    }

    /**
     * Tears down in order: the list is cleared; the timer, polling and clock stop; the DMR
     * connection is restored if TV playback is still active; the service is unbound and the player
     * callback cleared; all handler messages are dropped; tvHandler's looper quits and the
     * orientation listener is disabled before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Log.v(logTag, "onDestroy");
        if(mVideoList != null) {
            mVideoList.clear();
        }
        stopProgressTimer();
        stopPolling();
        stopClock();
        handler.removeMessages(16);
        if(isPlaybackActive && !playingOnTv) {
            dataManager.restoreDmrConnection();
            isPlaybackActive = false;
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if(phonePlayer != null) {
            phonePlayer.clearCallback();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if(tvHandler != null){
            tvHandler.getLooper().quit();
        }
        if(orientationListener != null){
            orientationListener.disable();
        }

        super.onDestroy();
    }

    /**
     * Back finishes with result 1 during phone playback and 2 during TV playback. In TV mode the
     * volume keys go to the remote device as key codes 115 for up and 114 for down and are
     * consumed, so the phone volume stays unchanged; in phone mode they fall through to
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(playingOnTv) {
                    setResult(1);
                } else {
                    setResult(2);
                }
                finish();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if(!this.playingOnTv) {
                    Log.v(logTag, "clickVolumeUp");
                    sendRemoteEvent(KeyEventFormatter.buildKeyCodeEvent(115));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if(!this.playingOnTv) {
                    Log.v(logTag, "clickVolumeDown");
                    sendRemoteEvent(KeyEventFormatter.buildKeyCodeEvent(114));
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Null events from KeyEventFormatter are dropped rather than sent.
     */
    private void sendRemoteEvent(String event){
        Log.v(logTag, "sendEventDataToRemouteDev eventdata = " + event);
        if (event != null) {
            RemoteCtlerClient.getInstance().setTouchScreenEvent(event);
        }
    }

    /**
     * Created with the other field initializers, before onCreate starts it; onDestroy quits the
     * looper behind tvHandler.
     */
    private Thread playerThread=new LooperThread(this);


}
