/*
 * Fetches media lists from a DLNA media server on a worker thread and stores them in the local
 * database. run() picks a set of searches by searchType, queries the server one page at a time
 * through serverActivity.searchDMS with startIndex and requestCount, and hands each list to
 * DlnaDbManager. It then records counts in ResourceCounter and in the device's per-type counters
 * and announces progress with broadcast intents. An empty first search falls back to a
 * class-filtered browse and a handler message. Type codes are 1 video, 2 direct TV, 3 audio, 4
 * image and 5 video broadcast; searchType 0 runs several of these, and 6 browses one container.
 */
package com.telvirex.multiscreen.publics.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.android.a.a.timeout.device.DeviceId;
import com.android.dlna.server.serverActivity;
import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.business.dlna.DmsDevice;
import com.telvirex.multiscreen.business.dlna.DmsDmrManager;
import com.telvirex.multiscreen.business.dlna.DmsResourceFetcher;
import com.telvirex.multiscreen.business.dlna.ResourceCounter;
import com.telvirex.multiscreen.publics.service.RefreshListener;
import com.telvirex.multiscreen.publics.service.ServiceContextHolder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class MediaResourceGetTask implements Runnable {
    private static final String TAG = "MediaResourceGetTask";
    private static final String charset = "utf-8";
    /**
     * These class lists go to the browse fallback in searchAndBrowse; each holds the base class
     * named in the matching search query plus its subclass.
     */
    private static final String[] VIDEO_CLASSES = {
            "object.item.videoItem", "object.item.videoItem.movie"
    };
    private static final String[] DIRECT_TV_CLASSES = {
        "object.item.videoItem.directTV"
};
    private static final String[] AUDIO_CLASSES = {
            "object.item.audioItem", "object.item.audioItem.musicTrack"
    };
    private static final String[] IMAGE_CLASSES = {
            "object.item.imageItem", "object.item.imageItem.photo"
    };
    private static final String[] VIDEO_BROADCAST_CLASSES = {
        "object.item.videoItem.videoBroadcast"
    };
    /**
     * Passed as the class filter when case 6 browses one container; besides every item class above
     * it also includes storageFolder.
     */
    public static final String[] ALL_CLASSES = {
            "object.container.storageFolder", "object.item.audioItem",
            "object.item.audioItem.musicTrack", "object.item.videoItem.movie", "object.item.videoItem",
            "object.item.videoItem.directTV", "object.item.videoItem.videoBroadcast",
            "object.item.imageItem", "object.item.imageItem.photo"
    };
    
    private Context context;
    private DmsDevice device;
    private int searchType = -1;
    /**
     * The paging window for searchDMS: startIndex 0 marks the first page, which clears stored TV
     * channels, and requestCount is the threshold below which a TV search counts as finished.
     */
    private int startIndex = 0;
    private int requestCount = 0;
    
    private RefreshListener browseTask;
    /**
     * uuid and objectId are set only by the browse constructor and read only by case 6.
     */
    private String uuid = null;
    private String objectId = null;
    private ServiceContextHolder mediaGetHandler = null;
    
    
    /**
     * Browse constructor: device stays null, so only searchType 6 runs without a
     * NullPointerException, since cases 0 to 5 all read the device.
     */
    public MediaResourceGetTask(Context context, String uuid, String objectId,int searchType) {
    	this.context = context;
    	this.uuid = uuid;
    	this.objectId = objectId;
        this.searchType = searchType;
        
    }
    
    /**
     * Search constructor for types 0 to 5; StartIndex and Count become the page sent with each
     * searchDMS call, while the other constructor leaves requestCount at 0.
     */
    public MediaResourceGetTask(DmsDevice device, Context context, int searchType, int StartIndex, int Count) {
    	this.device = device;
    	this.context = context;
        this.searchType = searchType;
        this.startIndex = StartIndex;
        this.requestCount = Count;
    }
    
    public final void run() {
        InterruptibleThread thread; 
        // The task must run on an InterruptibleThread, or this cast throws ClassCastException. Its
        // interrupt flag is checked after each search, so a cancelled type-0 run skips the
        // searches that remain.
        thread = (InterruptibleThread) Thread.currentThread();
        switch (this.searchType) {
            // Full scan in this order: video, video broadcast, direct TV, audio, then image.
            case 0: {
                String videoStart = "searchVideo start(" + this.device.getDeviceName() + "):";
                TimeTracer.mark("search");
                searchAndBrowse(
                		this.device,
                        "upnp:class derivedfrom \"object.item.videoItem\" ",
                        VIDEO_CLASSES, 
                        1);

                if (thread.isInterruptRequested()) {
                    break;
                }
                String broadcastStart = "searchVideo start(" + this.device.getDeviceName() + "):";
                TimeTracer.mark("search");
                searchAndBrowse(
                		this.device,
                        "upnp:class derivedfrom \"object.item.videoItem.videoBroadcast\" ",
                        VIDEO_BROADCAST_CLASSES, 
                        5);

                if (thread.isInterruptRequested()) {
                    break;
                }

                
		        // Direct TV is searched only when DeviceId.isValidUuid accepts the server's id;
		        // otherwise this step is skipped and the music search follows.
		        boolean isDMRGet = DeviceId.isValidUuid(this.device.getDeviceId());
    	        
		        if (isDMRGet) {
		            String tvStart = "searchDirectTV start(" + this.device.getDeviceName() + "):";
		            TimeTracer.mark("search");
		            searchDirectTv(
		            		this.device, 
		            		"upnp:class derivedfrom \"object.item.videoItem.directTV\" ");
		        
		            if (thread.isInterruptRequested()) {
                        break;
                    }
		        }
                
                String musicStart = "searchMusic start(" + this.device.getDeviceName() + "):";
                TimeTracer.mark("search");
                searchAndBrowse(
                		this.device,
                        "upnp:class derivedfrom \"object.item.audioItem\" ",
                        AUDIO_CLASSES, 
                        3);

                if (thread.isInterruptRequested()) {
                    break;
                }
                String photoStart = "searchPhoto start(" + this.device.getDeviceName() + "):";
                TimeTracer.mark("search");
                searchAndBrowse(
                		this.device,
                        "upnp:class derivedfrom \"object.item.imageItem\" ",
                        IMAGE_CLASSES,
                        4);

                if (thread.isInterruptRequested()) {
                    break;
                } 
                break;
            }
            case 1: {
                String videoStart = "searchVideo start(" + this.device.getDeviceName() + "):";
                TimeTracer.mark("search");
                searchAndBrowse(
                		this.device,
                        "upnp:class derivedfrom \"object.item.videoItem\" ",
                        VIDEO_CLASSES,
                        1);

                if (thread.isInterruptRequested()) {
                    break;
                } 
                break;
            }
            case 2: {
		        // Same check as in the full scan: an id that isValidUuid rejects makes this case
		        // do nothing, so no TV state or broadcast is produced.
		        boolean isDMRGet1 = DeviceId.isValidUuid(this.device.getDeviceId());
    	        if (isDMRGet1) {
		            String tvStart = "searchDirectTV start(" + this.device.getDeviceName() + "):";
		            TimeTracer.mark("search");
		            searchDirectTv(this.device, "upnp:class derivedfrom \"object.item.videoItem.directTV\" ");
		        	
			        if (thread.isInterruptRequested()) {
                        break;
                    }
		            
		        }
		                    	 
                break;
            }
            case 3: {
                String musicStart = "searchMusic start(" + this.device.getDeviceName() + "):";
                TimeTracer.mark("search");
                searchAndBrowse(
                		this.device, 
                        "upnp:class derivedfrom \"object.item.audioItem\" ",
                        AUDIO_CLASSES,
                        3);

                if (thread.isInterruptRequested()) {
                    break;
                }
                break;
            }
            case 4: {
                String photoStart = "searchPhoto start(" + this.device.getDeviceName() + "):";
                TimeTracer.mark("search");
                searchAndBrowse(
                		this.device, 
                        "upnp:class derivedfrom \"object.item.imageItem\" ",
                        IMAGE_CLASSES,
                        4);

                if (thread.isInterruptRequested()) {
                    break;
                }
                break;
            }
            case 5: {
                String broadcastStart = "searchVideo start(" + this.device.getDeviceName() + "):";
                TimeTracer.mark("search");
                searchAndBrowse(
                		this.device,
                        "upnp:class derivedfrom \"object.item.videoItem.videoBroadcast\" ",
                        VIDEO_BROADCAST_CLASSES, 
                        5);

                if (thread.isInterruptRequested()) {
                    break;
                }
                break;
            }
            // Browses one container named by uuid and objectId, which only the first constructor
            // sets.
            case 6:
               
                Log.v(TAG, "browse type all");
                try {
                	ArrayList results = null;
                	results = serverActivity.browseDMSWithUuidAndObjectId(this.uuid,this.objectId, ALL_CLASSES);
                    // A null result asks the media activity held by ActivityTracker to refresh and
                    // stores nothing; any exception in this block is printed and the task ends.
                    if ((results == null) ) {
                        Log.e(TAG,"browseAllItems result is null");
                        
                        ActivityTracker tracker = ActivityTracker.getInstance(context);
                    	browseTask = tracker.getMediaActivity();
                    	browseTask.onRefresh();
                    	
                    } else {
                        DlnaDbManager.insertFilteredItems(context, results, this.uuid,this.objectId);
                        
                        // Sent with type 0 in add.dms.extra.type; sendAddDmsBroadcast drops only
                        // type 2, so this intent always goes out.
                        sendAddDmsBroadcast("dlna.action.add.dms", 0);

                    }
                }
                catch(Exception ex) {
                	ex.printStackTrace();
                	
                }
                if (thread.isInterruptRequested()) {
                	break;
                }
                break;
            default:
            	
        }

        return;
    }
    
    /**
     * Searches direct TV channels (type 2) using title as the query. A null list records a count
     * of 0, which is below any positive requestCount and so marks TV finished.
     */
    private void searchDirectTv(DmsDevice device, String title) {
        String dmsUuid = device.getDeviceId();
        ArrayList searchlist;
		searchlist = null;
        try {
        	// Both the id and the query are sent as UTF-8 bytes, with the same page window as the
        	// media searches.
        	searchlist = serverActivity.searchDMS(dmsUuid.getBytes(charset),title.getBytes(charset), startIndex, requestCount);
            if (searchlist == null) {
            	Log.d(TAG,"searchDirectTV searchlist = null");
            	updateDmsTvState(device, 0);
            	return;
            }
            else {
            	Log.d(TAG,"searchDirectTV searchlist = " + searchlist.size());
            }
        }
        catch(UnsupportedEncodingException e) {
        	Log.e(TAG,"searchDirectTV e.getMessage() = " + e.getMessage());
        	
        }
        
        Log.d(TAG,"searchDirectTV handleTvSearchResults start");
        handleTvSearchResults(device,searchlist);
        Log.d(TAG,"searchDirectTV handleTvSearchResults end");
    	
    	// The list size drives paging: fewer channels than requestCount ends the TV search.
    	updateDmsTvState(device, searchlist.size());
    	
    	return;
    }
    
    /**
     * A null device id is stored as an empty string. The first page replaces the server's channels
     * stored before (by an earlier search or launch).
     */
    private void handleTvSearchResults(DmsDevice device,	ArrayList channelList) {
        String uuid = device.getDeviceId();
        if (uuid == null) {
            uuid = "";
        }
        
        if (startIndex == 0) {
            DlnaDbManager.deleteLiveTvByUuid(context, uuid);
        }
        DlnaDbManager.insertChannels(context, channelList, uuid);
        channelList.size();
    }
    
    /**
     * Searches one media type, stores the page and updates progress. The browse fallback runs only
     * when the page is null or empty and the device's counter for this type still holds 0
     * resources; an empty page after earlier results is stored and reported the normal way.
     */
    private void searchAndBrowse(DmsDevice device, String query, String[] objectClasses, int type) {
        String uuid = device.getDeviceId();
        ArrayList searchlist = null;
        try {
        	searchlist = serverActivity.searchDMS(uuid.getBytes(charset),query.getBytes(charset), startIndex, requestCount);

            if ((searchlist == null || searchlist.size() == 0) && device.getCounts(type).getResourceCount() == 0) { 
            	
            	Log.e(TAG,"searchAndBrowseItems searchDMS is null !");
            	mediaGetHandler = new ServiceContextHolder(context);
        		
        		// The browse result is not read here. After it returns, the matching device's
        		// counter for this type is marked finished and DmsResourceFetcher's handler gets
        		// what 0, arg1 set to the type and obj set to true.
        		serverActivity.browseDMSWithMultipleObjectclasses(uuid, type, objectClasses);

        		 Log.v(TAG, device.getDeviceName() + "browse end");
        		 List<DmsDevice> deviceList = DmsDmrManager.dmsDevices;
             	
        		
        		DmsResourceFetcher fetcher = DmsResourceFetcher.getInstance(this.context);
        		
        		Message msg = null;
            	// Matching here is by device id string, whereas updateDmsMediaState uses equals on
            	// the device object; only the first match is signalled.
            	for (DmsDevice node : deviceList) {
                     if (device.getDeviceId().equals(node.getDeviceId())) {
                         node.getCounts(type).setFinished(true);
                         msg = new Message();
                         msg.obj = true;
                         msg.what = 0;
                         msg.arg1 = type;
                         fetcher.handler.sendMessage(msg);
                         break;
                     }
        		 }
            
            	// Returns before updateDmsMediaState, so this fallback adds no ResourceCounter
            	// entry and sends no add.dms broadcast.
            	return;
            }
        } 
        catch(UnsupportedEncodingException ex) {
        	ex.printStackTrace();
        }
        // The list is null here after an encoding failure or a null reply when earlier pages had
        // resources. It is recorded as zero of zero, which finishes the type whenever the device's
        // page size is positive.
        if (searchlist == null) {
            
            updateDmsMediaState(device, type, 0, 0);
        }
        else {
            String uuid1 = device.getDeviceId();
            if (uuid1 == null) {
            	uuid1 = "";
            }

            int resourceNumber = 0;
            if (searchlist != null) {
	                switch (type) {
	                	
	                	// For video and broadcasts the count is what the database insert returns,
	                	// which can differ from the list size; for audio and images it is the list
	                	// size, and any other type stores nothing and counts 0.
	                	case 1:
	                		resourceNumber = DlnaDbManager.insertVideoItems(context, searchlist, uuid1);
	                		break;
	                	
	                	case 5:
	                		resourceNumber = DlnaDbManager.insertVideoBroadcasts(context, searchlist, uuid1);
	                		break;
	                		
	                	case 3:
	                		DlnaDbManager.insertAudioItems(context, searchlist, uuid1);  
	                		resourceNumber = searchlist.size();
	                		break;
	                	
	                	case 4:
	                		DlnaDbManager.insertImageItems(context, searchlist, uuid1);
	                		resourceNumber = searchlist.size();
	                		break;
	           
	                	default:
	                		break;
	                }
	            }
            // realResourceNumber is always the raw page size and decides in updateDmsMediaState
            // whether the type is finished; both numbers go to ResourceCounter.addSearchResult.
            final int realResourceNumber = searchlist.size();
            updateDmsMediaState(device, type, resourceNumber, realResourceNumber);
        }
        return;
    }
    
    /**
     * Records a TV page in ResourceCounter with the same number for both counts and broadcasts the
     * server id. E.g. with requestCount 50, 30 channels marks TV finished and sends
     * "add.dms.tv.finish", while 50 channels sends "add.dms.tv".
     */
    private void updateDmsTvState(DmsDevice dmsDevice, int realCount) {
    	Log.d(TAG,"setDmsTvState --- realCount = " + realCount);
        List<DmsDevice> deviceList = DmsDmrManager.dmsDevices;
        for (DmsDevice dmsNode : deviceList) {
            if (dmsNode.equals(dmsDevice)) {
            	ResourceCounter.addSearchResult(dmsNode.getDeviceId(),2,realCount,realCount);
                if (realCount < requestCount) {
                	dmsNode.getCounts(2).setFinished(true);
                    
                    sendAddDmsUuidBroadcast("add.dms.tv.finish", dmsNode.getDeviceId());
                }
                else {
                    
                    sendAddDmsUuidBroadcast("add.dms.tv", dmsNode.getDeviceId());
                }
            }
        }
    }
    
    /**
     * Records a media page for each listed device equal to this one. The type is marked finished
     * when the page is shorter than the device's page size, e.g. 12 items against a page size of
     * 20. Separately, "add.dms.empty" is sent if ResourceCounter.sumActiveCounts gives 0 for the
     * type, and "dlna.action.add.dms" otherwise.
     */
    private void updateDmsMediaState(DmsDevice dmsDevice, int mediaType, int resourceNumber, int realResourceNumber) {
    	Log.d(TAG,"setDmsMediaState searchType = " + mediaType
    			+ " --- resourceNumber = " + resourceNumber
    			+ " --- realNumber = " + realResourceNumber);
        List<DmsDevice> deviceList = DmsDmrManager.dmsDevices;
        for (DmsDevice dmsNode : deviceList) {
            if (dmsNode.equals(dmsDevice)) {
            	ResourceCounter.addSearchResult(dmsNode.getDeviceId(), mediaType, resourceNumber, realResourceNumber);
                int dms_media_number = ResourceCounter.sumActiveCounts(mediaType);
                int dms_delay = dmsNode.getCounts(mediaType).getPageSize();
                int checkedDmsMediaNumber = ResourceCounter.sumActiveCounts(mediaType);
                int resourcePosition = dmsNode.getCounts(mediaType).getResourcePosition();
                Log.d(TAG,"setDmsMediaState --- checkedDmsMediaNumber = " + checkedDmsMediaNumber);
            	Log.d(TAG,"setDmsMediaState --- resourcePosition = " + resourcePosition);
            	
                int dms_number = realResourceNumber;
                if (dms_number < dms_delay) {
                	dmsNode.getCounts(mediaType).setFinished(true);
                }
                
                if (dms_media_number == 0) {
                    
                    sendAddDmsBroadcast("add.dms.empty",mediaType);
                }
                else {
                	
                	 sendAddDmsBroadcast("dlna.action.add.dms", mediaType);
                }
            }
        }
    }
    
    /**
     * Type 2 (direct TV) never produces this broadcast; TV progress goes out through
     * sendAddDmsUuidBroadcast with the server id.
     */
    private void sendAddDmsBroadcast(String action, int type) {
    	
        if (type != 2) {
            Intent intent = new Intent(action);
            intent.putExtra("add.dms.extra.type", type);
            
            this.context.sendBroadcast(intent);
        }
    }
    
    /**
     * Puts the server id in "add.dms.extra.uuid" instead of a type, which identifies the server
     * whose channels were updated.
     */
    private void sendAddDmsUuidBroadcast(String action, String dmsUuid) {
        Intent intent = new Intent(action);
        intent.putExtra("add.dms.extra.uuid", dmsUuid);
        this.context.sendBroadcast(intent);
    }
    
}
