/*
 * Phone-side base activity on top of BaseActivity. In onResume it either re-registers its callback
 * with the static PhoneDlnaService interface (when the main activity is running and the interface
 * is held) or binds that service; onPause unregisters the callback again. Static wrappers forward
 * single calls to the same interface. onCreate derives text sizes from the screen height and wires
 * the renderer manager to its handlers. ActivityTracker records which activity is current. Two
 * Timers drive periodic tasks, the left drawer is opened and closed here, and many empty hooks are
 * left for subclasses to override.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.business.dlna.DeviceSelection;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.business.dlna.DlnaRendererManager;
import com.telvirex.multiscreen.publics.service.DlnaServiceClient;
import com.telvirex.multiscreen.publics.utils.UiUtils;
import com.telvirex.multiscreen.receiver.WifiReceiver;
import com.telvirex.multiscreen.remote.IIxsaToService;
import com.telvirex.multiscreen.services.PhoneDlnaService;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import java.util.Timer;

public abstract class PhoneBaseActivity extends BaseActivity
{
	protected final String logTag = "PhoneBaseActivity";
	private final boolean unusedFlag         = false;
	/**
	 * Created in the constructor, so it exists before onCreate runs.
	 */
	protected Handler handler;
	protected Timer pollTimer          = null;
	protected Timer clockTimer 		   = null;

	/**
	 * Static, so one interface serves every instance and the static wrappers; while it is null,
	 * those wrappers do nothing.
	 */
	protected static IIxsaToService dlnaService2 = null; 
	protected PhoneBaseCallback serviceCallback = null;
	protected PhoneBaseServiceConnection serviceConnection = null;
	
	/**
	 * Pixel sizes derived from the screen height in onCreate; all are 0 before that.
	 */
	protected int largeTextSize    = 0;
	protected int mediumTextSize   = 0;
	protected int smallTextSize    = 0;
	/**
	 * Set to this in onCreate, then replaced in each onResume by the tracker's current activity.
	 */
	public Context currentContext  = null;
	
	/**
	 * Must be assigned by a subclass before toggleMenu or closeMenuIfOpen is called.
	 */
	public DrawerLayout drawerLayout;
	
	public DlnaRendererManager dataManager   = null;
	public PhoneBaseToastHandler eventHandler = null;
	protected PhoneBaseStatusHandler actionHandler = null;

	
	public PhoneBaseActivity()
	{
		handler = new PhoneBaseInitHandler(this);
	}
	
	/**
	 * Private, so it hides rather than overrides BaseActivity's method, and it keeps dlnaService2
	 * set after unregistering.
	 */
	private void unregisterCallback()
	{
		if (dlnaService2 != null)
		{
			try
			{
				dlnaService2.unregisterCallback(serviceCallback);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * attaches the remote input method while the app is on top,
	 * otherwise detaches it
	 */
	private void updateInputMethodState()
	{
		// Runs from both onStart and onStop, so attach or detach follows whether the app is on top
		// at each change.
		if(!ActivityTracker.getInstance(currentContext).isAppOnTop())
		{

			UiUtils.hideLoading(this);
			RemoteCtlerClient.getInstance().sendCmdRequest("REMOUTE_CTR_CMD_DETACH_INPUTMETHOD", null);
		}
		else
		{
			RemoteCtlerClient.getInstance().sendCmdRequest("REMOUTE_CTR_CMD_ATTACH_INPUTMETHOD", null);
		}
	}
	
	/**
	 * Like each static wrapper below, it returns quietly when no interface is held and prints,
	 * then swallows, any RemoteException.
	 */
	public static void setRemoteState(boolean enabled)
	{
		if(dlnaService2 != null)
		{
			try
			{
				dlnaService2.setMuted(enabled);;
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void setRemoteString(String string)
	{
		if(dlnaService2 != null)
		{
			try
			{
				dlnaService2.setSource(string);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Clears only the image loader's memory cache.
	 */
	public static void releaseImageCache()
	{
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	public static void startRemoteSearch()
	{
		if(dlnaService2 != null)
		{
			try
			{
				dlnaService2.setLooping(true);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void resumeRemote()
	{
		if(dlnaService2 != null)
		{
			try
			{
				dlnaService2.initialize();
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void stopRemote()
	{
		if(dlnaService2 != null)
		{
			try
			{
				dlnaService2.play();
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void releaseSystemResources()
	{
		DlnaServiceClient.getInstance().refresh();
	}
	
	/**
	 * Null when no interface is held or the call fails, so callers must check for null.
	 */
	public static String[] getServerNames()
	{
		String[] fileList = null;
		if(dlnaService2 != null)
		{
			try
			{
				 fileList = dlnaService2.getFileList();
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		return fileList;
	}
	
	public static void clearRemote()
	{
		if(dlnaService2 != null)
		{
			try
			{
				dlnaService2.pause();
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void pauseRemote()
	{
		if(dlnaService2 != null)
		{
			try
			{
				dlnaService2.stop();;
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void closeRemote()
	{
		if(dlnaService2 != null)
		{
			try
			{
				dlnaService2.next();
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void prepareRemoteHook(){}
	
	public static void finishRemoteHook(){}
	
	/**
	 * Null when no interface is held or the call fails.
	 */
	public static String getCurrentServerUuid()
	{
		String currentUuid = null;
		if(dlnaService2 != null)
		{
			try
			{
				Log.v("PhoneBaseActivity", "getCurrentServerUuid");
				currentUuid = dlnaService2.getDeviceName();
			} 
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		return currentUuid;
	}
	
	/**
	 * Returns what selectDmr reports for the stored device and user; dataManager exists only after
	 * onCreate.
	 */
	public boolean isDeviceConnected()
	{
		if (dataManager.selectDmr(DeviceSelection.getCurrentDevice(),DeviceSelection.getCurrentUser()))
		{
			return true;
		}
		return false;
	}
	
	protected void onSetupViews(){}
	
	protected void onLoadData(){}
	
	protected void onRefresh(){}

	public final void clearCache()
	{
		DlnaDbManager.deleteAllFiles(currentContext);
		DlnaDbManager.deleteLiveTv(currentContext);
	}
	
	/**
	 * Sent through currentContext, which after onResume may be whichever activity the tracker
	 * marks current.
	 */
	public final void sendClearDataBroadcast()
	{
		Intent intent = new Intent();
		intent.setAction("dlna.action.clear.data");
		currentContext.sendBroadcast(intent);
	}

    /**
     * Called from onResume, so the tracker marks this activity current every time it comes to the
     * front.
     */
    protected void registerCallbacks()
    {
    	ActivityTracker.getInstance(currentContext).addActivity(this);
        ActivityTracker.getInstance(currentContext).setCurrentActivity(this);
    }

    public void onEvent(String event, String data)
    {
    	//do nothing in base class
    }

    public void onUpdate()
    {
        // Do nothing in the base class
    }

    /**
     * Cancelling any earlier timer first keeps at most one poll running; the first run is
     * immediate and then repeats every 1000 ms on the Timer's own thread, not the UI thread.
     */
    public final void startPolling()
    {
        if(pollTimer != null)
        {
            pollTimer.cancel();
            pollTimer = null;
        }

        pollTimer = new Timer();

        pollTimer.schedule(new DeviceRefreshTask(this), 0L, 1000L);
    }

    public final void stopPolling()
    {
        if(pollTimer != null)
        {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * Same replace-then-schedule pattern as startPolling, with a different task.
     */
    public final void startClock()
    {
        if(clockTimer != null)
        {
            clockTimer.cancel();
            clockTimer = null;
        }

        clockTimer = new Timer();

        clockTimer.schedule(new DeviceSearchTask(this), 0, 1000);
    }

    public final void stopClock()
    {
        if(clockTimer != null)
        {
            clockTimer.cancel();
            clockTimer = null;
        }
    }

    public void onRemoteStateChanged(boolean enabled){}
    
    public void onSizeChanged(int size, int errors){}
    
    public void onRemoteMessage(String string){}

    protected void onServerChanged(String uuid){}
    
    protected final void setStatusBarColor()
    {
    	UiUtils.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));
    }
    
    protected final void unbindDlnaService()
    {
    	unregisterCallback();
    	// Unbinds only while PhoneMainActivity.running is true; otherwise the binding is left in
    	// place.
    	if(serviceConnection != null && PhoneMainActivity.running)
    	{
    		unbindService(serviceConnection);
    	}
    }

    public void onLoadComplete(){}

    // Hooks of the main screen: PhoneBaseCallback hands the PhoneDlnaService events to them.
    public void showFrontDialog(){}

    public void onDeviceEvent(int event, int id){}

    public void onDmrPaired(String dmsUuid, String dmrUuid){}

    public void onNoDmrFound(){}

    public void onNoPairedDms(){}

    public void onNoDms(){}

    public void onUuidReceived(String dmsUuid){}

    public void onTvNotify(String msgKey){}

    public void onSyncChanged(boolean isRYLT){}

    public void checkDmsFlag(String dmsUuid){}

    public void showBottomTabs(){}

    public void hideCurrentFragment(){}

    protected void updateSyncIcon(){}

    public void onCleanup(){}

    /**
     * Every layout set through this method gets the status bar color applied right after it.
     */
    @Override
    public void setContentView(int layoutResID)
    {
    	super.setContentView(layoutResID);
    	setStatusBarColor();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		currentContext                                  = this;
		
        // Integer division truncates: a height of 1920 gives 64, 54 and 33.
        int height = getScreenHeight();
        largeTextSize = height / 30;
        mediumTextSize = height / 35;
        smallTextSize = height / 58;
		
		serviceCallback                                 = new PhoneBaseCallback(this, this);
		serviceConnection                               = new PhoneBaseServiceConnection(this);

		dataManager                                     = new DlnaRendererManager(this);
		eventHandler                                    = new PhoneBaseToastHandler(this, this);
		// The renderer manager posts its events to eventHandler.
		dataManager.setHandler(eventHandler);
		actionHandler                                   = new PhoneBaseStatusHandler(this, this);
	}

	@Override
	protected void onDestroy() 
	{
		// super.onDestroy runs first, so BaseActivity's receiver and search callback are released
		// before the image cache and tracker cleanup.
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
		ActivityTracker.getInstance(currentContext).removeActivity(this);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		Log.v("onPause", "onPause--->releaseCallBack");
		// The callback is registered again in onResume, so service events reach only the resumed
		// activity.
		unregisterCallback();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		registerCallbacks();
		// Read right after registerCallbacks has marked this activity current.
		currentContext = ActivityTracker.getInstance(currentContext).getCurrentActivity();
		Log.v("onResume", "onResume--->registerCallback");
	    boolean pageFinished = PhoneMainActivity.running;
	    try
	    {
	        // BIND_AUTO_CREATE in the other branch starts PhoneDlnaService if it is not running
	        // yet.
	        if (pageFinished && null != dlnaService2)
	        {
	            dlnaService2.registerCallback(serviceCallback);
	        }
	        else
	        {
	            Intent dlnaIntent = new Intent();
	            dlnaIntent.setClass(this, PhoneDlnaService.class);
	            bindService(dlnaIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	        }
	        
	    } 
	    catch (RemoteException e)
	    {
            e.printStackTrace();
        }
	    if(ActivityTracker.getInstance(currentContext).getMainActivity() != null)
	    {
	        ActivityTracker.getInstance(currentContext).getMainActivity().checkDmsFlag(DeviceSelection.getCurrentUser());
	    }

		// A static flag on WifiReceiver requests the Wi-Fi change screen on the next resume of any
		// of these activities.
		if ( WifiReceiver.needsReconnect )
		{
			ActivityTracker.getInstance(currentContext).launchWifiChange(currentContext);
		}
	}

	@Override
	protected void onStart()
	{
		Log.v(logTag, "on start");
		super.onStart();
		// Runs after super.onStart, which has already bound the DLNA services.
		updateInputMethodState();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		Log.v("onStop", "onStop--->releaseCallBack");
		updateInputMethodState();
	}

	public void onRefreshList(){}

    /**
     * The View parameter fits the layout onClick signature; the drawer is unlocked after it is
     * opened.
     */
    public void toggleMenu(View view)
    {
        drawerLayout.openDrawer(Gravity.LEFT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);

        onMenuToggled();
    }

    protected void onMenuToggled(){}

    protected void onMenuClosed(){}

    /**
     * Returns true only when an open left drawer was closed; closeDrawers closes every drawer.
     */
    public final boolean closeMenuIfOpen()
    {
        boolean menuOpen = false;
        if(drawerLayout.isDrawerOpen(Gravity.LEFT))
        {
        	drawerLayout.closeDrawers();
            onMenuClosed();
            menuOpen = true;
        }
        return menuOpen;
    }
}
