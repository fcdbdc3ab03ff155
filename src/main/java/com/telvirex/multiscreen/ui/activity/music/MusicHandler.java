/*
 * Runs on a background looper thread and passes a media item to the play activity's data manager.
 * Only message 100 does anything; its obj holds the item and arg1 the start offset.
 */
package com.telvirex.multiscreen.ui.activity.music;

import android.os.Handler;
import android.os.Message;

import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;

/**
 * 后台线程中准备播放的Handler
 */
final class MusicHandler extends Handler {
	
	/** 所属线程 **/
	final MusicHandlerThread handlerThread;
		
	MusicHandler(MusicHandlerThread handlerThread) {
		this.handlerThread = handlerThread;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100: {
				// obj must hold a DlnaItemInfo, or this cast throws ClassCastException.
				DlnaItemInfo itemInfo = (DlnaItemInfo) msg.obj;
				// The item goes to the renderer, which starts at arg1.
				handlerThread.musicPlayActivity.dataManager.castItem(itemInfo, msg.arg1);
				break;
			}
			default: {
				
			}
		}
	}
}
