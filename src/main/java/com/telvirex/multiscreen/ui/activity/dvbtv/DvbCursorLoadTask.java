package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.database.Cursor;
import android.os.AsyncTask;

import com.telvirex.multiscreen.business.dlna.DlnaDbManager;

final class DvbCursorLoadTask extends AsyncTask<Object, Object, Object> {
    final PhoneDvbPlayActivity activity;
    private final int dayIndex = PhoneDvbPlayActivity.selectedDayIndex;

    private DvbCursorLoadTask(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    DvbCursorLoadTask(PhoneDvbPlayActivity phoneDvbPlayActivity, byte b) {
        this(phoneDvbPlayActivity);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Runs off the UI thread. The day index is captured when the task is created,
        // so the result always goes to the adapter of the day it was queried for.
        return DlnaDbManager.queryEpg(this.activity.appContext, this.activity.playId, this.dayIndex);
    }

    @Override
    protected void onPostExecute(Object result) {
        Cursor newCursor = (Cursor) result;
        Cursor oldCursor = this.activity.epgAdapters[this.dayIndex].getCursor();
        this.activity.epgAdapters[this.dayIndex].changeCursor(newCursor);
        oldCursor.close();
    }
}
