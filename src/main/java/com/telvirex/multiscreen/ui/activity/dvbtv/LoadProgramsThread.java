/*
 * Loads the program guide for the activity's current channel and mode on a background thread. Rows
 * already in the local database are reused; when there are none, the guide is fetched from the
 * media server and cached. The outcome is then posted to the activity's UI handler, and the
 * activity can set cancelled to suppress that post.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.database.Cursor;
import android.os.Message;
import android.os.Process;

import com.android.dlna.server.serverActivity;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

final class LoadProgramsThread extends Thread {
    public boolean cancelled;
    public int mode;
    final PhoneDvbPlayActivity activity;

    public LoadProgramsThread(PhoneDvbPlayActivity context) {
	this.mode = 0;
	this.activity = context;
	this.cancelled = false;
    }

    public final void run() {
	// 10 is Process.THREAD_PRIORITY_BACKGROUND, which keeps this work below the UI thread.
	Process.setThreadPriority(10);
	Cursor epgCursor = DlnaDbManager.queryEpg(activity.appContext, activity.playId, this.mode);
	boolean need_load = false;
	if (epgCursor == null || epgCursor.getCount() == 0) {
		need_load = true;
	}
	if (epgCursor != null) {
		epgCursor.close();
	}
	boolean channel_found = true;
	if (need_load) {
		String searchContent = PhoneDvbPlayActivity.buildEpgSearchCriteria(activity.playId, this.mode);
		try {
			ArrayList epgList = serverActivity.searchDMS(activity.deviceUuid.getBytes("utf-8"), searchContent.getBytes("utf-8"), 0, 0);
			// A null or empty reply posts what 4 (no guide), and cached rows are deleted and
			// rewritten only when there is a reply. An encoding failure leaves channel_found true,
			// so what 3 is still posted.
			if (epgList == null || epgList.size() == 0) {
				channel_found = false;
			} else {
				DlnaDbManager.deleteEpg(activity.appContext, activity.playId, this.mode);
				DlnaDbManager.insertEpgPrograms(activity.appContext, epgList, this.mode);
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}
	if (!this.cancelled) {
		Message playMessage = new Message();
		if (channel_found) {
			playMessage.arg1 = activity.playId;
			playMessage.what = 3;
		} else {
			playMessage.what = 4;
		}
		activity.uiHandler.sendMessage(playMessage);
	}
    }
}
