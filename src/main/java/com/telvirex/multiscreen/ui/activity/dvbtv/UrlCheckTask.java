/*
 * Probes a stream URL before playback so the player is prepared only for a server that answers.
 * The HTTP connection is stored in activity.connection, and bindPreferredInterface is called on
 * the activity after the timeouts are set and before the response code is read.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks in the background whether url answers HTTP 200, then has the player prepare filePath.
 * Any other outcome clears filePath and posts 106 (connect failed) to playHandler.
 */
final class UrlCheckTask extends AsyncTask {

    final DvbPlayActivity activity;

    private String url = null;
    public UrlCheckTask(DvbPlayActivity activity,String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected Object doInBackground(Object... params) {

        return checkReachable();
    }

    @Override
    protected void onPostExecute(Object isReachable) {
        Log.v("DvbPlayerActivity", "on post execute" + isReachable);
        super.onPostExecute(isReachable);
        // The value comes from checkReachable and is always a non-null Boolean.
        if (!((Boolean) isReachable).booleanValue()) {
            activity.filePath = null;
            Message msg = new Message();
            msg.what = 106;
            activity.playHandler.sendMessage(msg);

        } else {
            activity.preparePlayer();
        }
    }

    private Boolean checkReachable() {

        try {
            URL urlTest;
            urlTest = new URL(url);
            activity.connection = (HttpURLConnection) urlTest.openConnection();
            activity.connection.setRequestMethod("GET");
            // 10 000 ms each for connect and read, so a silent server makes the check fail after
            // roughly 10 seconds per phase.
            int time = 10 * 1000;
            activity.connection.setConnectTimeout(time);
            activity.connection.setReadTimeout(time);
            // This runs after the connection object exists and before getResponseCode, which is
            // what actually sends the request.
            activity.bindPreferredInterface();

            int state = activity.connection.getResponseCode();
            if (state == 200) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
