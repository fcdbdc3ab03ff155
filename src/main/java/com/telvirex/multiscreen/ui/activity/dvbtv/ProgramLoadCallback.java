/*
 * Receives per-channel guide results from the remote loading service. It records the program's
 * start and end times on the activity and posts a what-8 message to the UI handler carrying the
 * guide text, the channel index and a progress width.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.os.Message;
import android.util.Log;

import com.telvirex.multiscreen.remote.LoadDataCallbackStub;

final class ProgramLoadCallback extends LoadDataCallbackStub {
    final PhoneDvbPlayActivity activity;

    private ProgramLoadCallback(PhoneDvbPlayActivity context) {
	this.activity = context;
    }

    ProgramLoadCallback(PhoneDvbPlayActivity context, byte b) {
	this(context);
    }

    @Override
    public final void onLoaded(int index, int list_num, String epg, long start, long end) {
	Log.v("PhoneDvbPlayActivity", "LoadDataServiceCallbackExecutor index = " + index + "---epg = " + epg);
	activity.startTime2 = start;
	activity.endTime = end;
	double percent = PhoneDvbPlayActivity.getPlayedRatio(activity, start, end);

	Message playMessage = new Message();
	playMessage.what = 8;
	playMessage.obj = epg;
	playMessage.arg1 = index;
	// The value from getPlayedRatio is scaled by the bar's layout width to give pixels; for
	// example, 0.25 × 400 gives 100. The int cast truncates any fraction.
	playMessage.arg2 = (int)(percent * activity.channelProgressBar.getLayoutParams().width);
	Log.v("PhoneDvbPlayActivity", "progres=" + playMessage.arg2);
	activity.uiHandler.sendMessage(playMessage);
    }
}
