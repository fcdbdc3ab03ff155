/*
 * Watchdog fired 10 s after the last success reply; it posts message 1, the time-out, to the
 * handler.
 */
package com.telvirex.multiscreen.business.udp;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
				final UdpSocketManager manager;
				
				TimeoutTask(UdpSocketManager manager) {
					super();
					this.manager = manager;
				}

				public final void run() {
					manager.handler.sendEmptyMessage(1);
				}
			}
