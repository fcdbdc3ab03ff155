/*
 * Keeps this service's lists of media servers and renderers in step with discovery events and
 * mirrors them into DmsDmrManager. Every change it reports is a message posted to
 * DlnaServiceHandler after 100 ms. Added servers use what 2 and removed servers what 4; added
 * renderers use what 1 and removed renderers what 3. Devices are keyed by getFriendlyName, which
 * every lookup here compares against its uuid argument. Server additions and removals are also
 * recorded through DlnaDbManager as Connected or DisConnected events. onCreate must run before any
 * event, since it creates the handler every change posts to.
 */
package com.telvirex.multiscreen.services;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.android.a.a.timeout.device.DeviceId;
import com.android.dlna.server.MediaDeviceInfo;
import com.android.dlna.server.services.ServiceHandle;
import com.android.dlna.server.services.dmc.department.DmcForSearchServiceClient;
import com.android.dlna.server.services.remoteCtler.DlnaRemoteCtlerService;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.business.dlna.DmsDmrManager;
import com.telvirex.multiscreen.business.dlna.DmsDevice;
import com.telvirex.multiscreen.business.dlna.ResourceCounter;

import java.util.ArrayList;
import java.util.List;

public class DlnaService extends Service {
	DlnaServiceHandler handler = null;
	/**
	 * Set false in onCreate and never changed in this class; onDmrAdd posts its renderer message
	 * only while it is false.
	 */
	private boolean dispatchEnabled = false;
	private Intent pendingIntent = null;
	private Intent remoteCtlerIntent = null;

	// Resets the state of every known server and announces each one again.
	void refreshDmsList() {
		// An empty list returns before ResourceCounter is cleared, so counts are kept when there
		// is nothing to announce.
		if (dmsList.size() == 0) {
			return;
		}
		ResourceCounter.clearCounts();
		// Walks DmsDmrManager's device list, not dmsList, and clears the finished flag of count
		// groups 1 to 5 on each device.
		for (DmsDevice entry : (List<DmsDevice>) DmsDmrManager.dmsDevices) {
			entry.getCounts(1).setFinished(false);
			entry.getCounts(2).setFinished(false);
			entry.getCounts(3).setFinished(false);
			entry.getCounts(4).setFinished(false);
			entry.getCounts(5).setFinished(false);
		}
		int count = dmsList.size();
		// Each server is posted with what 2, the code onMediaServerAdd uses, so it is announced
		// again the same way.
		for (int i = 0; i < count; i++) {
			Message dmsMsg = new Message();
			dmsMsg.obj = (MediaDeviceInfo) dmsList.get(i);
			dmsMsg.what = 2;
			handler.sendMessageDelayed(dmsMsg, 100);
		}
	}

	boolean hasDms(String uuid) {
		return findDmsByUuid(uuid) != null;
	}

	/**
	 * Matches the uuid against friendly names like findDmsByUuid but returns that entry's getUdn;
	 * a null uuid or no match gives null.
	 */
	String getDmsNameByUuid(String uuid) {
		if (uuid == null) {
			return null;
		}
		int count = dmsList.size();
		for (int i = 0; i < count; i++) {
			MediaDeviceInfo dmsInfo = (MediaDeviceInfo) dmsList.get(i);
			if (uuid.equals(dmsInfo.getFriendlyName())) {
				return dmsInfo.getUdn();
			}
		}
		return null;
	}

