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
				// prepare runs only for a non-null item, and the activity then has media. arg1
				// passes through unchanged.
				if(itemInfo != null){
					handlerThread.pvrPlayActivity.player.prepare(itemInfo, msg.arg1);
					handlerThread.pvrPlayActivity.markHasMedia();
				}
				break;
			}
			default : {
				
			}
		}
	}
	
}
