/*
 * Base for DVB playback screens that request a channel from a box over HTTP on port 8080 and play
 * it in a PlaySurfaceView. playChannel builds the mediaService.play URL. On one path the player
 * opens that URL directly. On the other, the request carries the phone's UDP address on port 8888,
 * the player opens that address, and the request is handed to UrlCheckTask. preparePlayer posts
 * message 100 to playHandler and prepares the surface with a buffer level chosen from speedMode.
 * The loading panel switches between a progress state and a retry state, and retry resends the
 * last URL.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dlna.server.util.DeviceModelResolver;
import com.telvirex.multiscreen.ApplicationMulScreen;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.action.StartPlayAction;
import com.telvirex.multiscreen.ui.widget.PlaySurfaceView;

import java.net.HttpURLConnection;
import java.util.Calendar;

public abstract class DvbPlayActivity extends DvbPlayBaseActivity implements StartPlayAction {
	public static boolean active = false;
	
    protected final String logTag2 = "DvbPlayerActivity";
    protected final boolean playEnabled = true;
    ApplicationMulScreen app2 = null;
    protected PlaySurfaceView playSurface;
    protected String streamTitle = null;
    /**
     * Starts at -1; initViews only logs it.
     */
    protected int playId = -1;
    protected String streamUrl = null;
    protected String mediaUrl = null;
    protected String loadingMessage = null;
    protected String failedMessage = null;
    protected RelativeLayout loadingLayout = null;
    protected ProgressBar loadingProgress = null;
    protected Button retryButton;
    protected FrameLayout tsPanel;
    protected TextView loadingText;
    protected DvbPlayerStateHandler playHandler = null;
    protected String filePath = null;
    protected boolean isPlaying = false;
    protected boolean isPrepared = false;
    protected String connectErrorMsg = null;
    protected String connectFailedMsg = null;
    /**
     * Holds the last URL passed to startPlayUrl, which the retry button resends; it is null until
     * startPlayUrl first runs.
     */
    protected String lastUrl;
    protected String playFailMsg = null;
    protected String mediaKey = null;
    protected String playMode = "mediaplay";
    protected boolean stopped = false;
    protected boolean channelRequested = false;
    protected long startTime = 0;
    /**
     * Holds the timestamp of the previous logElapsed call; logElapsed briefly stores the elapsed
     * delta here before moving it to the current time.
     */
    protected long lastTime = 0;
    /**
     * A value ending in "speed", including this default, selects buffer level 400 in
     * preparePlayer; any other value selects 1000.
     */
    protected String speedMode = "speed";
    protected String resolution = "bd";
    protected int unitLarge = 0;
    protected int unitMedium = 0;
    protected int unitSmall = 0;
    Toast toast = null;
    protected Resources resources;
	/**
	 * Set from playChannel's tcp argument; when true, preparePlayer stops and releases the surface
	 * and resets startTime before preparing.
	 */
	private boolean tcpMode = false;
	/**
	 * Disconnected in onStop when non-null.
	 */
	HttpURLConnection connection = null;

    protected View.OnClickListener retryClickListener = new DvbRetryClickListener(this);

	/**
	 * Records url before starting the check, so a retry resends the same request; the task
	 * receives an empty Integer array as its parameters.
	 */
	final void startPlayUrl(String url) {
		lastUrl = url;
		UrlCheckTask cTask = new UrlCheckTask(DvbPlayActivity.this, url);
		cTask.execute(new Integer[0]);
	}

	protected final void hideLoading() {
        // 8 is View.GONE, so the panel also gives up its space in the layout.
        this.loadingLayout.setVisibility(8);
    }

    protected final void showLoading() {
        // Hiding first and then showing resets the panel: progress becomes VISIBLE (0) and retry
        // INVISIBLE (4), so the retry button keeps its space.
        hideLoading();
        this.loadingLayout.setVisibility(0);
        this.loadingProgress.setVisibility(0);
        this.retryButton.setVisibility(4);
        this.loadingText.setText(loadingMessage);
    }

    protected final void showError() {
        // Mirror of showLoading: progress INVISIBLE, retry VISIBLE, and the failed text in place
        // of the loading text.
        hideLoading();
        this.loadingLayout.setVisibility(0);
        this.loadingProgress.setVisibility(4);
        this.retryButton.setVisibility(0);
        this.loadingText.setText(failedMessage);
    }
    
    /**
     * Requires playHandler from onCreate and, in tcp mode, playSurface from initViews; a null
     * filePath skips both the start message and prepare.
     */
    void preparePlayer(){
		Log.v(logTag2,"mFilePath="+filePath);
		if(tcpMode){
			startTime = Calendar.getInstance().getTimeInMillis();
			playSurface.stop();
			playSurface.release();
			Log.v(logTag2, "startPlay stop");
		}
		if(filePath!=null) {
			// Message 100 is queued to playHandler, which onCreate creates as a
			// DvbPlayerStateHandler.
			Message startMsg = new Message();
			startMsg.what = 100;
			playHandler.sendMessage(startMsg);
            // playSurface is checked here, so a missing surface skips prepare while message 100
            // has still been sent.
            if (filePath != null && playSurface != null) {
				logElapsed("before set player");
				// endsWith, not equals, so any speedMode ending in "speed" takes the 400 level.
				if(speedMode.endsWith("speed")){
					playSurface.setBufferWaterLevel(400);
				} else {
					playSurface.setBufferWaterLevel(1000);
				}
				playSurface.prepare(filePath);
				logElapsed("player prepare");
             }
		    Log.v(logTag2, "mFilePath = " + filePath);
         }  
	}
    
    protected void onPlayStarted() {
    }

    /**
     * Binds the process to the connected Wi-Fi network, where the box is, so the request (and the
     * stream after it) goes there even when another network is the default. Sockets opened after
     * this call use it. Before API 23 the default network is left as it is.
     */
    void bindPreferredInterface() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // When several connected Wi-Fi networks are found, each is bound in turn, and the last one
        // in getAllNetworks order stays bound.
        for (Network network : cm.getAllNetworks()) {
            NetworkInfo info = cm.getNetworkInfo(network);
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                cm.bindProcessToNetwork(network);
            }
        }
    }

    /**
     * Logs the milliseconds since the previous call and then moves the mark to now. For example,
     * with lastTime at 1000 and now at 1250, it logs 250 and stores 1250. The first call measures
     * from the time set in onCreate.
     */
    protected final void logElapsed(String text) {
        Calendar current = Calendar.getInstance();
        // Both reads use the same Calendar instance, so the logged delta and the new mark agree.
        lastTime = current.getTimeInMillis() - lastTime;
        Log.e("dvbTime", new StringBuilder(String.valueOf(text)).append(" time = ").append(lastTime).toString());
        lastTime = current.getTimeInMillis();
    }

	/**
	 * Empty body; it exists only to satisfy StartPlayAction.
	 */
	@Override
	public void execute() {
	}

	/**
	 * UiUtils.isLoading() picks the branch, not the tcp argument, which only sets tcpMode for
	 * preparePlayer. This always returns true.
	 */
	public final boolean playChannel(boolean tcp, String remoteIp, String procotol, String business, String mode, int channid, String format) {
        this.channelRequested = true;
		tcpMode = tcp;
		if(com.telvirex.multiscreen.publics.utils.UiUtils.isLoading()){
			Log.v(logTag2, "TCP play");
			// Parameters are joined with "&&" and the port is fixed at 8080; the player later
			// opens this exact URL.
			filePath = "http://"+remoteIp+":8080/mediaService.play?procotol="+procotol+"&&business="+business+"&&mode="+mode+"&&channid="+channid+"&&resolution="+format;
			@SuppressWarnings("unused") String filePath2 = filePath;
			preparePlayer();
        } else {
        	Log.v(logTag2, "UDP play");
        	// The same local address and port 8888 appear in the request's url parameter and in
        	// filePath, so the two must stay in step.
        	String phoneId = DeviceModelResolver.getLocalAddress();
        	String mediaUrl = "http://" + remoteIp + ":8080/mediaService.play?procotol=" + procotol + "&&business=" + business  + "&&mode=" + mode + "&&channid=" + channid + "&&resolution=" + format + "&&url=udp://@" + phoneId + ":8888";
        	filePath = "udp://@"+phoneId+":8888";
            // Unlike the other branch, this one does not call preparePlayer; it only passes the
            // request to startPlayUrl.
            startPlayUrl(mediaUrl);
        }
		// resolution is updated after either branch runs, so a preparePlayer call in the first
		// branch still sees the previous format.
		this.resolution = format;
		return true;
	}

    /**
     * Must run after setContentView so these views exist, and after onCreate because showLoading
     * reads loadingMessage.
     */
    protected final void initViews() {
        Log.v(logTag2, "DvbPlayerActivity init mPlayId = " + this.playId);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.dlna_dvb_loading_progressbar);
        this.loadingProgress = (ProgressBar) findViewById(R.id.dlna_video_loading_progressbar);
        this.retryButton = (Button) findViewById(R.id.player_error_retry_btn);
        // The text view is looked up inside the loading panel, not in the whole window.
        this.loadingText = (TextView) this.loadingLayout.findViewById(R.id.dlna_video_loading_textview);
        this.tsPanel = (FrameLayout) findViewById(R.id.TsPanel);
        this.playSurface = (PlaySurfaceView) findViewById(R.id.player_view);
        this.retryButton.setOnClickListener(retryClickListener);
        showLoading();
        logElapsed("activity init bind Service");
    }

    /**
     * Returns the default display's size in pixels; declared final, so subclasses cannot replace
     * the version from DvbPlayBaseActivity again.
     */
    @Override
	public final Point getScreenSize() {
        Display d = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        d.getSize(outSize);
        return outSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app2 = (ApplicationMulScreen) getApplication();
        this.resources = getResources();
        // The handler is created here, so a playChannel call made before onCreate would hit a null
        // playHandler in preparePlayer.
        this.playHandler = new DvbPlayerStateHandler(this, (byte) 0);
        // startTime and lastTime share one reading, so the first logElapsed measures from this
        // point.
        Calendar current = Calendar.getInstance();
        this.startTime = current.getTimeInMillis();
        this.lastTime = current.getTimeInMillis();
        // Unit sizes come from integer division of the screen height: a height of 1920 gives 60,
        // 54 and 33.
        int screenH = getScreenSize().y;
        this.unitLarge = screenH / 32;
        this.unitMedium = screenH / 35;
        this.unitSmall = screenH / 58;
        // Loaded once here; showLoading and showError read loadingMessage and failedMessage.
        this.loadingMessage = this.resources.getString(R.string.remote_player_loading);
        this.failedMessage = this.resources.getString(R.string.remote_player_play_failed);
        this.connectErrorMsg = this.resources.getString(R.string.str_connect_error);
        this.connectFailedMsg = this.resources.getString(R.string.str_connect_failed2);
        this.playFailMsg = this.resources.getString(R.string.str_play_fail);
    }
    
    @Override
    protected void onDestroy() {
        Log.v(logTag2, "onDestroy");
        // Relies on initViews having set loadingLayout.
        hideLoading();
        super.onDestroy();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	Log.v(logTag2, "onkeydown keyCode = " + keyCode);
		return super.onKeyDown(keyCode, event);
    
    }
    
    @Override
    protected void onPause() {
        Log.v(logTag2, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.v(logTag2, "onStop");
        // Playback is stopped on a separate PlayerStopThread that onStop does not wait for, while
        // any HTTP connection is disconnected on this thread.
        PlayerStopThread pThread = new PlayerStopThread(this, (byte) 0);
        pThread.start();
        if (connection != null) {
        	connection.disconnect();
        }
        super.onStop();
    }
    
}
