/*
 * Timer task that sends the prepared packet each period while state is running; a send error is
 * printed and the timer keeps its schedule.
 */
package com.telvirex.multiscreen.business.udp;

import android.util.Log;

import java.io.IOException;
import java.util.TimerTask;

final class SendTask extends TimerTask {
			final UdpSocketManager manager;
			
			SendTask(UdpSocketManager manager) {
				super();
				this.manager = manager;
			}

			public final void run() {
				try {
					if (manager.state == 0) {
						manager.socket.send(manager.sendPacket);
						Log.v("UdpSocketManager", "client send");
					}
											
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
