/*
 * Sends one booking or recording request for the activity's current EPG entry through the DMC
 * client, off the UI thread, to the device identified by deviceUuid. On success it writes the new
 * book or record flag for programInfo to the local database, and it reloads the EPG list if the
 * affected day is still on screen. On failure it starts a task that reports the failure.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import com.android.dlna.server.services.dmc.ActionMessage;
import com.android.dlna.server.services.dmc.DmcClient;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.publics.epg.MediaInfo;

final class BookingThread extends Thread {

    final PhoneDvbPlayActivity activity;

    /**
     * 1 selects booking; any other value, such as the 2 callers pass, selects recording.
     */
    private int actionType = -1;
    private int channelIndex = -1;
    private boolean enable;
    private MediaInfo programInfo = null;

    public BookingThread(PhoneDvbPlayActivity activity, int actionType, boolean enable, int channelIndex,
                         MediaInfo programInfo) {
        this.activity = activity;
        this.actionType = actionType;
        this.enable = enable;
        this.channelIndex = channelIndex;
        this.programInfo = programInfo;
    }

    public final void run() {
        ActionMessage message;

        if (actionType == 1) { // book
            // The request is built from activity.currentEpg as it is when run executes. The
            // database update below uses the programInfo captured at construction.
            message = DmcClient.getInstance().bookProgram(activity.deviceUuid,
                    activity.currentEpg.index + "", enable,
                    activity.currentEpg.title,
                    activity.currentEpg.size + "", activity.currentEpg.duration + "");
        } else {// record
            message = DmcClient.getInstance().recordProgram(activity.deviceUuid,
                    activity.currentEpg.index + "", enable,
                    activity.currentEpg.title,
                    activity.currentEpg.size + "", activity.currentEpg.duration + "");
        }

        if (message.isSuccess) {
            if (actionType == 1) { // book
                DlnaDbManager.updateEpgBookStatus(activity.appContext, programInfo.index, channelIndex, enable, programInfo.size.longValue());
            } else {
                DlnaDbManager.updateEpgRecordStatus(activity.appContext, programInfo.index, channelIndex, enable, programInfo.size.longValue());
            }

            // channelIndex is the day index given at construction. For example, booking on day 2
            // and then switching to day 3 before the reply skips the reload.
            if (channelIndex == PhoneDvbPlayActivity.selectedDayIndex) {

                new DvbCursorLoadTask(activity, (byte) 0).execute(new Void[0]);
                return;
            }
            return;
        }

        // message failed
        if (!message.isSuccess) {
            new DvbBookFailedTask(activity, (byte) 0).execute(new Void[0]);
        }
    }
}
