/*
 * Blocking receive loop that reads datagrams into a 1024-byte buffer while state is running. Each
 * "success" reply reports a connection and restarts the 10-second watchdog, so TimeoutTask fires
 * only once 10 s pass with no further success. A socket error reports a time-out and ends the
 * thread.
 */
package com.telvirex.multiscreen.business.udp;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.Timer;

final class ReceiveTask implements Runnable {
		final UdpSocketManager manager;

		ReceiveTask(UdpSocketManager manager) {
			this.manager = manager;
		}
		
		public final void run() {
			manager.state = 0;
			byte[] message = new byte[1024];
			try {
				DatagramPacket datagramPacket = new DatagramPacket(message,
						message.length);
				while (manager.state == 0) {
					manager.socket.receive(datagramPacket);
					String strMsg = new String(datagramPacket.getData(), 0,
							datagramPacket.getLength());
					// A reply that comes after stop is not heard.
					if(manager.state == 0 && strMsg.equals("success")) {
						manager.handler.sendEmptyMessage(0);
						
						manager.stopWatchdog();
						
						manager.timeoutTimer = new Timer();
						manager.timeoutTimer.schedule(new TimeoutTask(manager), 10000);
						
						
						Log.v("UdpSocketManager", "client receive");
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
				manager.handler.sendEmptyMessage(1);
			}
		}
	}
