/*
 * Turns message 1 into a recommendation start, removing pending copies of message 1 first so only
 * one fetch cycle stays queued.
 */
package com.obbetia.sepg.service.support;

import android.os.Handler;
import android.os.Message;

final class RecommHandler extends Handler {
	final RecommTask recommTask;

	RecommHandler(RecommTask recommTask) {
		super();
		this.recommTask = recommTask;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				recommTask.handler.removeMessages(1);
				recommTask.tryStartRecomm();
				break;
		}
		super.handleMessage(msg);
	}
}
