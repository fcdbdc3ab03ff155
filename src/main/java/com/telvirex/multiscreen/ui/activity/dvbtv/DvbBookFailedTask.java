/*
 * AsyncTask whose background step only returns 0. Its effect is to show the book-or-record-failed
 * dialog on the UI thread after it completes, with the message text loaded from the
 * PhoneDvbPlayActivity's resources.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.os.AsyncTask;

import com.telvirex.multiscreen.R;

final class DvbBookFailedTask extends AsyncTask<Object, Object, Object> {
    final PhoneDvbPlayActivity activity;

    private DvbBookFailedTask(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    DvbBookFailedTask(PhoneDvbPlayActivity phoneDvbPlayActivity, byte b) {
        this(phoneDvbPlayActivity);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return Integer.valueOf(0);
    }

    @Override
    protected void onPostExecute(Object result) {
        PhoneDvbPlayActivity.showBookFailDialog(this.activity, this.activity.getResources().getString(R.string.dlna_phone_dvb_player_book_or_record_failed));
    }
}