    public final void onMediaServerAdd(final MediaDeviceInfo dmsInfo) {
		com.ixsato.provider.model.DeviceEventInfo dvbInfo = null;
		if (dmsInfo==null){
            return;
		}
		String uuid = dmsInfo.getFriendlyName();
		if (!dmsInfo.isMediaServer()) {
			return;
		}
		// Any entry with the same key is replaced, so a repeated announcement leaves one entry,
		// now at the end of the list.
		MediaDeviceInfo existDms = findDmsByUuid(uuid);
		if (existDms != null) {
			dmsList.remove(existDms);
		}
		addDms(dmsInfo);
		Cursor c = null;
		try {
			c = DlnaDbManager.queryDmsByUuid(this, uuid);
			// Rows found means the device was stored before. With rows but a null or empty key,
			// dvbInfo stays null: the entry stays in dmsList but is neither recorded nor
			// announced.
			if (c != null && c.getCount() != 0) {
				// a server already stored in the database: drop its old entries first
				if (uuid != null && !uuid.equals("")) {
					// onMediaServerRemove finds the entry just added, removes it from both lists,
					// deletes its stored files and counts, records a disconnect and posts what 4;
					// the two adds below restore it. Both messages use a 100 ms delay and the
					// removal is posted first, so the handler receives it first.
					onMediaServerRemove(uuid);
					addDms(dmsInfo);
					DmsDmrManager.addDms(dmsInfo);
					dvbInfo = new com.ixsato.provider.model.DeviceEventInfo(dmsInfo.getUdn(), dmsInfo.getFriendlyName(),
							dmsInfo.getModel(), "Connected", dmsInfo.getDeviceType(), dmsInfo.getIpAddress(), true);
				}
			} else {
				// First sighting: the device goes straight into DmsDmrManager with no removal
				// step.
				Log.v("DlnaService","name:"+dmsInfo.getUdn()+"cusor is null");

				dvbInfo = new com.ixsato.provider.model.DeviceEventInfo(dmsInfo.getUdn(), dmsInfo.getFriendlyName(),
						dmsInfo.getModel(), "Connected", dmsInfo.getDeviceType(), dmsInfo.getIpAddress(), true);
				DmsDmrManager.addDms(dmsInfo);
			}
		} catch (Exception e) {
			Log.e("DlnaService", "OnMediaServerAdd failed for uuid = " + uuid, e);
			// Neither stored nor announced, so not kept either: its next announcement adds it again.
			dmsList.remove(dmsInfo);
		} finally {
			// Closes the cursor on success, failure and the empty-key path alike.
			if (c != null)
				c.close();
		}

		// dvbInfo is set only on the two success paths, so a failed or skipped addition posts
		// nothing.
		if (dvbInfo != null) {
			DlnaDbManager.insertDvbEntry(this, dvbInfo);
			Message dmsMsg = new Message();
			dmsMsg.obj = dmsInfo;
			dmsMsg.what = 2;
			if (debugLog)
				Log.v("DlnaService", "OnMediaServerAdd name = " + dmsInfo.getUdn() + ",uuid = " + dmsInfo.getFriendlyName()
						+ ",type = " +dmsInfo.getDeviceType());
			handler.sendMessageDelayed(dmsMsg, 100);
		}
    }

	public final void onMediaServerRemove(final String uuid) {
		MediaDeviceInfo dmsInfo = findDmsByUuid(uuid);

		if (dmsInfo != null) {
			if (debugLog)
		    	Log.v("DlnaService", "OnMediaServerRemove name = " + dmsInfo.getUdn() + ",uuid = " + dmsInfo.getFriendlyName());
			ResourceCounter.removeDeviceCounts(uuid);
			DlnaDbManager.deleteFilesByUuid(this, uuid);
			// Built while the entry is still in dmsList, because createDisconnectedInfo searches
			// that list and would return null after the removal.
			com.ixsato.provider.model.DeviceEventInfo dvbInfo = createDisconnectedInfo(uuid);
			dmsList.remove(dmsInfo);
			DmsDmrManager.removeDms(dmsInfo);
			DlnaDbManager.insertDvbRecord(this, dvbInfo);
			Message dmsMsg = new Message();
			dmsMsg.obj = dmsInfo;
			dmsMsg.what = 4;
			handler.sendMessageDelayed(dmsMsg, 100);
		} else {
			if (debugLog)
				Log.v("DlnaService", "OnMediaServerRemove dms is null!");
		}
	}
    
	private MediaDeviceInfo findDmsByUuid(String uuid) {
		if (uuid == null) {
			return null;
		}
		
		int count = dmsList.size();
		for (int i = 0; i < count; i++) {
			MediaDeviceInfo dmsInfo = (MediaDeviceInfo) dmsList.get(i);
			if (uuid.equals(dmsInfo.getFriendlyName())) {
				return dmsInfo;
			}
		}
		return null;
	}
	
	private void addDms(MediaDeviceInfo	dmsInfo) {
		dmsList.add(dmsInfo);
	}
   
