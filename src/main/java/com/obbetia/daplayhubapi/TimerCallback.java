/*
 * Routes TimeOutHandler expirations to its AbsPlayerActivity: id 0 calls onTimerTick, id 10 calls
 * finishPlayer, and any other id is ignored.
 */
package com.obbetia.daplayhubapi;

import android.util.Log;

import com.android.a.a.timeout.TimeOutListener;

final class TimerCallback implements TimeOutListener
{
	final AbsPlayerActivity activity;

	TimerCallback(AbsPlayerActivity absplayeractivity) {
		activity = absplayeractivity;
	}

	@Override
	public final void onTimeout(int timerId) {
		switch (timerId) {
		case 0:
			activity.onTimerTick();
			break;
		case 10:
			Log.v("AbsPlayerActivity", "TIMER_ID_FINISHPLAYER" +" -> to call finishPlayer");
			activity.finishPlayer();
			break;
			
		}
	}
}
