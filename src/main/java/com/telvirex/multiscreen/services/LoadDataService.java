/*
 * Bound service that searches one media server for EPG items on a channel and reports each match
 * to a remote callback. updateTimeAndLoad records the current date, time and millisecond
 * timestamp, then posts message 100 with the task and channel ids to LoadDataServiceHandler.
 * searchEpg reads those fields to limit the search to items scheduled from midnight up to that
 * time. The uuid field names the server and callback receives results; neither is set in this
 * class. While uuid is null nothing is searched, and while callback is null results are dropped.
 */
package com.telvirex.multiscreen.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.DlnaItemInfo;
import com.android.dlna.server.EpgInfo;
import com.android.dlna.server.serverActivity;
import com.telvirex.multiscreen.remote.ILoadDataServiceCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LoadDataService extends Service {

	String tag = "LoadDataService";
    private final boolean ready = true;
    private IBinder binder = null;
    String uuid = null;
    protected ArrayList pendingTasks = null;
    private final String charset = "utf-8";
    String date = null;
    String endTime = null;
    ILoadDataServiceCallback callback = null;
    LoadDataServiceHandler handler = null;
    /**
     * Millisecond timestamp of the last updateTimeAndLoad; searchEpg reports only items ending
     * after it.
     */
    Long lastUpdateTime;
    
	@Override
	public IBinder onBind(Intent arg0) {
		Log.v(tag, "onBind");
		return binder;
	}

	@Override
	public void onCreate() {
		Log.v(tag, "onCreate");
		
		binder = new LoadDataServiceCallback(this, this);
		// addTask adds to this list, so it works only once onCreate has run.
		pendingTasks = new ArrayList();
		handler = new LoadDataServiceHandler(this);

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.v(tag, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.v(tag, "onRebind");

		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.v(tag, "onUnbind");
		
		// Returning true makes the system call onRebind, not onBind, when clients bind again.
		return true;
	}

	void addTask(int id) {
		pendingTasks.add(new EpgEntry(this, id));
	}

	// Stores the current date ("yyyy-MM-dd") and time ("HH:mm:ss") and asks the handler to load.
	void updateTimeAndLoad(int taskId, int chid) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar months count from 0, hence the + 1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		lastUpdateTime = calendar.getTimeInMillis();

		// Fields below 10 get a leading zero, so month 3 becomes "-03".
		String day_ = year + (month < 10 ? "-0" : "-") + month;
		day_ += (day < 10 ? "-0" : "-") + day;
		// Same padding for the time: hour 9, minute 5 and second 30 give "09:05:30".
		String time = (hour < 10 ? "0" : "") + hour;
		time += (minute < 10 ? ":0" : ":") + minute;
		time += (second < 10 ? ":0" : ":") + second;
		date = day_;
		endTime = time;

		Message msg = new Message();
		msg.what = 100;
		msg.arg1 = taskId;
		msg.arg2 = chid;
		handler.sendMessage(msg);
	}

	public final void searchEpg(int taskId, int chid) {
        String nonLongFilter = new String();
        // Copied to a local so one value is used for the whole search.
        String uuid = this.uuid;
        List<DlnaItemInfo> epgInfoList = null;
        
        byte[] bUuid = null;
        byte[] bSearchCriteria = null;
        
        // The filter adds the channel and a start-time window on date from 00:00:00 up to endTime,
        // after the clause restricting results to epgItem classes.
        nonLongFilter += " and " + "upnp:channelID=\"" + chid + "\"";
        nonLongFilter += " and upnp:scheduledStartTime>=\"" + date + "T" + "00:00:00\"";
        nonLongFilter += " and upnp:scheduledStartTime<=\"" + date + "T" + endTime + "\"";
        String searchCriteria = "upnp:class derivedfrom " + "\"object.item.epgItem\" " + nonLongFilter;

    	Log.v(tag, "uuid=" + uuid + ",searchCriteria=" + searchCriteria + ",chid=" + chid);

    	// With no server uuid nothing is searched and the callback is never called.
    	if (uuid != null && searchCriteria != null) {
            try {
                // Both strings go out as UTF-8 bytes; if encoding fails, epgInfoList stays null
                // and the empty report below is sent.
                bUuid = uuid.getBytes(charset);
                bSearchCriteria = searchCriteria.getBytes(charset);
                epgInfoList = serverActivity.searchDMS(bUuid, bSearchCriteria, 0, 0);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            
            if(epgInfoList != null && epgInfoList.size() != 0) {
            	for(int i=0; i < epgInfoList.size(); i++) {
            		DlnaItemInfo epgItem = epgInfoList.get(i);
            		EpgInfo epg = epgItem.epgInfo;
            		
            		// Start and end are parsed as decimal longs. A non-empty result whose items
            		// have all ended sends no callback at all.
            		Long st = Long.parseLong(epg.getScheduledStartTime());
            		Long et = Long.parseLong(epg.getScheduledEndTime());
            		
            		if(et > lastUpdateTime) {
            			String name = epg.getProgramTitle();
                		if(callback != null) {
                			try {
                				callback.onLoaded(taskId, chid, name, st, et);
    						} catch (RemoteException e) {
    							e.printStackTrace();
    						}
                		}
            		}
            	}
            }
            else if (callback != null) {
            	try {
					// An empty or failed search is reported once, as a null name with zero start
					// and end times.
					callback.onLoaded(taskId, chid, null, 0, 0);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
            }
    	}
    }
}
