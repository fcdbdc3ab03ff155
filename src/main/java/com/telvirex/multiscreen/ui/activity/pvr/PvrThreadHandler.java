package com.telvirex.multiscreen.ui.activity.pvr;

import android.os.Handler;
import android.os.Message;

import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;

final class PvrThreadHandler extends Handler {
	
	/** 所属线程 **/
	final PvrHandlerThread handlerThread;
	
	PvrThreadHandler(PvrHandlerThread handlerThread) {
		this.handlerThread = handlerThread;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100 : {
				DlnaItemInfo itemInfo = (DlnaItemInfo)msg.obj;
				handlerThread.pvrPlayActivity.player.setVideoView(handlerThread.pvrPlayActivity.surfaceView);
				// The item goes to the TV's renderer, starting at arg1; the activity has media once
				// the renderer took it.
				if(itemInfo != null && handlerThread.pvrPlayActivity.dataManager.castItem(itemInfo, msg.arg1)){
					handlerThread.pvrPlayActivity.markHasMedia();
				}
				break;
			}
			default : {
				
			}
		}
	}
	
}
