/*
 * Bound Android service that hands clients a PlayerServiceStub. On each playMedia request it
 * decides whether to launch a player activity, restart the current music at its position, resume a
 * paused item or do nothing. It keeps one currentMediaInfo describing what the hub is playing,
 * taken under the static lock. Calls that reach registered listeners are serialised on the runtime
 * class object, and where both locks are held getClass() is always entered before lock. Subclasses
 * supply the playlist queries, play mode, playIndex and applyPlayState.
 */
package com.obbetia.daplayhubapi;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

public abstract class AbsPlayerHubService extends Service
{
	
	private final String tag;
	private PlayerServiceStub playerStub;
	private Context context;
	
	/**
	 * Static, so one lock is shared by every instance of every subclass; it is taken around reads
	 * and writes of currentMediaInfo.
	 */
	private static final Byte[] lock = new Byte[0]; 
    
	/**
	 * Created with state STOP in onCreate and then changed in place by copyFrom, setPosition and
	 * setPlayState, so getCurrentMediaInfo always hands out the same instance.
	 */
	private MediaInfoParcelable currentMediaInfo;
	
	public AbsPlayerHubService()
    {
        tag = "AbsPlayerHubService";
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.v(tag, "onBind");
		// Only intents whose extra names one of the three client types get the stub, which
		// onCreate built before any bind. Any other value, or a missing extra, returns null so no
		// binder is handed out.
		String playerType = intent.getStringExtra(ServiceConstants.PLAYER_CLIENT_TYPE);
		if(ServiceConstants.PLAYER_CLIENT_TYPE_VIDEO.equals(playerType) || ServiceConstants.PLAYER_CLIENT_TYPE_PICTURE.equals(playerType) || ServiceConstants.PLAYER_CLIENT_TYPE_MUSIC.equals(playerType))
		{
			Log.v(tag, "onbind video");
			return playerStub;
		}
		else
		{
			Log.e(tag, "unknown player type try binder player hub service !!");
			return null;
		}
	}
	
	private String getPlayerState()
	{
		// Holding the class monitor keeps this listener poll from overlapping another broadcast
		// started under the same monitor.
		synchronized (getClass()) {
			
			return playerStub.getPlayerState();
		}
	}
	
	private int getPlayerDuration()
	{
		synchronized (getClass()) {
			return playerStub.getPlayerDuration();
		}
	}
	
	public abstract void playIndex(int p);
	
	private boolean isMediaTypeChanged(MediaInfoParcelable mediaInfo)
	{
		Log.v(tag, "curMediaInfo type:" + currentMediaInfo.getPlayerType());
		Log.v(tag, "media type:" + mediaInfo.getPlayerType());

		
		synchronized (lock) 
		{
			// True when the stored and requested player types differ, compared with String.equals.
			return !(currentMediaInfo.isSamePlayerType(mediaInfo));
		}
	}
	
	private boolean isUrlChanged(MediaInfoParcelable mediaInfo)
	{
		Log.v(tag, "curMediaInfo url:" + currentMediaInfo.getUrl());
		Log.v(tag, "media url:" + mediaInfo.getUrl());
		synchronized (lock) 
		{
			return !currentMediaInfo.isSameUrl(mediaInfo);
		}
	}
	
	
	@Override
	public void onCreate() {
	
		Log.v(tag, "onCreate");
		
		context = this;
		currentMediaInfo = new MediaInfoParcelable();
		currentMediaInfo.setPlayState(ServiceConstants.PLAYSTATE_STOP);
		playerStub = new PlayerServiceStub(this);
		
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
	    
		Log.v(tag, "onDestroy");
		super.onDestroy();
	
	}
	
	@Override
	public void onRebind(Intent intent) {
		
		Log.v(tag, "onRebind");
		super.onRebind(intent);
	
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
	    
		Log.v(tag, " onUnbind");
	
		return super.onUnbind(intent);
	}
	

	public abstract MediaInfoParcelable getPlayingMediaInfo();

	public abstract MediaInfoParcelable getLastMediaInfo();