    public final void onDmrAdd(MediaDeviceInfo dmrInfo) {
    	if (dmrInfo != null) {
        	String name = dmrInfo.getUdn();
    		String uuid = dmrInfo.getFriendlyName();
    		// Only media renderers whose friendly-name key passes DeviceId.isValidUuid are
    		// tracked; anything else is ignored.
    		if (dmrInfo.isMediaRenderer() && DeviceId.isValidUuid(uuid)) {
            	MediaDeviceInfo existDmr = findDmrByUuid(uuid);
            	// A known key whose getUdn matches, or whose new name is null, leaves both lists
            	// untouched, but the message below is still built and posted.
            	if (existDmr == null) {
					addDmr(dmrInfo);
					DmsDmrManager.addDmr(dmrInfo);
            	} else if (name != null && !name.equals(existDmr.getUdn())) {
					dmrList.remove(existDmr);
					addDmr(dmrInfo);
					DmsDmrManager.removeDmr(existDmr);
					DmsDmrManager.addDmr(dmrInfo);
            	}
				Message dmrMsg = new Message();
				dmrMsg.obj = dmrInfo;
				dmrMsg.what = 1;
				if (debugLog)
			    	Log.v("DlnaService", "new dmr name=" + dmrInfo.getUdn() + ",uuid=" + dmrInfo.getFriendlyName() + ",type="+dmrInfo.getDeviceType());

        		if (!dispatchEnabled) {
        			handler.sendMessageDelayed(dmrMsg, 100);
        		}
        	} 
    	} 
    }

	public final void onDmrRemove(final String uuid) {
		// An unknown key only logs; nothing is removed or posted.
		MediaDeviceInfo dmrInfo = findDmrByUuid(uuid);

		if (dmrInfo != null) {
			if (debugLog)
				Log.v("DlnaService", "delete dmr!!!" + "friendly name=" + dmrInfo.getUdn() + ",uuid=" + dmrInfo.getFriendlyName());
			dmrList.remove(dmrInfo);
			DmsDmrManager.removeDmr(dmrInfo);
			Message dmrMsg = new Message();
			dmrMsg.obj = dmrInfo;
			dmrMsg.what = 3;
			handler.sendMessageDelayed(dmrMsg, 100);
		} else {
			if (debugLog)
				Log.v("DlnaService", "delete dmr null");
		}
	}
	
	private MediaDeviceInfo findDmrByUuid(String uuid) {
		if (uuid == null) {
			return null;
		}
		int count = dmrList.size();
		for (int i = 0; i < count; i++) {
			MediaDeviceInfo dmrInfo = (MediaDeviceInfo)dmrList.get(i);
			if (uuid.equals(dmrInfo.getFriendlyName())) {
				return dmrInfo;
			}
		}
		return null;
	}
	
	private void addDmr(MediaDeviceInfo	dmrInfo) {
		dmrList.add(dmrInfo);
	}
    
    /**
     * Builds a DisConnected event from the first dmsList entry whose friendly name equals
     * longName, or returns null. Its only caller passes a key it has just found, so a match exists
     * there.
     */
    private com.ixsato.provider.model.DeviceEventInfo createDisconnectedInfo(String longName) {
		int count = dmsList.size();
		for (int i = 0; i < count; i++) {
			MediaDeviceInfo dmsInfo = (MediaDeviceInfo) dmsList.get(i);
			
			if (longName.equals(dmsInfo.getFriendlyName())) {
				com.ixsato.provider.model.DeviceEventInfo dvbInfo = new com.ixsato.provider.model.DeviceEventInfo(dmsInfo.getUdn(), dmsInfo
						.getFriendlyName(), dmsInfo.getModel(), "DisConnected", dmsInfo.getDeviceType(),
						dmsInfo.getIpAddress(), true);
				if (debugLog)
					Log.e("DlnaService", "deleteExistDmsByUuid dmsName = " + dvbInfo.getName());
				return dvbInfo;
			}
		}
		return null;
	}

	/**
	 * Created in the field initializer, so it exists before onCreate, and every bind returns this
	 * same object.
	 */
	private final IBinder binder= new DlnaServiceCallback(this);
	static final Boolean debugLog = true;
	private ServiceHandle dmcDevice = null;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		if (debugLog)
			Log.v("DlnaService", "DLNA JAVA DMC service oncreate");

		dispatchEnabled = false;
		// Created first, since every add and remove method here posts to it.
		handler = new DlnaServiceHandler(this, this);
		
		remoteCtlerIntent = new Intent();
		remoteCtlerIntent.setClass(this, DlnaRemoteCtlerService.class);
		// Started with an intent kept in a field so onDestroy can stop the same service.
		startService(remoteCtlerIntent);

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (debugLog)
			Log.v("DlnaService", "DLNA JAVA DMC service onDestroy");


		// Unbound once and cleared, so a later check sees nothing left to release.
		if (dmcDevice != null) {
			DmcForSearchServiceClient.getInstance().unbind(dmcDevice);
			dmcDevice = null;
		}

		stopService(remoteCtlerIntent);
		super.onDestroy();
	}

	com.android.dlna.server.DlnaEventListen listener = null;
	/**
	 * Raw lists of MediaDeviceInfo, cast on every read.
	 */
	List dmsList = new ArrayList();
	private List dmrList = new ArrayList();
}
