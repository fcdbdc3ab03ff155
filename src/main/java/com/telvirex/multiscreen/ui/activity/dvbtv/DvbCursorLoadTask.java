package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.database.Cursor;
import android.os.AsyncTask;

import com.telvirex.multiscreen.business.dlna.DlnaDbManager;

final class DvbCursorLoadTask extends AsyncTask<Object, Object, Object> {
    final PhoneDvbPlayActivity activity;

    private DvbCursorLoadTask(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    DvbCursorLoadTask(PhoneDvbPlayActivity phoneDvbPlayActivity, byte b) {
        this((PhoneDvbPlayActivity) phoneDvbPlayActivity);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Runs off the UI thread. selectedDayIndex is static and is read again in onPostExecute,
        // so a change in between targets another day's adapter.
        return DlnaDbManager.queryEpg(this.activity.appContext, this.activity.playId, PhoneDvbPlayActivity.selectedDayIndex);
    }

    @Override
    protected void onPostExecute(Object result) {
        Cursor newCursor = (Cursor) result;
        Cursor oldCursor = this.activity.epgAdapters[PhoneDvbPlayActivity.selectedDayIndex].getCursor();
        this.activity.epgAdapters[PhoneDvbPlayActivity.selectedDayIndex].changeCursor(newCursor);
        oldCursor.close();
    }
}
