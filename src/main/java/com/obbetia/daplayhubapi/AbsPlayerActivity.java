/*
 * Base activity for a player launched by the hub service. Its constructor attaches a
 * TimeOutHandler whose TimerCallback calls back into the subclass: onTimerTick for timer id 0 and
 * finishPlayer for id 10. The lifecycle overrides only log and pass through to Activity.
 */
package com.obbetia.daplayhubapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.a.a.timeout.TimeOutHandler;

public abstract class AbsPlayerActivity extends Activity
{
	private TimeOutHandler timer;
    private final String tag;
    
    public AbsPlayerActivity()
    {
        tag = "AbsPlayerActivity";
        timerOffset = 0;
        finishDelayId = 10;
        finishTimerId = 10;
        startTimerId = 0;
        timer = new TimeOutHandler(new TimerCallback(this));
		
    }
	
	protected abstract void onTimerTick();
	
	protected abstract void finishPlayer();
	
	private final int timerOffset;
	private final int finishDelayId;
    /**
     * Holds 10, the id that TimerCallback routes to finishPlayer.
     */
    protected final int finishTimerId;
    protected final int startTimerId;

	@Override
	protected void onCreate(Bundle arg0) {
	
        Log.v(tag, "onCreate");
        getIntent();
		super.onCreate(arg0);
	}
	
	@Override
	protected void onDestroy() {
		
        Log.v(tag, "onDestroy");
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
        Log.v(tag, "onNewIntent");
	}
}