	public abstract MediaInfoParcelable getRecentMediaInfo();
	
	public abstract MediaInfoParcelable getNextMediaInfo();

	public abstract MediaInfoParcelable getPrevMediaInfo();

	public abstract MediaInfoParcelable getDefaultMediaInfo();
	
	public abstract void setPlayModle(int playModle);

	public final MediaInfoParcelable getCurrentMediaInfo() 
	{
		synchronized (lock) 
		{
			// Returns the live shared object, not a copy, so the lock only covers reading the
			// reference and callers see later updates.
			return currentMediaInfo;
		}
	}

    public final void registerEventListener(DmrPlayerServiceCallBack callback) 
    {
		synchronized (getClass()) {
			
			// Null callbacks are skipped silently; others join the stub's RemoteCallbackList,
			// which the state, position and broadcast helpers iterate.
			if (callback != null)
				playerStub.getCallbacks().register(callback);
		}
    }
    
    
    protected abstract void applyPlayState(String str);
	
    public final void updatePlayStateByPlayerType(String state , String playerType)
	{
		synchronized (lock) 
		{
			// Reports are applied only when playerType matches the current media's type, and
			// applyPlayState runs while lock is held. Example: current type is music and a video
			// player reports pause, so it is logged and dropped.
			if(currentMediaInfo!= null && playerType != null)
			{
				if(playerType.equals(currentMediaInfo.getPlayerType()))
				{
					Log.v(tag, "updataPlaystateByPlayerType playerType= "+ playerType + "curmediaType = "+currentMediaInfo.getPlayerType());    

					Log.v(tag, "updataPlayState:" + state);
					applyPlayState( state);
				}
				else
					Log.e(tag, "updataState failed: playerType = "+ playerType + "curMediaInfo.getPlayerType= "+ currentMediaInfo.getPlayerType());
			}
			else
				Log.e(tag, "updataPlaystateByPlayerType is null.");
		}
	}
    
	protected final boolean playMedia(MediaInfoParcelable media, String str) 
	{
		synchronized (getClass()) {
	       // Branch order matters, because each test assumes the earlier ones failed. A different
	       // player type launches a player activity straight away.
	       if (isMediaTypeChanged(media)) 
	        {
	        	Log.v(tag, "to change media Player");
	        	return switchMediaPlayer(media, str);
	        }
	        
	        else if (isUrlChanged(media) || playerStub.hasNoListeners()) 
	        {
	        	
	        	// Reaching here means the URL changed or the stub has no listeners. isUrlChanged
	        	// is evaluated again only to pick the log message.
	        	if(isUrlChanged(media))
	        		Log.v(tag, "media chanageed to play new media");
	        	else
	        		Log.v(tag, "Player is not connect to play new media");
	        	
	        	return switchMediaPlayer(media, str);
	        }
	        
	        else if(!isUrlChanged(media) && ServiceConstants.PLAYER_CLIENT_TYPE_MUSIC.equals(media.getPlayerType()) && 
			(ServiceConstants.PLAYSTATE_STOP.equals(getPlayerState()) || null == getPlayerState()))
	        {
	        	// From here on the URL and type are known to match. Music whose listeners report
	        	// stop, or report nothing, is restarted at the position the last listener returns,
	        	// and its activity is launched again; getPlayerState polls the listeners anew on
	        	// every call.
	        	Log.v(tag, "play the same music");
	        	playIndex(getPlayerDuration());
			Log.v(tag, "-----start activity::::getPlayerState():::"+getPlayerState());
	        	return switchMediaPlayer(media, str);
	        }
        
		else if(!isUrlChanged(media) && ServiceConstants.PLAYER_CLIENT_TYPE_MUSIC.equals(media.getPlayerType())&&
				 ServiceConstants.PLAYSTATE_START.equals(getPlayerState()))
		{
	        	// Music already started only gets playIndex and no launch. Example: the listener
	        	// reports start and position 42000, so playIndex(42000) runs and true is returned.
	        	Log.v(tag, "play the same music1111111");
	        	playIndex(getPlayerDuration());
	        	return true;
		}
	        else if (ServiceConstants.PLAYSTATE_PAUSED.equals(getPlayerState())) 
	        {
	        	// A paused item of any type is resumed by storing and broadcasting "playing"; the
	        	// broadcast's reply is ignored.
	        	Log.v(tag, "to resume media Player");
	        	updateLocalPlayState("playing");
	        	return true;
	        }
	        
	        else 
	        {	   
	            // Every other case, such as the same video or picture already started, changes
	            // nothing and still reports success.
	            return true;
	        }
		}
    }
       
