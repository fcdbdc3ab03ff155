package com.telvirex.multiscreen.business.dlna;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.telvirex.multiscreen.publics.utils.DlnaServiceHandler;

import java.util.ArrayList;

/**
 * Asks the media servers for their media. Each request is posted to the media search handler
 * (DlnaServiceHandler, on its own thread), which runs a MediaResourceGetTask for it; the task
 * stores the items, counts them and broadcasts the progress.
 */
public final class DmsResourceFetcher {
	private static DmsResourceFetcher instance;

	/**
	 * Told by a search task that a type is finished on a server when it fell back to browsing
	 * (what 0, arg1 the type, obj true); as a search's end does, it says the type is empty while
	 * the servers being searched hold none of it, and else the screens read what the provider holds.
	 */
	public Handler handler;
	private final Context context;
	private final DlnaServiceHandler searchHandler;

	private DmsResourceFetcher(Context c) {
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
		HandlerThread thread = new HandlerThread("DmsResourceFetcher");
		thread.start();
		searchHandler = new DlnaServiceHandler(thread.getLooper(), context);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0 && Boolean.TRUE.equals(msg.obj)) {
					Intent intent = new Intent(ResourceCounter.sumActiveCounts(msg.arg1) == 0 ? "add.dms.empty" : "dlna.action.add.dms");
					intent.putExtra("add.dms.extra.type", msg.arg1);
					context.sendBroadcast(intent);
				}
			}
		};
	}

	public static synchronized DmsResourceFetcher getInstance(Context c) {
		if (instance == null) {
			instance = new DmsResourceFetcher(c);
		}
		return instance;
	}

	private void post(DmsDevice device, int type) {
		Message msg = searchHandler.obtainMessage(0, type, 0, device);
		searchHandler.sendMessage(msg);
	}

	/** Searches every checked server for the type, from the first page; with none to search, says so (add.resouce.error). */
	public void searchResource(int type) {
		boolean searched = false;
		for (DmsDevice device : new ArrayList<DmsDevice>(DmsDmrManager.dmsDevices)) {
			if (device.isChecked()) {
				DmsDevice.Counts c = device.getCounts(type);
				c.clear();
				c.setFinished(false);
				c.setActive(true);
				post(device, type);
				searched = true;
			}
		}
		if (!searched) {
			context.sendBroadcast(new Intent("add.resouce.error"));
		}
	}

	/** Asks the checked servers whose last page of the type has not come yet for the next page. */
	public void searchDmsResource(int type) {
		for (DmsDevice device : new ArrayList<DmsDevice>(DmsDmrManager.dmsDevices)) {
			DmsDevice.Counts c = device.getCounts(type);
			if (device.isChecked() && !c.isFinished()) {
				c.setActive(true);
				post(device, type);
			}
		}
	}

	/** Searches the direct TV channels of the box whose renderer has this uuid. */
	public void searchResourceOnDevice(String uuid) {
		for (DmsDevice device : new ArrayList<DmsDevice>(DmsDmrManager.dmsDevices)) {
			if (device.getIpAddress() != null && device.getIpAddress().equals(uuid)) {
				DmsDevice.Counts c = device.getCounts(2);
				if (c.isFinished()) {
					c.clear();
					c.setFinished(false);
				}
				c.setActive(true);
				post(device, 2);
			}
		}
	}

	/** Stopping drops the searches still waiting for a thread; the running ones end by themselves. */
	public void setSearching(boolean searching) {
		if (!searching) {
			searchHandler.removeMessages(0);
		}
	}

	/** Lists one container of a server (the multimedia browser). */
	public void browseByObjectId(String uuid, String objectId) {
		Message msg = searchHandler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putString("uuid", uuid);
		data.putString("objectId", objectId);
		data.putInt("browseType", 6);
		msg.setData(data);
		searchHandler.sendMessage(msg);
	}
}
