/*
 * Delivers results on the handler's looper thread. Message 0 calls onConnected. Message 1 marks
 * state failed, so SendTask and ReceiveTask stop, calls onTimeout, then cancels the send timer.
 */
package com.telvirex.multiscreen.business.udp;

import android.os.Handler;
import android.os.Message;

final class UdpHandler extends Handler {
	final UdpSocketManager manager;
	
	UdpHandler(UdpSocketManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			manager.listener.onConnected();
		
			break;
			
		case 1:
			manager.state = 1;
			manager.listener.onTimeout();
			manager.stopSending();
			break;
		}
	}	
}