	private boolean switchMediaPlayer(MediaInfoParcelable mediaInfo,
			String str) {
		
		synchronized (getClass()) {
			
		
		synchronized (lock) 
		{
			Log.v(tag, "updataLocalMediaInfo:" + mediaInfo);
        	// The new media is recorded before any launch attempt, so currentMediaInfo changes
        	// even if both launches fail and false is returned.
        	currentMediaInfo.copyFrom(mediaInfo);
		}
		
		// Wake the screen and dismiss the keyguard before starting the player
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		KeyguardManager km = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		// Captured before the keyguard is disabled and used only for the log line below.
		boolean isOn = km.inKeyguardRestrictedInputMode();
		KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("unLock");
		keyguardLock.disableKeyguard();
		PowerManager.WakeLock pmlock = pm.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; releasing at once means the
		// lock triggers the wake-up without holding the screen on.
		pmlock.acquire();
		pmlock.release();
		Log.v(tag, "screen on:" + isOn);

		
		// The external action for the type is tried first; both action helpers map video and
		// picture to their own actions and every other type to music.
		if (setAvTransportUri(
				playerStub.getExternalPlayerAction(mediaInfo
						.getPlayerType()), str))
		{
			Log.v(tag, "use external player suc");
			return true;
		}
		
		// 如果启动拓展播放器失败，启动系统播放器
		Log.e(tag, "use external player failed");
		if (setAvTransportUri(
				playerStub.getDefaultPlayerAction(mediaInfo
						.getPlayerType()), str))
		{
			Log.v(tag, "use default player suc");
			return true;
		}
		Log.e(tag, "start default player failed !");
		return false;
		}
	}

	
	private boolean setAvTransportUri(String playerAction, String str) {
        Intent intent = new Intent(playerAction);
        // NEW_TASK is required to start an activity from a Service context. SINGLE_TOP lets a
        // player already on top receive the intent through onNewIntent instead of a new instance
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("dmrservicefullclassname", str);
        try
        {
            startActivity(intent);
            return true;
        }
        catch(Exception exception)
        {
        	// Any failure, such as no activity matching the action, returns false so the caller
        	// can fall back to the next action.
        	Log.v(tag, "startActivityToPlayMedia Exception :"+exception.getMessage());
        	return false;
        }
    }

    public final void unregisterEventListener(DmrPlayerServiceCallBack callback) 
    {
		
		synchronized (getClass()) {
			if (callback != null)
				playerStub.getCallbacks().unregister(callback);
		}
    }
    
    protected final String updatePosition(int p)
	{
		synchronized (getClass()) 
		{
			synchronized (lock) 
			{
				Log.v(tag, "updataLocalMediaInfoPosition:" + p);
				// The position is stored under lock first, then broadcast outside lock but still
				// under the class monitor. The result is the last answering listener's reply, or
				// null with no listeners.
				currentMediaInfo.setPosition(p);
			}
			return playerStub.broadcastSeek(p);
		}
		
	}

    protected final String updateLocalPlayState(String playSate)
	{
		synchronized (getClass()) 
		{
			synchronized (lock) 
			{
				Log.v(tag, "updataLocalMediaInfoPlayState:" + playSate);   
				// Same order as updatePosition: store under lock, then broadcast and return the
				// last listener's reply.
				currentMediaInfo.setPlayState(playSate);
			}
			return playerStub.broadcastPlayStateChange(playSate);
		}
	}
}
